/*
 * Static helpers for files, content URIs and a few system services. openInputStream falls back to
 * a document URI under the Android/data tree, built by getDataDocumentUri, when a file URI cannot
 * be opened directly. createOpenDocumentTreeIntent asks the user for that tree, and
 * hasDataTreePermission checks for a persisted read grant on it. detectFileType and
 * detectStreamType classify data by its first 8 bytes. Several helpers catch exceptions, print
 * them and return null, -1, an empty name or a default instead.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.documentfile.provider.DocumentFile;

import app.strings.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * Evaluated once when the class loads. It ends with a slash so file names can be appended
     * directly.
     */
    public static String externalStoragePath = (Environment.getExternalStorageDirectory().getPath() + "/");

    public static InputStream openInputStream(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
            if ("file".equals(uri.getScheme())) {
                // Retries a failed file URI through the Android/data document tree, using the URI
                // that getDataDocumentUri builds from the file path.
                DocumentFile documentFile = DocumentFile.fromTreeUri(context, Uri.parse(getDataDocumentUri(uri.getPath())));
                try {
                    return context.getContentResolver().openInputStream(documentFile.getUri());
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            // Null results when the first open fails and the scheme is not file, or when the retry
            // also fails.
            return null;
        }
    }

    public static Intent createOpenDocumentTreeIntent(Context context) {
        Uri uri = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")).getUri();
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        // Read, write, persistable and prefix grants, so the chosen tree can be kept across
        // restarts and used for its descendants.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // EXTRA_INITIAL_URI exists only from API 26, so older versions open the picker at its
        // default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        return intent;
    }

    public static String getDataDocumentUri(String path) {
        // The trailing slash is dropped so the encoded document id does not end in %2F.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Example: /storage/emulated/0/Android/data/pkg/ becomes Android/data/pkg, then
        // Android%2Fdata%2Fpkg, which is appended after the document prefix.
        return StringUtils.concat2("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A", path.replace("/storage/emulated/0/", "").replace("/", "%2F"));
    }

    public static String formatFileSize(long size) {
        String format;
        long unit = 1;
        // Example: 1536 bytes gives 1.5 KB. 150000 bytes is about 146.5 KB, which is over 100, so
        // the decimal is dropped and it shows 146 KB. 500 bytes gives 500 B.
        if (size >= 1073741824) {
            format = "%.1f GB";
            unit = 1073741824;
        } else if (size >= 1048576) {
            format = "%.1f MB";
            if (((float) size) / 1048576.0f > 100.0f) {
                format = "%.0f MB";
            }
            unit = 1048576;
        } else if (size >= 1024) {
            format = "%.1f KB";
            if (((float) size) / 1024.0f > 100.0f) {
                format = "%.0f KB";
            }
            unit = 1024;
        } else {
            format = "%d B";
        }
        // Only the byte case formats a long, because %d would reject a Float.
        if (unit > 1) {
            return String.format(format, Float.valueOf(((float) size) / ((float) unit)));
        }
        return String.format(format, Long.valueOf(size));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("pathCopy", text));
        }
    }

    public static void deleteRecursively(String path, boolean deleteSelf) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    // Children are always deleted with deleteSelf true, so only the top-level call
                    // can keep its own directory.
                    for (File child : file.listFiles()) {
                        deleteRecursively(child.getAbsolutePath(), true);
                    }
                }
                if (!deleteSelf) {
                    return;
                }
                // A directory is removed only once it is empty, because File.delete fails on a
                // non-empty directory.
                if (!file.isDirectory() || file.listFiles().length == 0) {
                    file.delete();
                }
            } catch (Exception ex) {
                // Any exception ends the walk, and entries already deleted stay deleted.
                ex.printStackTrace();
            }
        }
    }

    public static String getDisplayName(Context context, Uri uri) {
        String name = "";
        try {
            String path = uri.getPath();
            if (path == null) {
                path = name;
            }
            File file = new File(path);
            // A file URI whose file exists uses the file name. Every other URI is resolved through
            // DocumentFile.
            if (!"file".equals(uri.getScheme()) || !file.exists()) {
                return DocumentFile.fromSingleUri(context, uri).getName();
            }
            return file.getName();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure returns an empty name rather than null.
            return name;
        }
    }

    public static int detectFileType(File file) {
        // detectStreamType closes this stream through its buffered wrapper, before
        // try-with-resources closes it again.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            return detectStreamType(fileInputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public static int detectStreamType(InputStream inputStream) {
        if (inputStream == null) {
            return -1;
        }
        try {
            // available() only estimates the readable bytes, so a stream that reports fewer than 8
            // is treated as unknown.
            if (inputStream.available() < 8) {
                return -1;
            }
            try {
                byte[] header = new byte[8];
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bufferedInputStream.read(header, 0, 8);
                // Closing the wrapper also closes the caller's stream, so the stream cannot be
                // read after detection.
                bufferedInputStream.close();
                // Result codes: 1 when the eight bytes spell FaceFile, 2 when they start with
                // full, 3 when they start with UIHH, otherwise -1.
                String magic = new String(header, StandardCharsets.UTF_8);
                if ("FaceFile".equals(magic)) {
                    return 1;
                }
                if (magic.startsWith("full")) {
                    return 2;
                }
                if (magic.startsWith("UIHH")) {
                    return 3;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return -1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // Null, empty, decimal or out-of-range text all return the default.
            return Integer.parseInt(text);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static String getColorFilesDir(Context context) {
        // Returns the path of a cache subfolder with a trailing slash. The folder is not created
        // here.
        return context.getCacheDir().getPath() + "/colorFiles/";
    }

    public static String getDownloadDir(int type) {
        String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
        // Types 1 and 2 map to a ColorFile subfolder of Download, and any other value maps to
        // Download itself.
        return type == 1 || type == 2 ? StringUtils.concat2(downloadDir, "ColorFile/") : downloadDir;
    }

    public static void hideKeyboard(View view) {
        try {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService("location");
        if (locationManager == null) {
            return false;
        }
        // False when no LocationManager service is available; otherwise the result reflects the
        // GPS provider setting.
        return locationManager.isProviderEnabled("gps");
    }

    public static boolean hasDataTreePermission(Context context) {
        for (UriPermission uriPermission : context.getContentResolver().getPersistedUriPermissions()) {
            // Needs a persisted read grant on exactly the Android/data tree URI; a grant on a
            // subfolder does not match.
            if (uriPermission.isReadPermission() && uriPermission.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                return true;
            }
        }
        return false;
    }

    public static String saveStreamToFile(String path, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        File file = new File(path);
        int available = 0;
        FileOutputStream fileOutputStream = null;
        try {
            // Creates missing parent directories and replaces any existing file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // The buffer size comes from available(), which only estimates what can be read
            // without blocking; the loop still reads to the end of the stream.
            available = inputStream.available();
            if (available != 0) {
                byte[] buffer = new byte[available];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // Both streams are closed on success and on failure, so the caller must not reuse
            // inputStream.
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                inputStream.close();
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
            return null;
        }
        try {
            // When available() reported zero, nothing was copied, so the empty file is removed and
            // null is returned.
            if (available == 0) {
                file.delete();
                return null;
            }
            return file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
