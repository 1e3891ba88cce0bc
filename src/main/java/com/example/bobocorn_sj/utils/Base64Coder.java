package com.example.bobocorn_sj.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Coder {

    /** The bitmap as JPEG, in Base64 text broken into lines. */
    public static byte[] encodeLines(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // DEFAULT breaks the output with a newline every 76 characters; NO_WRAP would give one
        // line.
        return Base64.encode(out.toByteArray(), Base64.DEFAULT);
    }
}
