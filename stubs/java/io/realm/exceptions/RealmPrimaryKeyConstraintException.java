// Stand-in for Realm (io.realm): thrown when createObject is given a primary key value already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
