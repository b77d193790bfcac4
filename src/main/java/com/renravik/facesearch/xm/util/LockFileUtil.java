package com.renravik.facesearch.xm.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Copies, reads and writes files while holding a FileChannel lock, waiting up to a timeout in
 * milliseconds.
 */
public class LockFileUtil {
    private static final String TAG = "FileLockingUtil";

    private static final String FILE_WRITE_LOCK_ACCESS_MODE = "rw";
    private static final String FILE_READ_LOCK_ACCESS_MODE = "r";


    /*
     * 复制文件
     */

    public static boolean copyFile(File oldFile, File newFile, long waitTimeout) {
        FileInputStream inputStream = null;
        RandomAccessFile accessFile = null;
        try {
            try {
                inputStream = new FileInputStream(oldFile);
                // "rw" creates the target if needed. Under the lock the target is emptied first,
                // so it ends up holding exactly the copied bytes.
                accessFile = new RandomAccessFile(newFile, FILE_WRITE_LOCK_ACCESS_MODE);
                FileChannel channel = accessFile.getChannel();
                FileLock lock = waitFileLock(channel, waitTimeout, false);
                // If no lock is obtained, nothing is copied and false is returned, although the
                // target may already have been created.
                if (lock != null) {
                    accessFile.setLength(0);
                    byte[] bytes = new byte[1024];
                    int nbread;
                    while ((nbread = inputStream.read(bytes)) != -1) {
                        accessFile.write(bytes, 0, nbread);
                    }
                    lock.release();
                }
                channel.close();
                accessFile.close();
                return lock != null;
            } catch (FileNotFoundException e) {
                Log.w(TAG, "copyFile", e);
            } catch (IOException e) {
                Log.w(TAG, "copyFile", e);
            }
        } finally {
            FileUtil.close(inputStream);
            // Closing the file also releases its lock.
            FileUtil.close(accessFile);
        }
        return false;
    }

    /*
     * 读取文件
     */

    public static byte[] readFile(File file, long waitTimeout) {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, FILE_READ_LOCK_ACCESS_MODE);
            FileChannel channel = accessFile.getChannel();
            FileLock lock = waitFileLock(channel, waitTimeout, true);
            byte[] buffer = null;
            if (null != lock) {
                // The length is cast to int, so this reads at most Integer.MAX_VALUE bytes. null
                // is returned if no lock was obtained or on any error.
                buffer = new byte[(int) accessFile.length()];
                accessFile.readFully(buffer);
                lock.release();
            }
            channel.close();
            accessFile.close();
            return buffer;
        } catch (FileNotFoundException e) {
            Log.w(TAG, "readFileWithLock", e);
        } catch (IOException e) {
            Log.w(TAG, "readFileWithLock", e);
        } finally {
            FileUtil.close(accessFile);
        }
        return null;
    }

    private static FileLock waitFileLock(FileChannel channel, long timeout, boolean shared) {
        FileLock lock = null;
        long wait = 0;

        try {
            while (true) {
                if (lock != null) {
                    break;
                }
                // A timeout of zero or less returns null before any lock attempt.
                if (wait >= timeout) {
                    Log.w(TAG, "wait timeout");
                    return null;
                }

                // Requests a lock over the whole file, shared for reads and exclusive for writes. A
                // lock already held in this process throws, and that ends the wait with null.
                lock = channel.tryLock(0, Long.MAX_VALUE, shared);

                if (lock == null) {
                    Log.w(TAG, "file lock and wait");
                    // Sleeps in 100 ms steps and shortens the last step so the total never exceeds
                    // the timeout: 250 gives 100, 100, 50.
                    if ((timeout - wait) > 100) {
                        Thread.sleep(100);
                        wait += 100;
                    } else {
                        Thread.sleep(timeout - wait);
                        wait = timeout;
                    }
                }
            }
        } catch (Exception e) {
            // An interrupt during sleep also lands here and returns null.
            Log.w(TAG, "waitFileLock", e);
            return null;
        }
        return lock;
    }

    /*
     * 写入文件
     */

    public static boolean writeFile(byte[] data, File newFile, long waitTimeout) {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(newFile, FILE_WRITE_LOCK_ACCESS_MODE);
            FileChannel channel = accessFile.getChannel();
            FileLock lock = waitFileLock(channel, waitTimeout, false);
            if (lock != null) {
                // Same behaviour as copyFile: the file is emptied first, and nothing is written
                // without the lock.
                accessFile.setLength(0);
                accessFile.write(data);
                lock.release();
            }
            channel.close();
            accessFile.close();
            return lock != null;
        } catch (FileNotFoundException e) {
            Log.w(TAG, "writeFile", e);
        } catch (IOException e) {
            Log.w(TAG, "writeFile", e);
        } finally {
            FileUtil.close(accessFile);
        }
        return false;
    }
}
