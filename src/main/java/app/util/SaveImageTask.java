/*
 * Background task that downloads an image URL through Glide into a local file and derives a file
 * name and extension from the URL. It then inserts the bytes into the shared MediaStore image
 * collection. doInBackground returns the new content URI as a string, or null, and onPostExecute
 * turns that into a success or error toast.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.strings.StringUtils;

import com.bumptech.glide.Glide;

import com.midnight.facesearch.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageTask extends AsyncTask {
    /**
     * Holds the application context from the constructor and is set to null once the result is
     * shown.
     */
    public Context context;

    @Override
    public Object doInBackground(Object[] params) {
        File file;
        String url = (String) params[0];
        try {
            // Blocks the background thread until Glide finishes; Integer.MIN_VALUE for both sizes
            // is Glide's original-size value. Any failure leaves file null.
            file = Glide.with(this.context).asFile().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            file = null;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        // Drops the query text before the extension is read, so a query such as ?w=200 does not
        // end up in the name.
        int queryStart = url.indexOf("?");
        if (queryStart != -1) {
            url = url.substring(0, queryStart);
        }
        String extension = "png";
        String suffix = ".png";
        // Example: a URL ending in tom.photo.jpg splits into tom, photo and jpg, so the extension
        // is jpg. A last segment with no dot keeps png.
        String[] parts = url.substring(url.lastIndexOf('/') + 1).split("\\.");
        if (parts.length > 1) {
            extension = parts[parts.length - 1];
            suffix = StringUtils.concat2(".", extension);
        }
        // The name is pic_ followed by whole seconds since the epoch and the suffix.
        String fileName = StringUtils.newBuilder("pic_").append(System.currentTimeMillis() / 1000).append(suffix).toString();
        try {
            // insertImage closes this FileInputStream on every path.
            Uri imageUri = insertImage(this.context, new FileInputStream(file), fileName, extension);
            if (imageUri == null) {
                return null;
            }
            return imageUri.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) {
            ToastUtils.showError(R.string.errorSave);
        } else {
            ToastUtils.showSuccess(this.context.getString(R.string.saved));
        }
        // Released so the task keeps no context after it finishes.
        this.context = null;
    }

    public SaveImageTask(Context context) {
        // Keeping the application context means the task holds no reference to the caller's
        // activity during the download.
        this.context = context.getApplicationContext();
    }

    public static Uri insertImage(Context context, InputStream inputStream, String displayName, String extension) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", displayName);
        contentValues.put("description", displayName);
        // The MIME type is image/ plus the extension, for example image/png for the default.
        contentValues.put("mime_type", "image/" + extension);
        // Inserts the row first; the bytes are then written through the returned URI.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            // Copies in 1444-byte chunks until read returns -1.
            byte[] buffer = new byte[1444];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            if (outputStream != null) {
                outputStream.flush();
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether the copy succeeds or fails.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
