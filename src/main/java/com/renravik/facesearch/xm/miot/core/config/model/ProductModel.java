/*
 * Plain data holder for a product catalogue reply: a status code and message, then a result
 * holding product entries and a last-modified time. Each Product describes one device model, with
 * its icons, display size, features, OTA kind, Bluetooth name prefix, RSSI list and private UUID
 * strings. Its helper methods turn the int type and status into boolean checks against the
 * constants below.
 */
package com.renravik.facesearch.xm.miot.core.config.model;

import java.util.List;

public class ProductModel {
    public static final int TYPE_WEAROS = 1;
    public static final int TYPE_BLE_WATCH = 2;
    public static final int TYPE_BLE_BAND = 3;
    public static final int TYPE_HUAMI = 5;
    /**
     * Status codes for Product.status; only whitelist, internal and release have helper checks.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WHITELIST = 1;
    public static final int STATUS_INTERNAL = 2;
    public static final int STATUS_RELEASE = 3;
    public static final int STATUS_SOLD_OUT = 4;
    /**
     * OTA kinds stored in Product.ota.
     */
    public static final int OTA_NONE = 0;
    public static final int OTA_CUSTOM_HY = 1;
    public static final int OTA_GENERAL = 2;

    public int code;
    public String message;
    public Result result;

    public static class Size {
        public int width;
        public int height;
        public int radius;
        public float ratio;
    }

    public static class XiaoAi {
        public String clientId;
        public String clientSecret;
        public String redirectUrl;
    }

    /**
     * Service and characteristic UUIDs kept as strings, one per channel named by each field.
     */
    public static class PrivateUUID {
        public String service;
        public String otaRX;
        public String otaTX;
        public String protoRX;
        public String protoTX;
        public String fitness;
        public String voice;
        public String mass;
    }

    public static class Product {
        public int groupId;
        public int productId;
        public String model;
        public String alias;
        public int status;
        public String smallIcon;
        public String bigIcon;
        public String productName;
        public Size size;
        public int type;
        public List<String> features;
        public int ota;
        public String bltNamePrefix;
        public XiaoAi xiaoai;
        public String agps;
        public List<Integer> rssiArray;
        public PrivateUUID privateUUID;

        /**
         * True for type 3 or type 5.
         */
        public boolean isBand() {
            return isBleBand() || isHuaMi();
        }

        public boolean isBleWatch() {
            return type == TYPE_BLE_WATCH;
        }

        public boolean isBleBand() {
            return type == TYPE_BLE_BAND;
        }

        public boolean isHuaMi() {
            return type == TYPE_HUAMI;
        }

        /**
         * Defined by exclusion: types 2 and 3, and also 0 or any unknown value, count as BLE; only
         * types 1 and 5 do not.
         */
        public boolean isBle() {
            return !isWearOs() && !isHuaMi();
        }

        public boolean isWearOs() {
            return type == TYPE_WEAROS;
        }

        public boolean isWhitelist() {
            return status == STATUS_WHITELIST;
        }

        public boolean isInternal() {
            return status == STATUS_INTERNAL;
        }

        public boolean isRelease() {
            return status == STATUS_RELEASE;
        }
    }


    public static class Result {
        public List<Product> list;
        public long last_modify_time;
    }
}
