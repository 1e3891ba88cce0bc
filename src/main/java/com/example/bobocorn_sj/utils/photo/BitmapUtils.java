/*
 * Saves bitmaps into the app's external pictures folder and decodes bitmaps from content Uris with
 * an optional maximum width. On API 28 and above, decoding uses ImageDecoder, whose header
 * callback sets a scaled target size. Below API 28 a BitmapFactory path opens the Uri three times:
 * once for the bounds, once for the pixels at a power-of-two sample size, and once to read the
 * EXIF orientation before rotating. Saving picks the compress format from the file name's
 * extension. All methods are static and share no mutable state.
 */
package com.example.bobocorn_sj.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Size;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /**
     * Buffer size for the file write, so the encoder's small writes reach the disk in 8 KB chunks.
     */
    private static final int BUFFER_SIZE = 8192;

    // 工具类禁止实例化
    private BitmapUtils() {
    }

    /**
     * 保存 Bitmap 到应用外部私有存储的图片目录
     * 使用 BufferedOutputStream 缓冲写入，try-with-resources 关闭资源
     *
     * @param context   上下文（用于获取存储目录）
     * @param bitmap    要保存的图片
     * @param fileName  保存的文件名
     * @param quality   压缩质量（0-100）
     * @return 保存后的文件绝对路径，失败返回 null
     */
    public static String saveBitmapFast(Context context, Bitmap bitmap, String fileName, int quality) {
        // 入参非空校验
        if (context == null || bitmap == null || fileName == null) {
            // A missing argument returns null before storage is touched, and nothing is logged.
            return null;
        }

        // 获取应用私有外部目录
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not currently available, for
        // example when it is unmounted.
        if (picturesDir == null) {
            Log.e(TAG, "外部存储不可用");
            return null;
        }

        // 目录不存在时创建
        if (!picturesDir.exists()) {
            // If mkdirs reports failure, saving stops before any file is opened.
            if (!picturesDir.mkdirs()) {
                Log.e(TAG, "创建文件夹失败");
                return null;
            }
        }

        // An existing file with the same name is truncated and overwritten when the stream opens.
        File imageFile = new File(picturesDir, fileName);
        // 使用 try-with-resources + 缓冲流：自动关闭资源，减少 IO 次数
        try (FileOutputStream fos = new FileOutputStream(imageFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE)) {

            // 根据文件名后缀自动匹配压缩格式
            Bitmap.CompressFormat format = getFormat(fileName);
            // Quality runs from 0 to 100 and is ignored for lossless PNG. compress reports an
            // encoding failure by returning false, and the method then falls through to return
            // null.
            boolean success = bitmap.compress(format, quality, bos);
            bos.flush(); // 确保缓冲区数据写入文件

            if (success) {
                Log.d(TAG, "保存成功: " + imageFile.getAbsolutePath());
                return imageFile.getAbsolutePath();
            }
        } catch (IOException e) {
            Log.e(TAG, "文件 I/O 异常: " + e.getMessage());
        } catch (Exception e) {
            // Runtime exceptions are logged here as well and also end in null instead of reaching
            // the caller.
            Log.e(TAG, "未知异常: " + e.getMessage());
        }

        return null;
    }

    /**
     * 根据文件名后缀匹配压缩格式
     */
    private static Bitmap.CompressFormat getFormat(String fileName) {
        // Matching is case-insensitive, so photo.PNG selects PNG. Any other or missing extension,
        // including .jpg, falls back to JPEG.
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (lowerName.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * 从 Uri 解码 Bitmap
     * API 28+ 用 ImageDecoder 解码，低版本用 BitmapFactory
     *
     * @param context       上下文（用于获取 ContentResolver）
     * @param uri           图片 Uri
     * @param targetWidth   目标最大宽度（小于等于 0 则不缩放）
     * @return 解码后的 Bitmap，失败返回 null
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int targetWidth) {
        // 入参校验：避免空指针
        if (context == null || uri == null) {
            return null;
        }

        // Only IOException is caught; runtime exceptions from resolving or decoding the Uri still
        // reach the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return decodeWithImageDecoder(context, uri, targetWidth);
            } else {
                return decodeWithBitmapFactory(context, uri, targetWidth);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 重载方法：使用默认最大宽度 1920
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        return decodeBitmapFromUri(context, uri, 1920);
    }

    /**
     * API 28+：用 ImageDecoder 解码，超出目标宽度时按比例缩放
     */
    private static Bitmap decodeWithImageDecoder(Context context, Uri uri, int targetWidth) throws IOException {
        // Repeats the version check so the API 28 calls stay guarded inside this method; a caller
        // below P gets null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        ImageDecoder.Source source = ImageDecoder.createSource(
                context.getContentResolver(), uri
        );

        // The header listener runs after the image header is read and before pixels are decoded,
        // so the target size set here decides the decoded dimensions.
        return ImageDecoder.decodeBitmap(source, (decoder, info, stream) -> {
            // 使用软件内存分配
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);

            // 目标宽度缩放：按宽度比例计算高度
            if (targetWidth > 0) {
                Size size = info.getSize();
                int outWidth = size.getWidth();
                int outHeight = size.getHeight();
                // Only downscales. A 4000x3000 image with targetWidth 1920 gives ratio 0.48 and a
                // target of 1920x1440, while an image 1920 wide or narrower keeps its size.
                if (outWidth > targetWidth) {
                    float ratio = (float) targetWidth / outWidth;
                    // The cast truncates, so a fractional height is rounded down.
                    int targetHeight = (int) (outHeight * ratio);
                    decoder.setTargetSize(targetWidth, targetHeight);
                }
            }
        });
    }

    /**
     * API 28 以下：BitmapFactory 解码
     * 流程：预解码获取尺寸→计算采样率→RGB_565 配置解码→EXIF 旋转校正
     */
    private static Bitmap decodeWithBitmapFactory(Context context, Uri uri, int targetWidth) throws IOException {
        // 步骤1：预解码，只获取图片原始尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 关键：只读尺寸，不加载像素

        ContentResolver resolver = context.getContentResolver();
        InputStream is = resolver.openInputStream(uri);
        if (is == null) return null;

        // In bounds mode decodeStream returns null and only fills outWidth and outHeight, which
        // calcInSampleSize reads next.
        BitmapFactory.decodeStream(is, null, options);
        is.close();

        // 步骤2：计算采样率（targetWidth<=0 则不缩放，inSampleSize=1）
        options.inSampleSize = calcInSampleSize(options, targetWidth);

        // 步骤3：正式解码
        options.inJustDecodeBounds = false; // 关闭只读尺寸，开始加载像素
        // 使用 RGB_565 替代 ARGB_8888（无透明通道，内存减半）
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // 重新获取输入流（上一个流已关闭）
        is = resolver.openInputStream(uri);
        if (is == null) return null;
        // BitmapFactory keeps one pixel out of every inSampleSize in each direction, so a sample
        // of 4 gives a quarter of the width and height.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();

        // Null here means the stream could not be decoded as an image.
        if (bitmap == null) return null;

        // 步骤4：EXIF 旋转校正
        int rotation = getExifRotation(context, uri);
        if (rotation != 0) {
            bitmap = rotateBitmap(bitmap, rotation);
        }

        return bitmap;
    }

    /**
     * 根据目标宽度计算采样率
     */
    private static int calcInSampleSize(BitmapFactory.Options options, int targetWidth) {
        if (targetWidth <= 0) return 1; // 不缩放，保留原始分辨率

        int outWidth = options.outWidth;
        // Example: outWidth 4000 and targetWidth 1920 tests 4000, then 2000, then 1000, returning
        // 4 for a decoded width of about 1000. If the bounds pass left outWidth non-positive, the
        // loop never runs and 1 is returned.
        int inSampleSize = 1;

        // 循环翻倍采样率，直到宽度不大于目标宽度
        while (outWidth / inSampleSize > targetWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * 通过 Uri 读取 EXIF 旋转角度
     */
    private static int getExifRotation(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes this stream on every path, including the returns inside the
        // switch.
        try (InputStream is = resolver.openInputStream(uri)) {
            if (is == null) return 0;

            ExifInterface exif = new ExifInterface(is);
            // 读取 EXIF 中的旋转方向标签
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );

            // 转换为旋转角度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal orientation and the mirrored or transposed values all map to 0, so those
                // images are left as decoded.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 旋转 Bitmap，生成新实例时回收原 Bitmap
     */
    private static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees); // 按指定角度旋转

        // 创建旋转后的 Bitmap（filter=true 启用过滤）
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                source, 0, 0,
                source.getWidth(), source.getHeight(),
                matrix, true
        );

        // 若新旧 Bitmap 不是同一实例，回收原 Bitmap
        if (rotatedBitmap != source) {
            // The caller's reference to source becomes unusable after this, which is why
            // decodeWithBitmapFactory reassigns its bitmap variable to the result.
            source.recycle();
        }

        // For 90 or 270 degrees the returned bitmap has its width and height swapped.
        return rotatedBitmap;
    }
}
