package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for photos: a size and quality limit, a text watermark.
 */
public class BitmapUtil {

    /** Re-encodes the bitmap as JPEG, lowering the quality until it is at most 100 KB. */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Qualities tried are 90, 80, … 10; at 10 the loop stops even when still above 100 KB.
        while (out.size() > 100 * 1024 && quality > 10) {
            // Without the reset the next encoding would be appended to the last one.
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The limit holds for the JPEG bytes only; the decoded pixels in memory are not limited.
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        // When the bytes do not decode, the original comes back unchanged.
        return bitmap == null ? image : bitmap;
    }

    /**
     * A copy of src with the text drawn in white on a dark band at its bottom left, paddingLeft
     * pixels from the left and paddingBottom pixels from the bottom. No text gives a plain copy.
     */
    public static Bitmap addWaterMark(Context context, Bitmap src, String text, int paddingLeft, int paddingBottom) {
        // A mutable copy, since Canvas draws only on a mutable bitmap; src stays as it was.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 1080-pixel-wide photo gets 54-pixel text; anything under 240 pixels wide gets 12.
        paint.setTextSize(Math.max(result.getWidth() / 20f, 12f));
        float baseline = result.getHeight() - paddingBottom;
        Paint band = new Paint();
        band.setColor(Color.argb(128, 0, 0, 0));
        // ascent is negative, so the band spans the glyphs, widened by half paddingLeft at each
        // side and a quarter of paddingBottom above and below.
        canvas.drawRect(paddingLeft / 2f, baseline + paint.ascent() - paddingBottom / 4f,
                paddingLeft + paint.measureText(text) + paddingLeft / 2f, baseline + paint.descent() + paddingBottom / 4f, band);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, paddingLeft, baseline, paint);
        return result;
    }

    /** The bitmap scaled down so that its longer side is at most maxSize; a smaller one as it is. */
    public static Bitmap TransformSize(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // A 4000 × 3000 bitmap with maxSize 1000 gets scale 0.25 and becomes 1000 × 750.
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
