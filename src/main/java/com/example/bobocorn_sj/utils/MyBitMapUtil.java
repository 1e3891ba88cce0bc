package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class MyBitMapUtil {

    /** Scales the bitmap to the ImageView's size (when it has one), shows it there and returns it. */
    public static Bitmap resultBitmap(Bitmap bitmap, ImageView imageView, Context context) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before layout the view's size is 0, and the bitmap is shown as given.
        if (width > 0 && height > 0) {
            // Stretched to exactly width × height, so the aspect ratio is not kept.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }
}
