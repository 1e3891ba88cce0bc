package com.example.bobocorn_sj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The camera, album and crop intents, and copies of picked pictures behind the FileProvider. */
public class PhotoUtils {

    private static Uri providerUri(Context context, File file) {
        // The authority must match the manifest's FileProvider and the file lie in its paths, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
    }

    /** Starts the camera writing into a new file of the app's pictures; returns that file's Uri. */
    public static Uri takePhoto(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = providerUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The camera writes to EXTRA_OUTPUT, so the caller keeps this Uri to find the photo.
        return uri;
    }

    /** Starts the album; the picture chosen comes back as the result's data. */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Copies the picture into the app's pictures; returns the copy's Uri, or null when it cannot be read. */
    public static Uri copyFileToApp(Context context, Uri uri) {
        String path = copyFile(context, uri);
        return path == null ? null : providerUri(context, new File(path));
    }

    /** The folder subDir under the app's own pictures folder, made when missing. */
    public static File getAppImageDirectory(Context context, String subDir) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Internal storage when external app storage is unavailable.
        File dir = new File(root != null ? root : context.getFilesDir(), subDir);
        dir.mkdirs();
        return dir;
    }

    /** Copies the picked image into the app's pictures; the copy's path, or null when it could not be read. */
    public static String copyFile(Context context, Uri uri) {
        // The leading slash still puts picked under the pictures folder.
        File file = new File(getAppImageDirectory(context, "/picked"), "img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end and, with this buffer, never 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Starts the crop of orgUri, which writes a width × height JPEG to desUri. */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop app must read orgUri and write desUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // The result comes only through desUri, not as a bitmap in the reply's extras.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Throws ActivityNotFoundException when no app handles this action.
        activity.startActivityForResult(intent, requestCode);
    }
}
