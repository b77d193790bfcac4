package com.renravik.facesearch.xm.mass.dispatcher;

import com.renravik.facesearch.xm.util.CRCUtil;
import com.renravik.facesearch.xm.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Appends a CRC32 to the payload and cuts the result into segments, each with a count and index
 * prefix.
 */
public class MassDataSplitter {

    private static final String TAG = "MassDataSplitter";

    /**
     * The prefix holds two shorts, so a segment under 4 bytes leaves no room for data.
     */
    private static final int LENGTH_SHORTEST_FIXED_SEGMENT = 4;

    private static byte[] crc32AndMerge(byte[] data) {
        // append crc32
        byte[] crc32 = CRCUtil.CRC32(data);

        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + crc32.length);
        byteBuffer.put(data);
        byteBuffer.put(crc32);

        return byteBuffer.array();
    }

    public static Queue<byte[]> split(byte[] data, int segmentSize) {

        if (data == null) {
            LogUtil.w(TAG, "empty data, should not be split");
            return null;
        }
        if (segmentSize < LENGTH_SHORTEST_FIXED_SEGMENT) {
            LogUtil.w(TAG, "segmentSize should greater than 4");
            return null;
        }

        // The CRC covers the whole payload and sits at the end of the data carried by the
        // segments.
        return startSplit(crc32AndMerge(data), segmentSize);
    }

    /**
     * 分包,crc内嵌
     * crc 32 放在最后
     * total segment size 2 byte
     * total segment index 2 byte
     * packet data
     */
    private static Queue<byte[]> startSplit(byte[] data, int segmentSize) {
        int totalSegmentSize;
        byte[] packetData;//用于每个包的临时存储
        byte[] dataSegment;//用于每个包,存储编号长度和data

        //小端序

        int dynamicSegmentSize = segmentSize - 4;

        // Example: 10000 bytes with segmentSize 4096 gives 4092 bytes per segment,
        // ceil(10000/4092) = 3 segments, and 10000 - 2*4092 = 1816 in the last one. The count must
        // fit in an unsigned short.
        int dataLength = data.length;
        // 去掉四个字节存储编号，剩余空间放置数据，以此确定分包的个数
        totalSegmentSize = (int) Math.ceil(dataLength / ((double) dynamicSegmentSize));
        if (totalSegmentSize > 0xFFFF) {
            LogUtil.w(TAG, "too many segments: " + totalSegmentSize);
            return null;
        }
        // 只留剩余的字节放置在最后一包（余数），其他的包全装满
        int lastSegmentDataLength = dataLength - (totalSegmentSize-1) * dynamicSegmentSize;

        // Indexes run from 1 to the total. Each segment holds the total and the index as
        // little-endian unsigned shorts, then its data slice at offset (index-1)*4092.
        Queue<byte[]> dataSegmentQueue = new LinkedList<>();


        // 从1开始
        for (int currentSegIndex = 1; currentSegIndex <= totalSegmentSize; currentSegIndex++) {

            // 最后一片
            if (currentSegIndex == totalSegmentSize) {

                // 最后一包
                packetData = new byte[lastSegmentDataLength];


            } else {
                // 其他包共用一个大小
                packetData = new byte[dynamicSegmentSize];
            }

            // short totalSeg
            // short currSeg
            // data
            dataSegment = ByteBuffer.allocate(4 + packetData.length)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) totalSegmentSize)
                    .putShort((short) currentSegIndex)
                    .put(data, dynamicSegmentSize * (currentSegIndex - 1), packetData.length) // offset
                    .array();

            dataSegmentQueue.add(dataSegment);
        }

        // The value logged as segmentSize is the segment count.
        String msg = "split data, dataLen = " + dataLength + " segmentSize = " + totalSegmentSize;
        LogUtil.d(TAG, msg);

        return dataSegmentQueue;



    }
}
