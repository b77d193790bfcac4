package com.renravik.facesearch.bean;

import java.util.List;

/**
 * The update document: result "0" (details follow), "1" (up to date) or another code with a
 * message, the newest version, and the shop and device fields the app keeps in its preferences.
 */
public class UpdateBean {
    private String result;
    private String message;
    private String url;
    private String versionName;
    private int versionCode;
    private long fileSize;
    private String shopDomain;
    private String shopMainUrl;
    private String contact;
    private String contactTip;
    private List<DevicesDTO> devices;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getShopMainUrl() {
        return shopMainUrl;
    }

    public String getContact() {
        return contact;
    }

    public String getContactTip() {
        return contactTip;
    }

    public List<DevicesDTO> getDevices() {
        return devices;
    }

    /** One device of the list: its name. */
    public static class DevicesDTO {
        private String n;

        public String getN() {
            return n;
        }
    }
}
