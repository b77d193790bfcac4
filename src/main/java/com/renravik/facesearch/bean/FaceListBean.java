/*
 * Response envelope with a status code, two message strings, a server time and a single
 * FaceTabBean.DataBean as payload. Its field names carry no SerializedName mapping, unlike
 * FaceTabBean.
 */
package com.renravik.facesearch.bean;

public class FaceListBean {

    /**
     * Boxed, so an absent code stays null rather than 0.
     */
    private Integer code;
    private FaceTabBean.DataBean data;
    private String err_msg;
    private String msg;
    private Long sys_time;

    public Integer getCode() {
        return code;
    }

    public FaceTabBean.DataBean getData() {
        return data;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getMsg() {
        return msg;
    }

    public Long getSys_time() {
        return sys_time;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(FaceTabBean.DataBean data) {
        this.data = data;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(Long sys_time) {
        this.sys_time = sys_time;
    }


}
