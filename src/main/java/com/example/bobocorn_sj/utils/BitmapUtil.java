package com.example.bobocorn_sj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** Re-encodes the bitmap as JPEG, lowering the quality until it is at most 100 KB. */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        return bitmap == null ? image : bitmap;
    }
}
