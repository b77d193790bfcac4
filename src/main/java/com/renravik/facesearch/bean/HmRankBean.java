package com.renravik.facesearch.bean;

import java.util.List;

/**
 * One page of a store ranking: its entries and the number of pages.
 */
public class HmRankBean {

    private List<HomePageBean.NewBean> data;
    private int total_page;

    public List<HomePageBean.NewBean> getData() {
        return data;
    }

    public void setData(List<HomePageBean.NewBean> data) {
        this.data = data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
