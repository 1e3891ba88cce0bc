package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoUtils {

    /** The folder subDir under the app's own pictures folder, made when missing. */
    public static File getAppImageDirectory(Context context, String subDir) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(root != null ? root : context.getFilesDir(), subDir);
        dir.mkdirs();
        return dir;
    }

    /** Copies the picked image into the app's pictures; the copy's path, or null when it could not be read. */
    public static String copyFile(Context context, Uri uri) {
        File file = new File(getAppImageDirectory(context, "/picked"), "img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
