package com.njmlab.kiwi_common.entity.request;

/**
 * Body of /series/list. removePrefix 1 asks for icon paths without the host prefix.
 */
public class SeriesListRequest {
    private int removePrefix;

    public void setRemovePrefix(int removePrefix) {
        this.removePrefix = removePrefix;
    }
}
