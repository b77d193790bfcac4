/*
 * Holds a list of device entries typed as UpdateBean.DevicesDTO; it is only a data holder.
 */
package com.renravik.facesearch.bean;

import java.util.List;

public class DevicesBean {

    private List<UpdateBean.DevicesDTO> data;

    public List<UpdateBean.DevicesDTO> getData() {
        return data;
    }

    public void setData(List<UpdateBean.DevicesDTO> data) {
        this.data = data;
    }

}
