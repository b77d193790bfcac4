/*
 * Models a response whose payload is a list of tabs. Each tab is a tree root node holding ListBean
 * entries, and Gson SerializedName annotations map the snake_case JSON keys onto camelCase fields.
 * DataBean takes its node id from tabId. ListBean entries are leaf nodes whose node id is the hash
 * of their string id. A ListBean can also be built locally from an HmDevice or an HmRankBean
 * instead of JSON.
 */
package com.renravik.facesearch.bean;

import com.google.gson.annotations.SerializedName;
import com.renravik.facesearch.room.HmDevice;

import app.callback.NodeIdProvider;

import java.util.List;

public class FaceTabBean {

    /**
     * Primitive int, so a response without code reads as 0 rather than null, unlike the boxed code
     * in FaceListBean.
     */
    private int code;
    /**
     * Null when the key is missing, so callers iterating it need a null check.
     */
    private List<DataBean> data;
    @SerializedName("err_msg")
    private String errMsg;
    private String msg;
    /**
     * Boxed Long, so an absent sys_time stays null instead of 0.
     */
    @SerializedName("sys_time")
    private Long sysTime;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMsg() {
        return msg;
    }

    public Long getSysTime() {
        return sysTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSysTime(Long sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * One tab, used as a tree root. The parsed list field and the inherited child nodes are
     * separate: getList returns the former and getChildNode the latter, and nothing in this class
     * copies one into the other.
     */
    public static class DataBean extends RootNode implements NodeIdProvider {

        private String banner;
        @SerializedName("list")
        private List<ListBean> list;
        /**
         * Primitive ints here and below read as 0 when the JSON omits them.
         */
        private int style;
        @SerializedName("tab_id")
        private int tabId;
        @SerializedName("tab_name")
        private String tabName;
        @SerializedName("tab_type")
        private int tabType;
        private int type;

        public String getBanner() {
            return banner;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return super.getChildNode();
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getStyle() {
            return style;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTabName() {
            return tabName;
        }

        public int getTabType() {
            return tabType;
        }

        public int getType() {
            return type;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The tab id is the node id, so tabs sharing a tabId also share a node id; tab order plays
         * no part.
         */
        @Override
        public int getNodeIntId() {
            return tabId;
        }

        /**
         * Leaf item inside a tab that never has children. It is filled by JSON parsing or by one
         * of the constructors below, which set only id, displayName and icon and leave the rest at
         * null or 0.
         */
        public static class ListBean extends BaseNode implements NodeIdProvider {

            @SerializedName("aod_icon")
            private String aodIcon;
            @SerializedName("app_type")
            private int appType;
            @SerializedName("ble_ext")
            private BleExtBean bleExt;
            @SerializedName("class_name")
            private String className;
            @SerializedName("config_file")
            private String configFile;
            @SerializedName("file_hash")
            private String fileHash;
            /**
             * Primitive long, so a missing file_size reads as 0.
             */
            @SerializedName("file_size")
            private long fileSize;
            @SerializedName("id_v2")
            private String idV2;
            private String introduction;
            @SerializedName("package_name")
            private String packageName;
            @SerializedName("package_name_hash")
            private String packageNameHash;
            @SerializedName("publish_name")
            private String publishName;
            @SerializedName("version_code")
            private String versionCode;
            @SerializedName("version_name")
            private String versionName;
            private String id;
            @SerializedName("display_name")
            private String displayName;
            private String icon;

            /**
             * Sets only id and displayName; icon and every JSON-backed field stay null or 0.
             */
            public ListBean(String id, String displayName) {
                this.id = id;
                this.displayName = displayName;
            }

            /**
             * Leaves every field at its default, null or 0.
             */
            public ListBean() {
            }

            /**
             * Copies the device id, name and image into id, displayName and icon. The id goes
             * through string concatenation, so a device id of 42 becomes "42".
             */
            public ListBean(HmDevice device) {
                this.id = "" + device.getDeviceId();
                this.displayName = device.getName();
                this.icon = device.getImage();
            }

            /**
             * The same id serves as both id and display name. The icon comes from the first entry
             * of the bean's data, trying its device image first and then its image.
             */
            public ListBean(String id, HmRankBean bean) {
                this.id = id;
                this.displayName = id;
                // Any exception in this chain, for example from an empty data list, is ignored and
                // leaves icon null. An empty but non-null device image is kept and skips the
                // fallback below.
                try {
                    icon = bean.getData().get(0).getMetas().getDevice_image();
                } catch (Exception ignored) {
                }
                // no device image: fall back to the first entry's preview image
                if (icon == null) {
                    // A failure here is ignored as well, so icon can still end up null.
                    try {
                        icon = bean.getData().get(0).getImage();
                    } catch (Exception ignored) {
                    }
                }
            }

            public String getAodIcon() {
                return aodIcon;
            }

            public int getAppType() {
                return appType;
            }

            public BleExtBean getBleExt() {
                return bleExt;
            }

            public String getClassName() {
                return className;
            }

            public String getConfigFile() {
                return configFile;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getFileHash() {
                return fileHash;
            }

            public long getFileSize() {
                return fileSize;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getIdV2() {
                return idV2;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getPackageNameHash() {
                return packageNameHash;
            }

            public String getPublishName() {
                return publishName;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setAodIcon(String aodIcon) {
                this.aodIcon = aodIcon;
            }

            public void setAppType(int appType) {
                this.appType = appType;
            }

            public void setBleExt(BleExtBean bleExt) {
                this.bleExt = bleExt;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setConfigFile(String configFile) {
                this.configFile = configFile;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setFileHash(String fileHash) {
                this.fileHash = fileHash;
            }

            public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdV2(String idV2) {
                this.idV2 = idV2;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setPackageNameHash(String packageNameHash) {
                this.packageNameHash = packageNameHash;
            }

            public void setPublishName(String publishName) {
                this.publishName = publishName;
            }

            public void setVersionCode(String versionCode) {
                this.versionCode = versionCode;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            /**
             * Items are always leaves, so the tree never descends below a ListBean.
             */
            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }

            /**
             * Derived from String.hashCode, so id must be non-null. Different ids can share a node
             * id; e.g. "Aa" and "BB" both give 2112.
             */
            @Override
            public int getNodeIntId() {
                return id.hashCode();
            }

            /**
             * Nested object from the ble_ext key, holding a picture-type code, a firmware version
             * string and a type code; the ints read as 0 when absent.
             */
            public static class BleExtBean {

                @SerializedName("album_picture_type")
                private int albumPictureType;
                @SerializedName("firmware_version")
                private String firmwareVersion;
                private int type;

                public int getAlbumPictureType() {
                    return albumPictureType;
                }

                public String getFirmwareVersion() {
                    return firmwareVersion;
                }

                public int getType() {
                    return type;
                }

                public void setAlbumPictureType(int albumPictureType) {
                    this.albumPictureType = albumPictureType;
                }

                public void setFirmwareVersion(String firmwareVersion) {
                    this.firmwareVersion = firmwareVersion;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
