/*
 * A full-screen capture screen that returns either a photo path or a video URL to the caller.
 * initView sets the save folder, configures the camera view and asks for camera permission. It
 * also reads the FLAG and cinemaname extras that the capture callback uses later. A photo may be
 * watermarked, then it is resized, saved, and its path is returned with position "0". A video
 * returns its URL with position "1". Both use result code 1 and finish. onResume resumes the
 * camera view only after permission was granted, while onPause always pauses it.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.utils.BitmapUtil;
import com.example.bobocorn_sj.utils.FileUtil;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.PhotoUtils;
import com.example.bobocorn_sj.utils.photo.BitmapUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;

public class CameraVideoActivity extends BaseSwipebackActivity {
    private JCameraView jCameraView;
    private Context context;
    private Bitmap tempBmp;

    /**
     * Directory from PhotoUtils, passed to the camera view as its video save path.
     */
    private File videoFolder;
    /**
     * Set once the camera permission is granted; only then does onResume call jCameraView.onResume.
     */
    private boolean granted=false;//是否允许
    private final int PHOTO_REQUEST_CAREMA = 1;
    /**
     * When this equals "zhengdiAdvert", captured photos get cinemaname drawn onto them; it is null
     * when the extra is missing, which the capture callback checks.
     */
    private String flag = "";
    private String cinemaname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_video;
    }

    @Override
    public void initView() {
        // createSaveVideoPath must run before initJCamera, which reads videoFolder.
        context = this;
        createSaveVideoPath();
        initJCamera();
        // granted becomes true only when every requested permission is given, and it is read on
        // the next onResume.
        XXPermissions.with(this).permission(Permission.CAMERA).request((permissions, all) -> granted = all);
        if (getIntent()!=null){
            flag = getIntent().getStringExtra("FLAG");
            cinemaname = getIntent().getStringExtra("cinemaname");
        }
    }



    private void createSaveVideoPath() {
        videoFolder = PhotoUtils.getAppImageDirectory(this, "/JCamera");
    }

    private void initJCamera() {
        //初始化拍摄控件
        jCameraView = findViewById(R.id.jcameraview);


        // The camera view is configured only when the folder path is non-empty. Otherwise no
        // listener is set and a capture returns nothing to the caller.
        if (!"".equals(videoFolder.toString())) {
            jCameraView.setSaveVideoPath(videoFolder.toString());

            // A missing only_photo extra, or any value other than "photo", takes the else branch.
            if (getIntent().getStringExtra("only_photo")!=null && getIntent().getStringExtra("only_photo").equals("photo")){
                jCameraView.setFeatures(0x101); //只有拍照功能
            }else {
                jCameraView.setFeatures(0x103);//拍照 或 摄像
            }
            jCameraView.setMediaQuality(2000000);
            jCameraView.setJCameraLisenter(new JCameraListener() {
                @Override
                public void captureSuccess(Bitmap bitmap) {
                    Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                    tempBmp = bitmap;
                    if (flag != null && flag.equals("zhengdiAdvert")) {
                        tempBmp = BitmapUtil.addWaterMark(CameraVideoActivity.this, bitmap, cinemaname, 200, 80);
                    }
                    Bitmap smallBitmap = BitmapUtil.TransformSize(tempBmp, 1024);
                    String picture = BitmapUtils.saveBitmapFast(CameraVideoActivity.this, smallBitmap, "img_" + System.currentTimeMillis() + ".jpg", 100);
                    LogUtil.e("JCameraView", "picture====" + picture);
                    Intent intent = new Intent();
                    intent.putExtra("path_photo", picture);
                    intent.putExtra("position","0");
                    setResult(1, intent);
                    finish();
                }

                @Override
                public void recordSuccess(String url, Bitmap firstFrame) {
                    //获取首帧图片
                    String imgPathVideo = FileUtil.saveBitmap("JCamera", firstFrame, context);
                    LogUtil.e("JCameraView",  "url = " + url + ", Bitmap = " + imgPathVideo);
                    Log.i("CJT", "url = " + url + ", Bitmap = " + imgPathVideo);
                    Intent intent = new Intent();
                    intent.putExtra("video", url);
                    LogUtil.e("JCameraView",  "url====" + url);
                    intent.putExtra("position","1");
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the view from resuming the camera before permission is granted.
        if (granted) {
            jCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called whether or not permission was granted.
        jCameraView.onPause();
    }
}
