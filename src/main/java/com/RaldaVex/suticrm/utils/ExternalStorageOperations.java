package com.RaldaVex.suticrm.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One text file of offline data on external storage, in the app's own folder
 * (Android/data/com.RaldaVex.suticrm/files). Callers pass the file name already encrypted and
 * write text they have encrypted themselves; this class stores and returns it unchanged.
 * Failures are logged and not thrown, so a failed write does not undo the server data a caller
 * has just loaded.
 */
public class ExternalStorageOperations {

    private static final String TAG = "ExternalStorage";
    private static final String APP_FOLDER = "Android/data/com.RaldaVex.suticrm/files";

    private File file;

    public ExternalStorageOperations(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
        file = new File(folder, fileName);
    }

    /**
     * Replaces the file's content with the text.
     */
    public void writeToFile(String data) {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "Directory not created: " + folder);
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "writeToFile failed: " + e.getMessage());
        } finally {
            close(outputStream);
        }
    }

    /**
     * Returns the file's content, or "" when the file does not exist or cannot be read.
     */
    public String readFromFile() {
        if (!file.exists()) {
            return "";
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int count = inputStream.read(buffer, read, buffer.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readFromFile failed: " + e.getMessage());
            return "";
        } finally {
            close(inputStream);
        }
    }

    /**
     * Deletes the file if it exists.
     */
    public void removeFile() {
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "File not deleted: " + file);
        }
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed: " + e.getMessage());
            }
        }
    }
}
