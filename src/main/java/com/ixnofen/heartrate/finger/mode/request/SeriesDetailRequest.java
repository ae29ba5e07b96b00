package com.ixnofen.heartrate.finger.mode.request;

/**
 * Body of /series/detail: the id of the product asked for.
 */
public class SeriesDetailRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
