/*
 * Read the same way as the message list answer: code and msg come from BaseResponse, and data
 * wraps the list of products.
 */
package com.njmlab.kiwi_common.entity.response;

import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.entity.SeriesProduct;

import java.util.List;

/**
 * Answer of /series/list: data.list holds the products.
 */
public class SeriesProductResponse extends BaseResponse {
    /**
     * Gson leaves this null when the answer lacks the key, so a caller checks both data and its
     * list before use.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SeriesProduct> list;

        public List<SeriesProduct> getList() {
            return list;
        }
    }
}
