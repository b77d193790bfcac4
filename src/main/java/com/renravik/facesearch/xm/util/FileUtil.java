/*
 * Resolves the app's storage folders and copies, writes, deletes, serializes and zips files.
 * Folder getters build a path in one of two places. One is a fixed folder under the shared
 * external storage root, which ensureDirectoryExist creates on demand. The other is App.instance's
 * app-specific external files dir, falling back to the internal files dir. Copy methods recurse
 * over a filesystem folder or an asset folder and stream each file through a 1024-byte buffer.
 * readObject and saveObject lock on the class so serialized reads and writes in this process don't
 * interleave. Most failures are logged and turned into false or null, but zipFolder lets
 * IOException propagate.
 */
package com.renravik.facesearch.xm.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.renravik.facesearch.App;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>
 * 文件工具
 * </p>
 */
public class FileUtil {

    /**
     * Used with android Log directly and as the tag argument of LogUtil calls; LogUtil logs under
     * its own tag, so there this string becomes message text.
     */
    private static final String TAG = "FileUtil";

    /**
     * Folder appended to the shared external storage root; every getExternalStorageDirPath result
     * lies beneath it.
     */
    private static final String EXTERNAL_STORAGE_ROOT_DIRECTORY = "MiWatch";

    private static final String WATCH_FACE_DIR = "WatchFace";

    /**
     * temp and share go under the shared MiWatch root, while amap, log and qr (by default) go
     * under the app-specific external files dir.
     */
    private static final String TEMP_DIR = "temp";
    private static final String SHARE_DIR = "share";
    private static final String AMAP_DIR = "amap";
    private static final String QR_DIR = "qr";
    private static final String LOG_DIR = "log";

    /**
     * Can still resolve to the internal path, because getExternalFilesDirPath falls back when the
     * external files dir is unavailable.
     */
    public static String getFaceExternalPath() {
        return getExternalFilesDirPath(WATCH_FACE_DIR);
    }

    /**
     * Only builds the path string; nothing here creates the folder.
     */
    public static String getFaceInnerPath() {
        return getFilesDirFile(WATCH_FACE_DIR);
    }

    /**
     * 获取根目录
     *
     * @return 根目录
     */
    public static String getExternalStorageRootPath() {
        // Every call touches the filesystem to create the folder, and the path is returned even if
        // creation failed.
        return FileUtil.ensureDirectoryExist(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + EXTERNAL_STORAGE_ROOT_DIRECTORY
        );
    }

    /**
     * 获取目录
     *
     * @param child 子目录
     * @return 目录
     */
    public static String getExternalStorageDirPath(String child) {
        // Ensures the root first, then the child, e.g. child "temp" gives <external
        // storage>/MiWatch/temp.
        return FileUtil.ensureDirectoryExist(
                getExternalStorageRootPath() + File.separator + child
        );
    }

    public static File getShareChildDir(String child) {
        // Only the share folder is ensured; the child File is not created.
        return new File(new File(getShareDirPath()), child);
    }

    public static String getShareDirPath() {
        return getExternalStorageDirPath(SHARE_DIR);
    }


    /**
     * 获取高德地图目录
     */
    public static String getAmapDirPath() {
        return getExternalFilesDirPath(AMAP_DIR);
    }

    public static String getQRDirPath() {
        return getExternalFilesDirPath(QR_DIR);
    }

    public static String getQRDirPath(boolean isExternal) {
        // true puts QR files in the shared MiWatch/qr folder, which is created; false uses the
        // app-specific qr dir.
        return isExternal ? getExternalStorageDirPath(QR_DIR) : getQRDirPath();
    }

    public static String getLogDirPath() {
        return getExternalFilesDirPath(LOG_DIR);
    }

    public static String getTempDirPath() {
        return getExternalStorageDirPath(TEMP_DIR);
    }


    /**
     * 获取目录
     *
     * @param dir 目录
     * @return 目录
     */
    private static String ensureDirectoryExist(String dir) {
        // A plain file sitting at the path is deleted so a folder can take its place; mkdirs'
        // result is ignored, so callers get the path whether or not it now exists.
        File f = new File(dir);

        if (f.exists()) {
            if (f.isDirectory())
                return dir;

            f.delete();
        }

        f.mkdirs();
        return dir;
    }

    /**
     * 关闭IO流
     *
     * @param closeable IO流
     */
    public static void close(Closeable closeable) {
        // null is accepted so finally blocks can pass streams that were never opened; close errors
        // are printed, not thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件或文件夹
     *
     * @param context 上下文
     * @param oldPath 源文件绝对路径
     * @param newPath 新文件绝对路径
     */
    public static void copyDirOrFile(Context context, String oldPath, String newPath) {
        String tag = "copyDirOrFile";
        Log.i(TAG, tag + " [ inPath:" + oldPath + ", outPath:" + newPath + " ]");
        // A missing source does nothing. A folder is copied child by child through recursion, and
        // a file is copied byte for byte.
        File file = new File(oldPath);
        //如果文件存在
        if (file.exists()) {
            File newFile = new File(newPath);
            if (file.isDirectory()) {//如果是文件夹
                String[] filePath = file.list();
                // An empty or unlistable source folder returns before the target is created, so
                // empty folders are not reproduced.
                if (filePath == null || filePath.length <= 0) {
                    return;
                }
                if (!newFile.exists()) {
                    if (!newFile.mkdirs()) {
                        Log.e(TAG, "mkdirs() FAIL:" + newFile.getAbsolutePath());
                        return;
                    }
                }
                for (String aFilePath : filePath) {
                    String concatNewPath = newPath + File.separator;
                    // An empty oldPath gets no separator prefix, so children resolve relative to
                    // the working dir; oldPath "a" with child "b.txt" gives "a/b.txt".
                    String concatPath = (oldPath.equals("") ? oldPath : oldPath + File.separator) + aFilePath;
                    copyDirOrFile(context, concatPath, concatNewPath + aFilePath);
                }
            } else {//如果是文件
                InputStream inStream = null;
                FileOutputStream outStream = null;
                try {
                    // The target is deleted and recreated; its parent must already exist, since
                    // only the folder branch creates folders, otherwise createNewFile fails and
                    // this file is skipped.
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    boolean newf = newFile.createNewFile();
                    if (!newf) {
                        Log.e(TAG, "createNewFile() FAIL:" + newFile.getAbsolutePath());
                        return;
                    }
                    outStream = new FileOutputStream(newFile);
                    inStream = new FileInputStream(new File(oldPath));
                    byte[] buff = new byte[1024];
                    int len;
                    // With a 1024-byte buffer read returns at least 1 until end of stream gives
                    // -1, which ends the loop.
                    while ((len = inStream.read(buff)) > 0) {
                        outStream.write(buff, 0, len);
                    }
                    outStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outStream != null) {//Output流是新文件
                            outStream.close();
                        }
                        if (inStream != null) {//Input流是源文件
                            inStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @return true:成功, false:失败
     */
    public static boolean copyFile(File srcFile, File destFile) {
        return copyFile(srcFile.getPath(), destFile.getPath());
    }

    /**
     * Returns false when the source can't be opened, otherwise writeFile's result; writeFile
     * creates the target's parent folders, overwrites the target and closes inStream itself, so
     * the close below repeats a close, which FileInputStream ignores.
     */
    public static boolean copyFile(String srcFile, String outFile) {
        try {
            InputStream inStream = new FileInputStream(srcFile);
            boolean ret = writeFile(outFile, inStream);
            try {
                inStream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
            return ret;
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e);
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param context 上下文
     * @param oldPath assets中的路径
     * @param newPath 目的地文件找那个路径
     */
    public static boolean copyFiles(Context context, String oldPath, String newPath) {
        String tag = "copyFiles()";
        Log.i(TAG, tag + " inPath:" + oldPath + ", outPath:" + newPath);
        try {
            // An asset file and a missing asset path both list as empty, so both take the file
            // branch below, where open fails for a missing path and false is returned.
            String fileNames[] = context.getAssets().list(oldPath);//获取assets下指定目录中的所有文件和文件夹
            if (fileNames == null) {
                return false;
            }
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                // A file where the target folder should be is removed first; a failed delete is
                // only logged, and mkdirs then fails and returns false.
                if (file.isFile()) {
                    if (!file.delete()) {
                        Log.e(TAG, "delete() FAIL:" + file.getAbsolutePath());
                    }
                }
                if (!file.exists()) {
                    boolean dir = file.mkdirs();
                    if (!dir) {
                        Log.e(TAG, "mkdirs() FAIL:" + file.getAbsolutePath());
                        return false;
                    }
                }
                // Each child's result is ignored, so the folder branch returns true even if some
                // children failed.
                for (String fileName : fileNames) {
                    String concatNewPath = newPath + File.separator;
                    String concatPath = (oldPath.equals("") ? oldPath : oldPath + File.separator) + fileName;
                    copyFiles(context, concatPath, concatNewPath + fileName);
                }
                return true;
            } else {//如果是文件
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    File file = new File(newPath);
                    if (file.exists()) {
                        if (!file.delete()) {
                            Log.e(TAG, "delete() FAIL:" + file.getAbsolutePath());
                        }
                    }
                    // A failed createNewFile is only logged; FileOutputStream still tries to open
                    // the path, and if that throws, the catch returns false.
                    boolean nf = file.createNewFile();
                    if (!nf) {
                        Log.e(TAG, "createNewFile() FAIL:" + file.getAbsolutePath());
                    }
                    out = new FileOutputStream(file);
                    in = context.getAssets().open(oldPath);

                    byte[] buff = new byte[1024];
                    int len;
                    while ((len = in.read(buff)) > 0) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                    in.close();
                    out.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    close(in);
                    close(out);
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when listing the assets throws IOException.
        return false;
    }

    /**
     * 将Assets目标下的所有文件复制到指定的目标文件夹
     *
     * @param context    上下文
     * @param assetsPath asset下的路径
     * @param destPath   SDCard 目标路径
     */
    public static void copyFilesFassets(Context context, String assetsPath, String destPath) {
        InputStream inStream = null;
        FileOutputStream fos = null;
        try {
            String fileNames[] = context.getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            // A null listing throws inside the try and is logged like any other failure. Each
            // recursive call has its own try, so one failed child doesn't stop its siblings.
            if (fileNames.length > 0) {//如果是目录
                File file = new File(destPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // Asset paths are joined with "/" rather than File.separator.
                    copyFilesFassets(context, assetsPath + "/" + fileName, destPath + "/" + fileName);
                }
            } else {//如果是文件
                inStream = context.getAssets().open(assetsPath);
                File file = new File(destPath);
                // FileOutputStream truncates an existing target; its parent must exist, which the
                // folder branch above ensures for nested assets.
                fos = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                inStream.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Assets copy file to SDCard failed.");
            close(inStream);
            close(fos);
        }
    }

    public static String getExternalFilesDirPath(String dir) {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback is
        // <filesDir>/<dir>, which is not created here.
        File filesDir = App.instance.getExternalFilesDir(dir);
        return filesDir != null ? filesDir.getAbsolutePath() : getFilesDirFile(dir);
    }

    public static String getFilesDirFile(String dir) {
        // Pure string concatenation with no folder creation.
        return App.instance.getFilesDir().getAbsolutePath() + File.separator + dir;
    }

    public static String getExternalFilesFile(String file) {
        File f = App.instance.getExternalFilesDir(null);
        if (f == null) {
            return getFilesDirFile(file);
        }

        // file is taken relative to the root of the app-specific external files dir.
        return f.getAbsolutePath() + File.separator + file;
    }

    public static String getExternalStorageDir() {
        // Returns the app-specific external files root, or the internal files root as fallback,
        // not the shared storage root used by getExternalStorageRootPath.
        File dir = App.instance.getExternalFilesDir(null);
        if (dir == null) {
            dir = App.instance.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static void deleteFile(String filePath) {
        // The boolean result of deleteFile(File) is discarded.
        deleteFile(new File(filePath));
    }

    public static void deleteFile(String filePath, String fileName) {
        deleteFile(new File(filePath, fileName));
    }

    public static boolean deleteFile(File file) {
        // A null or missing file counts as deleted.
        if (file == null || !file.exists())
            return true;

        if (file.isDirectory()) {
            //删除所有子文件以及文件夹
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                // Children are deleted depth-first and their results ignored, so the return below
                // only says whether the folder itself went away, which fails if any child
                // remained.
                for (File childFile : childFiles) {
                    deleteFile(childFile);
                }
            }
            return file.delete();
        }

        //删除文件
        return file.delete();
    }

    public static boolean isHasSDCard() {
        // true only for exactly MEDIA_MOUNTED; a read-only mount gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static Serializable readObject(String dir, String file) {
        // Locks the same class monitor as the one-argument overload; Java monitors are reentrant,
        // so the nested lock is fine.
        synchronized (FileUtil.class) {
            return readObject(dir + File.separator + file);
        }
    }

    public static Serializable readObject(String file) {
        synchronized (FileUtil.class) {
            File f = new File(file);
            // A missing file gives null without logging; any read or cast failure below also gives
            // null, so callers can't tell the cases apart.
            if (!f.exists()) {
                return null;
            }

            Serializable result;
            FileInputStream inStream = null;
            ObjectInputStream objectInStream = null;
            try {
                inStream = new FileInputStream(f);
                objectInStream = new ObjectInputStream(inStream);
                result = (Serializable) objectInStream.readObject();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = null;
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            } finally {
                close(inStream);
                close(objectInStream);
            }
            return result;
        }
    }

    public static void saveObject(Serializable obj, String dir, String file) {
        synchronized (FileUtil.class) {
            // Both save overloads and both read overloads share the class monitor, so a save never
            // overlaps a read in this process.
            saveObject(obj, dir + File.separator + file);
        }
    }

    public static void saveObject(Serializable obj, String file) {
        synchronized (FileUtil.class) {
            FileOutputStream outStream = null;
            ObjectOutputStream objectOutStream = null;
            try {
                // FileOutputStream truncates an existing file and does not create parent folders,
                // so a missing folder makes the save fail with only a printed stack trace.
                outStream = new FileOutputStream(new File(file));
                objectOutStream = new ObjectOutputStream(outStream);
                objectOutStream.writeObject(obj);
                objectOutStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(outStream);
                close(objectOutStream);
            }
        }
    }

    /**
     * 写入文件
     *
     * @param file     文件
     * @param inStream 输入流
     * @return true:成功, false:失败
     */
    public static boolean writeFile(File file, InputStream inStream) {
        // Overwrites rather than appends.
        return writeFile(file, inStream, false);
    }

    /**
     * 写入文件, 重载方法
     *
     * @param file     文件
     * @param inStream 输入流
     * @param append   true:追加, false:重新写入
     * @return true:成功, false:失败
     */
    public static boolean writeFile(File file, InputStream inStream, boolean append) {
        // A null file gives false. inStream is closed in finally on success or failure, so callers
        // can't reuse it. A null inStream makes read throw NullPointerException, which the
        // IOException catch doesn't handle, so it propagates.
        if (file == null) {
            return false;
        }
        OutputStream outStream = null;
        try {
            // makeDirs' result is ignored; if the folder can't be made, FileOutputStream throws
            // FileNotFoundException, an IOException, and false is returned.
            FileUtil.makeDirs(file.getAbsolutePath());
            outStream = new FileOutputStream(file, append);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, count);
            }
            outStream.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e("FileUtil", e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    LogUtil.e("FileUtil", e);
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    LogUtil.e("FileUtil", e);
                }
            }
        }
        return false;
    }

    /**
     * 写入文件
     *
     * @param file     文件
     * @param inStream 输入流
     * @return true:成功, false:失败
     */
    private static boolean writeFile(String file, InputStream inStream) {
        return writeFile(file, inStream, false);
    }

    /**
     * 写入文件, 重载方法
     *
     * @param filepath 文件
     * @param inStream 输入流
     * @param append   true:追加, false:重新写入
     * @return true:成功, false:失败
     */
    private static boolean writeFile(String filepath, InputStream inStream, boolean append) {
        // A null path becomes a null File, which the overload above turns into false.
        return writeFile(filepath != null ? new File(filepath) : null, inStream, append);
    }

    /**
     * 写入文件
     *
     * @param filepath 文件名
     * @param content  内容
     */
    public static void writeStrToFile(String filepath, String content) {
        // Encodes as UTF-8 and overwrites the file, creating parent folders through writeFile.
        ByteArrayInputStream btsInStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
        writeFile(filepath, btsInStream);
    }

    public static void writeStringToFile(String file, String log) {
        try {
            // Appends rather than overwrites, with FileWriter's default charset; parent folders
            // are not created.
            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(log);
            bufferedWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            LogUtil.d("FileUtil " + "FileNotFoundException exception!");
            e.printStackTrace();
        }
    }

    public static boolean makeDirs(String filePath) {
        // Creates only the parent part of filePath, not filePath itself; "/a/b/c.txt" creates
        // "/a/b".
        String folderName = getFolderName(filePath);
        // A path with no separator, or one directly under the root, gives an empty parent and
        // returns false.
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        // true if the folder already exists as a folder or mkdirs succeeds; an existing plain file
        // there leads to mkdirs, which fails.
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    public static String getFolderName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // null or "" is returned unchanged.
            return filePath;
        }
        int filePos = filePath.lastIndexOf(File.separator);
        // "/x/y.txt" gives "/x", "y.txt" gives "", and "/y.txt" gives "" because filePos is 0.
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件名
     * @return true:存在, false:不存在
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(fileName);
        // true for folders as well as files.
        return file.exists();
    }

    /**
     * 压缩zip文件
     *
     * @param inputFileName 文件名
     * @return true:成功, false:失败
     */
    public static boolean zipFolder(String inputFileName, String zipFileName) throws IOException {
        // The zip is opened before the input is checked, so a missing input still creates or
        // truncates the zip, then zipFiles throws FileNotFoundException; the stream is closed
        // either way.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
        File file = new File(inputFileName);
        try {
            // Entry names are relative to the input's parent, so zipping "/data/logs" yields
            // entries like "logs/a.txt".
            zipFiles(file.getParent() + File.separator, file.getName(), out);
            out.finish();
        } finally {
            out.close();
        }
        return true;
    }

    /**
     * folderPathName must end with a separator, because it is concatenated directly with
     * filePathName, which is also the entry name inside the archive.
     */
    private static void zipFiles(String folderPathName, String filePathName, ZipOutputStream zipOutputSteam) throws IOException {
        if (zipOutputSteam == null) {
            return;
        }
        File file = new File(folderPathName + filePathName);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePathName);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            // list() is null when the path is neither a readable folder nor a file, e.g. when it
            // doesn't exist.
            String fileList[] = file.list();
            if (fileList == null) {
                throw new FileNotFoundException(file.getPath());
            }
            if (fileList.length <= 0) {
                // An empty folder gets an entry ending in a separator so it still appears in the
                // archive.
                ZipEntry zipEntry = new ZipEntry(filePathName + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            for (String aFileList : fileList) {
                zipFiles(folderPathName + filePathName + "/", aFileList, zipOutputSteam);
            }
        }
    }

    /**
     * 判断 Uri是否是来自ExternalStorageProvider ，是的话就返回true
     *
     * @param uri Uri
     * @return true是，false否
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Compares only the authority; the constant is on the left so a null authority gives false
        // instead of throwing, and the same pattern holds for the three checks below.
        return "com.android.externalstorage.documents" //这个是ExternalStorageProvider的AUTHORITY
                .equals(uri.getAuthority());
    }

    /**
     * 判断 Uri是否是来自DownloadsProvider ，是的话就返回true
     *
     * @param uri Uri
     * @return true是，false否
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents" //这个是downloads的AUTHORITY,
                .equals(uri.getAuthority());
    }


    /**
     * 判断 Uri是否是来自MediaProvider ，是的话就返回true
     *
     * @param uri Uri
     * @return true是，false否
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 判断 Uri是否是来自Google Photos ，是的话就返回true
     *
     * @param uri Uri
     * @return true是，false否
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

}
