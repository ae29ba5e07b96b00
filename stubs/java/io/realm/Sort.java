// Stand-in for Realm (io.realm): the order of a sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
