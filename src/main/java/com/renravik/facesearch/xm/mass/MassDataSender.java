/*
 * Reads a file, prefixes a 22-byte header and hands the result to the shared MassDataDispatcher,
 * using the file path as the message id. Each public send method fixes a file type number and
 * calls sendFile. sendFile moves the read, hashing and framing onto one background thread, so
 * callers return at once and requests are built in submission order. The dispatcher then queues,
 * segments and transmits the bytes and reports through the caller's MassDataCallback.
 */
package com.renravik.facesearch.xm.mass;

import android.util.Log;

import com.renravik.facesearch.xm.api.WearApiCall;
import com.renravik.facesearch.xm.callback.MassDataCallback;
import com.renravik.facesearch.xm.mass.dispatcher.MassDataDispatcher;
import com.renravik.facesearch.xm.util.LockFileUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MassDataSender {
    private final static String TAG = "MassDataSender";

    /**
     * The header is 1 version byte, 1 type/channel byte, a 16-byte MD5 digest and a 4-byte content
     * length, which adds up to 22.
     */
    private static final int DATA_HEADER_LENGTH = 22;

    private final MassDataDispatcher mDataDispatcher;

    private final ExecutorService mSingleExecutors = Executors.newSingleThreadExecutor();

    public MassDataSender(WearApiCall apiCall) {
        checkApiCall(apiCall);
        // Senders built with the same WearApiCall get the same dispatcher, so they share one send
        // queue.
        this.mDataDispatcher = MassDataDispatcher.getInstance(apiCall);
    }

    private void checkApiCall(WearApiCall apiCall) {
        if (apiCall == null) {
            throw new IllegalArgumentException("WearApiCall should not be null");
        }
    }

    private static byte[] genDataHeader(int fileType, int channel, byte[] fileContent) {
        byte[] fileMagic = hashWithMd5(fileContent);
        int packetLength = fileContent.length;

        ByteBuffer dataBuffer = ByteBuffer.allocate(DATA_HEADER_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        dataBuffer.put((byte) 0);//head: version
        // Type goes in the high nibble and channel in the low nibble when the channel is below 16.
        // For example, OTA (type 2, channel 0) gives 0x20, and GNSS on channel 3 gives 0x03.
        dataBuffer.put((byte) (fileType * 0x10 + channel)); // type | channel
        dataBuffer.put(fileMagic);// 16-byte data file md5 checksum
        dataBuffer.putInt(packetLength);// 4-byte file data length
        return dataBuffer.array();

    }

    private static byte[] genDataToSend(int fileType,
                                        int channel,
                                        String filePath) {

        byte[] fileContent = getFileData(filePath);
        // A missing file returns null here. sendFile still passes that null on, and the dispatcher
        // reports it as failure code 2 when the entry gets its turn.
        if (fileContent == null) {
            Log.i(TAG, "file data is null");
            return null;
        }

        byte[] dataHeader = genDataHeader(fileType, channel, fileContent);
        ByteBuffer dataBuffer = ByteBuffer
                .allocate(dataHeader.length + fileContent.length)
                .order(ByteOrder.LITTLE_ENDIAN);
        dataBuffer.put(dataHeader);
        dataBuffer.put(fileContent);

        return dataBuffer.array();
    }

    private static byte[] getFileData(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return LockFileUtil.readFile(file, 1000L);
        } else {
            Log.i(TAG, "file not exists: " + filePath);
            return null;
        }
    }

    private static byte[] hashWithMd5(byte[] data) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] digest = digester.digest(data);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "hashWithMd5", e);
            return null;
        }
    }

    private void sendFile(int fileType,
                          int channel,
                          String filePath,
                          MassDataCallback callback) {

        mSingleExecutors.execute(() -> {
            byte[] dataToSend = genDataToSend(fileType, channel, filePath);

            // The file path is the dispatcher's dataId, so sending the same path again while the
            // first send is still pending is answered with code 1.
            mDataDispatcher.sendMessage(filePath, dataToSend, callback);

        });
    }

    /**
     * GNSS files use type 0, and this is the only method where the caller chooses the channel; the
     * other methods always send on channel 0.
     */
    public void sendGNSSFile(String filePath, int channel, MassDataCallback callback) {
        sendFile(0, channel, filePath, callback);
    }

    public void sendOtaFile(String filePath, MassDataCallback callback) {
        sendFile(2, 0, filePath, callback);
    }

    public void sendWatchFaceBgImage(String filePath, MassDataCallback callback) {
        sendFile(3, 0, filePath, callback);
    }

    public void sendWatchFaceFile(String filePath, MassDataCallback callback) {
        sendFile(1, 0, filePath, callback);
    }

}
