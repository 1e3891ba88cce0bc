package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Saves the bitmap as a JPEG in the app's folder dirName; its path, or "" when it could not. */
    public static String saveBitmap(String dirName, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return "";
        }
        // External app storage can be unavailable; then the internal files folder is used.
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), dirName);
        // If the folder can't be made, opening the file throws and "" comes back.
        dir.mkdirs();
        File file = new File(dir, "frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
