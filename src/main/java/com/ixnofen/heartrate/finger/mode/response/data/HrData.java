package com.ixnofen.heartrate.finger.mode.response.data;

import com.ixnofen.heartrate.finger.mode.HeartRateItem;

import java.util.List;

/**
 * data of the paged list call: one page of readings, the total count and the number of pages.
 */
public class HrData {

    private List<HeartRateItem> list;
    private Integer total;
    private Integer pages;

    public List<HeartRateItem> getList() {
        return list;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPages() {
        return pages;
    }

    @Override
    public String toString() {
        return "HrData{" +
                "list=" + list +
                ", total=" + total +
                ", pages=" + pages +
                '}';
    }
}
