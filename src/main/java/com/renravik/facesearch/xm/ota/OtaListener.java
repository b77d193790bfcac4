/*
 * Callbacks an update reports through: progress, completion, or an error code taken from these
 * constants, where the negative codes are kept apart from the codes 0 through 8.
 */
package com.renravik.facesearch.xm.ota;

public interface OtaListener {
    int ERROR_CODE_UNKNOWN = -1;
    int ERROR_CODE_NOT_SUPPORT = -2;
    int ERROR_CODE_TIMEOUT = -3;

    int ERROR_CODE_NOTHING = 0;
    int ERROR_CODE_CRC_ERROR = 1;
    int ERROR_CODE_INVALID_HEAD = 2;
    int ERROR_CODE_INVALID_PACHAGE_LENGTH = 3;
    int ERROR_CODE_INSUFFICIENT_BUFFER = 4;
    int ERROR_CODE_INSUFFICIENT_FLASH = 5;
    int ERROR_CODE_FLASH_WRITE_ERROR = 6;
    int ERROR_CODE_BATTERY_LOW = 7;
    int ERROR_CODE_ALREADY_LATEST = 8;

    void onProgress(int progress);

    void onComplete();

    void onError(int errorCode);
}
