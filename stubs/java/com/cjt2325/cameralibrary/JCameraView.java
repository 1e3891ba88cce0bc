package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for CameraView's JCameraView (a camera device, not rebuilt): a plain view with a shutter
 * (child 0, 拍照) that hands the listener a frame it makes, and, when the features allow video, a
 * record button (child 1, 录像) that writes a short file in the save path and hands over its path.
 * As with a camera, the two take only while the preview runs, from onResume to onPause.
 */
public class JCameraView extends LinearLayout {
    /** setFeatures value that allows photos only (the library's BUTTON_STATE_ONLY_CAPTURE). */
    private static final int ONLY_CAPTURE = 0x101;
    private final Button shutter;
    private final Button record;
    private JCameraListener listener;
    private String saveVideoPath;
    private boolean previewing;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        shutter = new Button(context);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> {
            if (listener != null && previewing) {
                listener.captureSuccess(frame());
            }
        });
        record = new Button(context);
        record.setText("录像");
        record.setOnClickListener(v -> {
            if (listener != null && previewing) {
                listener.recordSuccess(writeVideo(), frame());
            }
        });
        addView(shutter);
        addView(record);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        // Only photos-only changes anything here; the library's recorder-only value 0x102 also
        // stops photos, which this stub still takes.
        record.setVisibility(state == ONLY_CAPTURE ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignored here, unlike the library, which sets the recording bit rate.
     */
    public void setMediaQuality(int quality) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    /** A 1280×960 frame of one grey, as a sensor would hand over. */
    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private String writeVideo() {
        File file = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
