/*
 * A screen for filling in and submitting an ad monitoring task: it loads the task named by the
 * "content_monitor_id" extra, fills the form from the reply, lets the user pick a day and attach
 * photos or videos, and posts everything back. Attachments come from the camera screen or the
 * gallery through onActivityResult into worker threads, which post file paths to a main-thread
 * Handler; photoPath then appends each path to datas and rebuilds fileList, which httpData
 * uploads. The date field is shared by the detail load, the date picker and the submit request.
 * initView must run before any HTTP call because it creates loadingDialog and reads monitorId.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import ando.widget.pickerview.builder.TimePickerBuilder;
import ando.widget.pickerview.listener.OnTimeSelectListener;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.zd.adapter.GridViewAddImageAdapter;
import com.example.bobocorn_sj.ui.zd.bean.JianboDetailBean;
import com.example.bobocorn_sj.utils.FileSizeUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.PhotoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.example.bobocorn_sj.widget.xxpermission.PermissionInterceptor;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are package-private because the binder in the same package assigns them
 * directly, so renaming one means changing the binder too.
 */
public class CreateJianboActivity extends BaseActivity {

    TextView mTvTitle;

    TextView mCinemaName;

    TextView mAdvertPlan;

    EditText mEditCinemaHall;

    TextView mTvJianboTime;

    TextView mTvDemand;

    TextView mTvRejectReason;

    GridView gridView;

    RelativeLayout rlCinema;

    RelativeLayout rlAuditLayout;

    TextView mAuditStatus;

    /**
     * Kept as a plain View because it is only shown or hidden, never cast to a widget type.
     */
    View mLineStatus;

    RelativeLayout mRejectLayout;

    /**
     * 拍照
     */
    String photo_path;
    /**
     * 摄像
     */
    String video_path;

    // 全局变量
    private List<Map<String, Object>> datas = new ArrayList<>();
    /**
     * Request codes for activities started from this screen. The camera screen's result is read by
     * the resultCode == 1 branch in onActivityResult, not by the PHOTO_REQUEST_CAREMA switch case.
     */
    private final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Both gallery codes are matched only inside the RESULT_OK switch, so a cancelled pick never
     * reaches them.
     */
    private final int VIDEO_REQUEST_GALLERY = 3;// 从相册中选择 视频
    /**
     * Rebuilt by photoPath from every entry in datas, so it lists all attachments in the order
     * they were added. It is null until the first attachment arrives.
     */
    private List<File> fileList;

    /**
     * Reassigned on each showdialog call; the option handlers dismiss whichever dialog is current.
     */
    private Dialog dialog;
    private GridViewAddImageAdapter gridViewAddImageAdapter;

    private static final String TAG = "CreateJianboActivity";

    /**
     * 选择内容id
     */
    private static final int ADVERT_PLAN = 1001;
    /**
     * Compared with resultCode, not requestCode, in onActivityResult. A result with code 0 and
     * non-null data sets the cinema name and cinemaCode.
     */
    private static final int CINEMA_NAME = 0;
    /**
     * Set from the advert-plan result in onActivityResult.
     */
    String content_plan_id;


    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/JCamera/";

    private OkCancelDialog okCancelDialog;

    /**
     * Sent as id by both httpDetail and httpData.
     */
    private String monitorId;


    /**
     * Holds the "yyyy-MM-dd" string loaded with the task or picked in showTime, and is sent as
     * monitor_date.
     */
    String date = "";
    /**
     * Filled either by httpGetCinema or by a CINEMA_NAME result, and whichever runs last wins.
     */
    String cinemaCode = "";

    /**
     * Each detail reply is appended and the list is never cleared, so repeated loads pile up
     * entries.
     */
    private List<JianboDetailBean.ResponseBean> jianboDetailList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_jianbo;
    }

    @Override
    public void initView() {
        initToolBar();
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // The SPUtils values are compared as strings. With gid "19", type "1" makes the cinema row
        // accept taps, and type "0" blocks taps and fetches the cinema from the server. Any other
        // combination leaves the row's layout defaults and skips the fetch.
        if (SPUtils.getValue(this, "gid").equals("19") && SPUtils.getValue(this, "type").equals("1")) {
            rlCinema.setFocusable(true);
            rlCinema.setFocusableInTouchMode(true);
            rlCinema.setClickable(true);
        }else if (SPUtils.getValue(this, "gid").equals("19") && SPUtils.getValue(this, "type").equals("0")){
            rlCinema.setFocusable(false);
            rlCinema.setFocusableInTouchMode(false);
            rlCinema.setClickable(false);
            httpGetCinema();
        }
        // The adapter is given datas itself, and photoPath calls notifyDataSetChanged after each
        // addition to refresh the grid.
        gridViewAddImageAdapter = new GridViewAddImageAdapter(datas, this);
        gridView.setAdapter(gridViewAddImageAdapter);
        // Every grid cell opens the attachment chooser, whatever its position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 添加图片按钮
                showdialog();
            }
        });


        Intent intent = getIntent();
        // Read before httpDetail so the detail request carries the task id; a missing extra leaves
        // monitorId null.
        monitorId = intent.getStringExtra("content_monitor_id");
        mAdvertPlan.setSelected(true);
        httpDetail();
    }

    private void initToolBar() {
        mTvTitle.setText("广告监播任务");
    }


    /**
     * Handles only the date row and the submit button. Taps on the cinema and advert-plan rows,
     * which the binder also sends here, match neither id and do nothing.
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.rl_jianbo_time) {
            showTime();
        } else if (id == R.id.tv_submit) {
            // Only a click whose id is R.id.ok dismisses the confirmation and submits.
            okCancelDialog = new OkCancelDialog(this, "", R.style.ShareDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ok) {
                        okCancelDialog.dismiss();
                        httpData();
                    }

                }
            }, "确认提交？");
            okCancelDialog.show();
        }
    }


    /**
     * Builds a chooser sheet anchored at the bottom and as wide as the screen, with camera,
     * image-gallery, video-gallery and cancel options. Each option first dismisses the sheet, then
     * requests its permissions through XXPermissions and goes on only in onGranted.
     */
    public void showdialog() {
        View view = LayoutInflater.from(CreateJianboActivity.this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_gallery = view.findViewById(R.id.tv_gallery);
        TextView tvGalleryVideo = view.findViewById(R.id.tv_gallery_video);
        // The video option is switched to visible here rather than left to the layout's own
        // setting.
        tvGalleryVideo.setVisibility(View.VISIBLE);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // getWidth is the full display width in pixels, so the sheet spans the screen.
        lp.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // 取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏窗体
                dialog.dismiss();
            }
        });
        // 拍照
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                XXPermissions.with(CreateJianboActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when every requested permission was granted, so
                                // a partial grant starts nothing.
                                if (all) {
                                    Intent intent = new Intent(CreateJianboActivity.this, CameraVideoActivity.class);
                                    // The PHOTO_REQUEST_CAREMA switch case only breaks. The camera
                                    // screen's real result is delivered through resultCode 1 and
                                    // handled further down in onActivityResult.
                                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                                }
                            }
                        });
            }

        });

        //从相册选择视频
        tvGalleryVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Picking a video asks for both the video and audio media read permissions.
                XXPermissions.with(CreateJianboActivity.this)
                        .permission(Manifest.permission.READ_MEDIA_VIDEO)
                        .permission(Manifest.permission.READ_MEDIA_AUDIO)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    galleryVideo();
                                }
                            }
                        });
            }
        });
        // 从相册选择
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                XXPermissions.with(CreateJianboActivity.this)
                        .permission(Manifest.permission.READ_MEDIA_IMAGES)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    gallery();
                                }
                            }
                        });


            }
        });
    }

    // 从相册中选择
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    // 从相册中选择视频
    public void galleryVideo() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//调用android的图库
        intent.setType("video/*");
        startActivityForResult(intent, VIDEO_REQUEST_GALLERY);
    }

    /**
     * Turns a content Uri into a file path by reading the DATA column of the first row. Returns
     * null when the resolver gives no cursor.
     */
    private String getVideoPathFromUri(Intent data) {
        Uri videoUri = data.getData();
        String[] filePathColumn = { MediaStore.Video.Media.DATA };
        Cursor cursor = getContentResolver().query(videoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            cursor.moveToFirst();
            String videoPath = cursor.getString(columnIndex);
            cursor.close();
            return videoPath;
        }
        return null;
    }


    /**
     * Turns the picked Uri into a path, starts attaching it, then measures its size in megabytes.
     * The size warning does not cancel the attachment, which has already started. For example, a
     * 120 MB file is attached and a toast is shown, while a 40 MB file is attached without one.
     */
    private void getVideoFileResult(int requestCode, int resultCode, Intent data) {
        Uri projUri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(projUri, proj, null, null, null);
        cursor.moveToFirst();
        String VIDEOPATH = cursor.getString(cursor.getColumnIndex(proj[0]));
        LogUtils.e(TAG, "onActivityResult:VIDEOPATH   --- > " + VIDEOPATH);
        uploadGalleyVideo(VIDEOPATH);

        // 3: size in MB
        Double size = FileSizeUtil.getFileOrFilesSize(VIDEOPATH, 3);
        LogUtils.e(TAG, "onActivityResult:size  --- >  " + size);
        if (!(size < 100.00)) {
            ToastUtils.showLongToast(mContext, "视频大小不能超过100MB请调整大小");
        }
        if (cursor != null) {
            //释放游标
            cursor.close();
        }
    }


    /**
     * 结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // These branches are not exclusive: resultCode is tested again against 1, ADVERT_PLAN (1001)
        // and CINEMA_NAME (0) regardless of requestCode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAREMA:
                    break;
                // For example, a gallery image comes back with RESULT_OK and requestCode 2. Its
                // Uri is copied to a local file, and that path is compressed and attached.
                case PHOTO_REQUEST_GALLERY:
                    if (result != null && result.getData() != null) {
                        // The Uri is copied to a file first because uploadImage works on a
                        // filesystem path.
                        String path = PhotoUtils.copyFile(this, result.getData());
                        uploadImage(path);
                    }
                    break;
                case VIDEO_REQUEST_GALLERY:
                    if (result != null && result.getData() != null) {
                        String videoPath = getVideoPathFromUri(result);
                        uploadGalleyVideo(videoPath);
                    }
                    break;
            }
        }
        // Position "0" reads the photo path from path_photo and compresses it. Position "1" reads
        // the recording from the video extra and attaches it without compression. Any other
        // position is ignored.
        if (resultCode == 1) {
            if (result.getStringExtra("position").equals("0")) {
                photo_path = result.getStringExtra("path_photo");
                uploadImage(photo_path);
            } else if (result.getStringExtra("position").equals("1")) {
                video_path = result.getStringExtra("video");
                uploadVideo(video_path);
            }
        }

        // The advert-plan result's subject is shown, and its id is kept in content_plan_id.
        if (resultCode == ADVERT_PLAN && null != result) {
            String subject = result.getStringExtra("subject");
            content_plan_id = result.getStringExtra("content_plan_id");
            mAdvertPlan.setText(subject);
        }

        // The extra named zzb supplies cinemaCode.
        if (resultCode == CINEMA_NAME && null != result){
            String cinemaName = result.getStringExtra("cinema_name");
            mCinemaName.setText(cinemaName);
            cinemaCode = result.getStringExtra("zzb");
        }

    }

    /**
     * 上传图片
     *
     * @param imagepath
     */
    private void uploadImage(String imagepath) {
        // Compression runs on a new thread because it reads and writes files. The result goes to
        // the main thread through handler.
        new Thread() {
            @Override
            public void run() {
                // 执行耗时操作

                File file = new File(imagepath);
                // Whether the file exists is only logged, and the method continues either way.
                if (file.exists()) { //源文件存在
                    Log.d("images", "源文件存在" + imagepath);
                } else { //源文件不存在
                    Log.d("images", "源文件不存在" + imagepath);
                }

                File compressedFile = null;
                // An IOException leaves compressedFile null, and the method then returns below
                // without attaching anything.
                try {
                    compressedFile = new Compressor(CreateJianboActivity.this).compressToFile(new File(imagepath));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (compressedFile != null && compressedFile.exists()) { //压缩后的文件存在
                    Log.d("images", "压缩后的文件存在" + compressedFile.getAbsolutePath());
                } else { //压缩后的文件不存在
                    Log.d("images", "压缩后的不存在" + (compressedFile != null ? compressedFile.getAbsolutePath() : imagepath));
                    // A non-null compressed file that does not exist is still posted; only a null
                    // result stops here.
                    if (compressedFile == null) {
                        return;
                    }
                }
                Message msg = new Message();
                // This what value marks a compressed image. handleMessage treats it the same as
                // video code 1.
                msg.what = 0xAAAAAAAA;
                msg.obj = compressedFile.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * 上传录制Video
     * @param videopath
     */
    private void uploadVideo(String videopath) {
        // Reads the video_path field, which is set just before the call, and posts its absolute
        // path with code 1. No compression is done.
        new Thread() {
            @Override
            public void run() {
                // 执行耗时操作
                Message msg = new Message();
                msg.what = 1;
                File videoFile = new File(video_path);
                msg.obj = videoFile.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * 上传相册video
     * @param videopath
     */
    private void uploadGalleyVideo(String videopath) {
        // Posts the gallery video path unchanged under code 1. The Message is created before the
        // null check, so a null path leaves it unsent.
        new Thread() {
            @Override
            public void run() {
                // 执行耗时操作
                Message msg = new Message();
                msg.what = 1;
                // A null videopath (an unresolved gallery Uri) attaches nothing.
                if (videopath == null) {
                    return;
                }
                File videoFile = new File(videopath);
                msg.obj = videoFile.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * 显示照片
     *
     * @param path
     */
    public void photoPath(String path) {
        // 实例化一个 map 用来存储 图片
        Map<String, Object> map = new HashMap<String, Object>();
        // Each entry in datas is a map with a single "path" key.
        map.put("path", path);
        // 将 图片 存储
        datas.add(map);

        // fileList is replaced, not appended to. For example, after a photo and then a video,
        // datas holds two maps and fileList holds two Files in that order.
        fileList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            fileList.add(new File(String.valueOf(datas.get(i).get("path"))));
        }
        gridViewAddImageAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper, so photoPath and the adapter refresh run on the UI thread even
     * though the upload helpers post from worker threads.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xAAAAAAAA) {
                photoPath(msg.obj.toString());
            } else if (msg.what == 1) {
                photoPath(msg.obj.toString());
            }
        }
    };

    private void showTime() {
        // Only the first three of the picker's six columns are enabled, to match the day-level
        // format. The callback writes through CreateJianboActivity.this because its parameter is
        // also named date.
        new TimePickerBuilder(CreateJianboActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                CreateJianboActivity.this.date = getTime(date);
                mTvJianboTime.setText(CreateJianboActivity.this.date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build()
                .show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call and uses the default locale. Month and day are
        // zero-padded, so the third day of the second month gives "-02-03".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Sends the task id, the hall text, the date string and every attached file under
     * input_file[]. The loading dialog is shown before the network check and dismissed again when
     * offline.
     */
    private void httpData() {
        loadingDialog.show();
        if (!NetworkUtils.isConnected()) {
            loadingDialog.dismiss();
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", monitorId);
        // The hall value is whatever the edit box holds, trimmed, so an empty box sends an empty
        // string.
        httpParams.put("auditorium_id", mEditCinemaHall.getText().toString().trim());
        httpParams.put("monitor_date", date);
        httpParams.putFileParams("input_file[]", fileList);
        LogUtils.e(TAG + "----" + httpParams.toString());
        OkGoUtils.OkGoPost(HttpInterfaceCinema.CONTENT_MONITOR_TASK_CREATE, this, httpParams,
                this, loadingDialog, new NetCallBack() {
                    @Override
                    public void onSuccess(String backinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(backinfo);
                            String code = jsonObject.getString("code");
                            // Code "0" shows a success dialog that cannot be cancelled, so its
                            // button, which closes the screen, is the only way out.
                            if (code.equals("0")) {
                                new AlertIosDialog(CreateJianboActivity.this).builder(R.layout.view_alertios_dialog).setTitle(getResources().getString(R.string.dialog_tip)).setMsg("提交成功").setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        }).show();
                            } else {
                                // Any other code shows the server's msg text. A reply that is not
                                // valid JSON, or that lacks code, is only printed.
                                ToastUtils.showShortToast(CreateJianboActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Posts without parameters and copies the cinema name and code from the reply. Each array
     * element overwrites the one before, so with two cinemas the second is shown. An empty array
     * or a non-zero code changes nothing.
     */
    private void httpGetCinema() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        OkGoUtils.OkGoPost(HttpInterfaceCinema.GET_CINEMA_LIST, this, null,
                this, new NetCallBack() {
                    @Override
                    public void onSuccess(String backinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(backinfo);
                            String code = jsonObject.getString("code");
                            if (code.equals("0")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("response");
                                for (int i = 0 ; i < jsonArray.length() ; i++) {
                                    JSONObject cinema = jsonArray.getJSONObject(i);
                                    mCinemaName.setText(cinema.getString("cinemaname"));
                                    cinemaCode = cinema.getString("cinemacode");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unlike httpData, this checks the network before showing the loading dialog.
     */
    private void httpDetail() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", monitorId);
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterfaceCinema.CONTENT_MONITOR_TASK_DETAIL, this, httpParams,
                this, loadingDialog, new NetCallBack() {
                    @Override
                    public void onSuccess(String backinfo) {

                        Gson gson = new Gson();
                        // Gson maps the reply onto JianboDetailBean. A null response list ends the
                        // callback and leaves the form unchanged.
                        JianboDetailBean jianboDetailBean = gson.fromJson(backinfo, JianboDetailBean.class);
                        List<JianboDetailBean.ResponseBean> responseBean = jianboDetailBean.getResponse();
                        if (responseBean == null) {
                            return;
                        }
                        jianboDetailList.addAll(responseBean);
                        // Every pass writes the same views, so the last entry in the accumulated
                        // list decides what is shown.
                        for (int i = 0 ; i < jianboDetailList.size() ; i++) {
                            mCinemaName.setText(jianboDetailList.get(i).getCinemaname());
                            mAdvertPlan.setText(jianboDetailList.get(i).getSubject());
                            mEditCinemaHall.setText(jianboDetailList.get(i).getAuditorium_num());
                            // The loaded monitor date is stored in date, so submitting without
                            // picking a new day sends it back.
                            date = jianboDetailList.get(i).getMonitor_date();
                            mTvJianboTime.setText(date);
                            // Status "3" shows the audit status row, the ll_status view and the
                            // reject layout, and nothing in this code hides them again.
                            if (jianboDetailList.get(i).getStatus().equals("3")) {
                                rlAuditLayout.setVisibility(View.VISIBLE);
                                mLineStatus.setVisibility(View.VISIBLE);
                                mAuditStatus.setText(jianboDetailList.get(i).getStatus_fmt());
                                mRejectLayout.setVisibility(View.VISIBLE);
                            }
                            // An empty remark or rejection reason shows placeholder text instead.
                            mTvDemand.setText(jianboDetailList.get(i).getLast_remark().equals("") ? "暂无": jianboDetailList.get(i).getLast_remark());
                            mTvRejectReason.setText(jianboDetailList.get(i).getAudit_nopass_remark().equals("") ? "暂无" : jianboDetailList.get(i).getAudit_nopass_remark());
                        }
                    }
                });
    }

}
