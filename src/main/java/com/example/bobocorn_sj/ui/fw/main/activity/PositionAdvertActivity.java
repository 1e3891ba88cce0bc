/*
 * Screen for uploading photos and videos of on-site advertising for a cinema: it works out the
 * cinema, lists the chosen advert's scenes and collects captured media per scene before
 * submitting. On start it asks for location permission, locates the device and fetches nearby
 * cinemas, filling in the cinema by itself when exactly one is found; if an advert id came with
 * the intent, it loads that advert's scenes. Tapping an empty slot in a scene row opens the camera
 * screen. The returned file is prepared on a worker thread and handed back through the main-thread
 * handler, which records it under the tapped row. Submitting flattens those per-row records into
 * parallel file and scene-id lists and posts them with the cinema, advert and task ids.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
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
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.main.adapter.InnerRecyAddImageAdapter;
import com.example.bobocorn_sj.ui.fw.main.adapter.PositionAdvertOuterAdapter;
import com.example.bobocorn_sj.ui.fw.main.bean.ActiveStoreDeatilBean;
import com.example.bobocorn_sj.ui.fw.store.bean.GetScenePlanBean;
import com.example.bobocorn_sj.ui.zd.activity.CameraVideoActivity;
import com.example.bobocorn_sj.ui.zd.activity.ImageShowActivity;
import com.example.bobocorn_sj.utils.LocationUtils;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a LocationListener, but positions arrive through the LocationUtils callback in
 * startGpsLocation, and onLocationChanged does nothing.
 */
public class PositionAdvertActivity extends BaseSwipebackActivity implements LocationListener {

    /**
     * ADVERT and CINEMA are compared with the result code, not the request code, in
     * onActivityResult, so the advert and cinema pickers must finish with these values as their
     * result code.
     */
    private static final int ADVERT = 101;
    private static final int CINEMA = 0;
    private static final String TAG = "PositionAdvertActivity";
    TextView mTvTitle;

    TextView mCinemaName;

    ImageView mIvCinemaName;

    TextView mPositionAdvert;

    EditText mEditRemarks;
    RecyclerView recyclerView;
    TextView tvCinemaAddress;
    String photo_path;
    String video_path;
    private OkCancelDialog okCancelDialog;
    /**
     * Starts from the pos_content_id extra and is replaced whenever an advert is picked; it is
     * sent both when loading scenes and with the submission.
     */
    String advert_id;
    /**
     * Captured media keyed by outer row position, which is also the index into sceneList.
     * photoPath appends to these lists and getFileList flattens them on submit.
     */
    private Map<Integer, List<ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean>> datas;
    /**
     * Assigned only from the advert picker result in onActivityResult, so it stays null until an
     * advert is picked.
     */
    private String task_id;// 任务id
    private List<File> fileList;
    private PositionAdvertOuterAdapter outerAdapter;
    /**
     * Row of the last tapped item. photoPath attaches the next returned file to this row, so it
     * must still be a valid index into sceneList when the camera result comes back.
     */
    private int clickPos;
    private Dialog dialog;
    /**
     * Filled by getCinemaList or by the cinema picker result, and passed on to the camera screen.
     */
    private String cinameName;
    /**
     * Rebuilt by getFileList on each submit in step with fileList: the n-th id belongs to the n-th
     * file.
     */
    private List<String> scene_ids = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_position_advert;
    }

    @Override
    public void initView() {
        initToolbar();
        loadingDialog = new LoadingDialog(this,"",R.style.ShareDialog);
        // Scenes are fetched here only when an advert id was passed in; otherwise they load after
        // the user picks an advert.
        advert_id = getIntent().getStringExtra("pos_content_id");
        if (advert_id != null && !advert_id.equals("")) {
            getScene();
        }
        cinemaCode = getIntent().getStringExtra("cinemacode");
        mCinemaName.setSelected(true);
        mCinemaName.setText(getIntent().getStringExtra("cinemaname"));
        tvCinemaAddress.setSelected(true);
        mPositionAdvert.setSelected(true);
        mPositionAdvert.setText(getIntent().getStringExtra("name"));
        datas = new HashMap<>();
        // The permission request starts the chain from location to cinema lookup; if either
        // location permission is refused, nothing is looked up.
        checkPermissionIsOpen();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the sceneList object itself; getScene clears and refills that same
        // object before notifying, rather than creating a new list.
        outerAdapter = new PositionAdvertOuterAdapter(this,sceneList);
        recyclerView.setAdapter(outerAdapter);
        outerAdapter.setTransferOnItemClickListener(new PositionAdvertOuterAdapter.TransferOnItemClickListener() {


            @Override
            public void onItemClick(int parentPos, int sonPos, String path) {
                // Stored before branching so that a later camera result lands in this row.
                clickPos = parentPos;
                // An empty path marks the add slot, which opens the capture dialog. For existing
                // media, a path ending in .mp4 opens in an external viewer through the app's
                // FileProvider with read access granted, and anything else opens in
                // ImageShowActivity.
                if (!path.equals("")) {

                    if (path.endsWith(".mp4")) {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(PositionAdvertActivity.this, getPackageName() + ".FileProvider", new File(path)), type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PositionAdvertActivity.this, ImageShowActivity.class);
                        intent.putExtra("data", path);
                        startActivity(intent);

                    }

                } else {
                    showdialog();
                }
            }
        });

    }

    private double latitude =0;
    private double longitude =0;

    /**
     * Stores the reported coordinates and immediately queries cinemas around them; only the
     * coordinate callback acts, and onGetAddress is empty.
     */
    private void startGpsLocation() {
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double latitude, double longitude) {
                PositionAdvertActivity.this.latitude = latitude;
                PositionAdvertActivity.this.longitude = longitude;
                getCinemaList(PositionAdvertActivity.this.longitude,PositionAdvertActivity.this.latitude);
                Log.e(TAG, "Latitude:== " + PositionAdvertActivity.this.latitude + ", Longitude:== " + PositionAdvertActivity.this.longitude);
            }


            @Override
            public void onGetAddress(Address address) {

            }

        });
    }

    private void checkPermissionIsOpen() {
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when both location permissions were granted; a partial
                        // grant skips location and the cinema lookup.
                        if (all) {
                            startGpsLocation();
                        }
                    }

                });
    }

    private void initToolbar() {
        mTvTitle.setText("上传阵地广告照片");
    }


    // 选择拍照
    public void showdialog() {

        // Bottom dialog built from dialog_take_picture and stretched to the full display width.
        // Choosing the camera requests camera and microphone together and opens
        // CameraVideoActivity only when both are granted; its result returns through
        // onActivityResult.
        View shareView = LayoutInflater.from(PositionAdvertActivity.this).inflate(R.layout.dialog_take_picture, null);
        TextView tvCamera = shareView.findViewById(R.id.tv_camera);
        TextView tvCancel = shareView.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(shareView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // dialog显示在底部
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.width = defaultDisplay.getWidth();

        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                XXPermissions.with(PositionAdvertActivity.this)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent intent = new Intent(PositionAdvertActivity.this, CameraVideoActivity.class);
                                    intent.putExtra("FLAG", "zhengdiAdvert");
                                    // The cinema getCinemaList found or the one picked from the list.
                                    intent.putExtra("cinemaname",cinameName);
                                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                                }
                            }
                        });

            }
        });
    }

    /**
     * Used as the request code for the camera screen, but onActivityResult recognises that result
     * by result code 1 and the position extra.
     */
    private final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * uploadImage creates this directory if it is absent; mkdir creates only the last path level.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory()+ "/JCamera/";
    // 从相册中选择
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    String cinemaCode ="";

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Scenes of the current advert; photoPath reads the scene id at clickPos from this list.
     */
    private List<GetScenePlanBean.ResponseBean> sceneList = new ArrayList<>();
    // 获取影院排期
    private void getScene() {
        // Without a connection it returns after a toast, and the scene rows keep their previous
        // content.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this,"你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("pos_content_id",advert_id);
        OkGoUtils.OkGoPost(HttpInterfaceCinema.GET_POS_CONTENT_SCENE, this, httpParams, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                List<GetScenePlanBean.ResponseBean> response = new Gson().fromJson(result, GetScenePlanBean.class).getResponse();
                // An empty response leaves the old rows on screen and only shows a toast.
                if (response.size()>0) {
                    sceneList.clear();
                    sceneList.addAll(response);
                    outerAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(PositionAdvertActivity.this, "暂无影院计划", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Handler for the three views wired in the view binder. Submit first asks for confirmation,
     * and only the OK button of that dialog calls httpData.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:

                okCancelDialog = new OkCancelDialog(this, "", R.style.ShareDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ok:
                                okCancelDialog.dismiss();
                                httpData();
                                break;
                            default:
                                break;
                        }
                    }
                }, "确认提交？");
                okCancelDialog.show();
                break;
            // 跳转选择影院
            case R.id.rl_cinema:
                // The arrow is shown only when getCinemaList found more than one cinema, so the
                // picker opens only then and receives the raw response saved in cinemaStr.
                if (mIvCinemaName.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, CinemaListActivity.class);
                    intent.putExtra("where","0");
                    intent.putExtra("cinemaListjson",cinemaStr);
                    startActivityForResult(intent, CINEMA);
                }
                break;

            case R.id.rl_advert:
                // 跳转选择阵地广告
                if (cinemaCode != null && !cinemaCode.equals("")) {
                    Intent intent = new Intent(this, AdvertNameActivity.class);
                    intent.putExtra("where","0");
                    intent.putExtra("cinemacode",cinemaCode);
                    startActivityForResult(intent, ADVERT);
                }else{
                    ToastUtils.showShortToast(this,"请先选择影院");
                }
                break;

            default:
                break;
        }
    }

    private void httpData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this,"你的网络连接不给力,请连接后重试");
            return;
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("cinemacode",cinemaCode);
        httpParams.put("pos_content_id",advert_id);
        httpParams.put("task_id",task_id);
        // An empty remark is sent as an empty string.
        httpParams.put("remark", mEditRemarks.getText().toString().length() != 0 ? mEditRemarks.getText().toString() : "");
        // getFileList must run before getScene_ids, because it rebuilds scene_ids while collecting
        // the files; this keeps the two arrays matched index by index.
        httpParams.putFileParams("input_file[]", getFileList());
        httpParams.putUrlParams("scene_ids[]", getScene_ids());
        OkGoUtils.OkGoPost(HttpInterfaceCinema.POS_CONTENT_CREATE, this, httpParams, this, loadingDialog,new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject js = null;
                try {
                    js = new JSONObject(result);
                    // Code "0" means success: the server's message is shown and the screen closes.
                    // Any other code keeps the screen open and shows the message. A response that
                    // is not JSON or lacks these keys is only logged.
                    if (js.getString("code").equals("0")) {
                        ToastUtils.showShortToast(PositionAdvertActivity.this,js.getString("msg"));
                        finish();
                    }else{
                        ToastUtils.showShortToast(PositionAdvertActivity.this,js.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private List<String> getScene_ids() {
        return scene_ids;
    }

    /**
     * Example: datas {0: [a.jpg, b.mp4], 2: [c.jpg]}, with scene ids 7 and 9 for rows 0 and 2,
     * gives files [a.jpg, b.mp4, c.jpg] and scene_ids ["7", "7", "9"]. Rows follow the HashMap's
     * key order, and rows emptied by an advert change add nothing.
     */
    private List<File> getFileList() {
        fileList = new ArrayList<>();
        scene_ids.clear();
        Set<Integer> ids = datas.keySet();
        for (Integer id : ids) {
            synchronized (this) {
                for (ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean photoRecordBean : datas.get(id)) {
                    fileList.add(new File(photoRecordBean.getPic_file()));
                    scene_ids.add(String.valueOf(photoRecordBean.getScene_id()));
                }
            }
        }


        return fileList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: result code 1, with position "0" for a photo in path_photo or "1" for a
        // video in video. Photos are compressed first; videos are passed on as they are.
        if (resultCode == 1) {
            if (data.getStringExtra("position").equals("0")) {
                photo_path = data.getStringExtra("path_photo");
                uploadImage(photo_path);
            }else if (data.getStringExtra("position").equals("1")) {
                video_path = data.getStringExtra("video");
                uploadVideo(video_path);
            }
        }
        // Cinema picker result: sets the name, sets the address only when it is non-empty, and
        // takes cinemaCode from the zzb extra.
        if (resultCode == CINEMA) {
            if (data != null) {
                cinameName = data.getStringExtra("cinema_name");
                String address = data.getStringExtra("cinema_address");
                if (!address.equals("")) {
                    tvCinemaAddress.setVisibility(View.VISIBLE);
                    tvCinemaAddress.setText(address);
                }
                mCinemaName.setText(cinameName);
                cinemaCode = data.getStringExtra("zzb");
            }
        }


        // Picking an advert replaces advert_id and task_id, drops the files taken for the previous
        // advert and reloads the scenes.
        if (resultCode == ADVERT && data != null) {
            // The lists are emptied in place, so their keys stay in datas and photoPath reuses
            // them.
            datas.values().forEach(List::clear);
            outerAdapter.notifyDataSetChanged();
            String advert_name = data.getStringExtra("pos_content");
            mPositionAdvert.setText(advert_name);
            advert_id = data.getStringExtra("pos_content_id");
            task_id = data.getStringExtra("task_id");
            getScene();
        }
    }


    /**
     * Bound to the main looper so that photoPath, which changes datas and the RecyclerView, runs
     * on the UI thread, while the file work runs on background threads.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0xaaaaaaaa is the value uploadImage sends. Image and video messages are handled the
            // same way.
            if (msg.what == 0xaaaaaaaa) {
                photoPath(msg.obj.toString());
            } else if (msg.what == 1) {
                photoPath(msg.obj.toString());
            }
        }
    };

    /**
     * Adds one record for path to the row at clickPos, creating that row's list on first use, and
     * tags the record with that scene's id. When the row's view holder is currently laid out, its
     * inner adapter gets the updated list; otherwise only the map changes.
     */
    public void photoPath(String path) {

        List<ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean> photoRecordBeans = datas.get(clickPos);
        if (photoRecordBeans == null) {
            photoRecordBeans = new ArrayList<>();
            datas.put(clickPos,photoRecordBeans);
        }

        ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean photoRecordBean = new ActiveStoreDeatilBean.ResponseBean.PosContentPhotoRecordBean();
        photoRecordBean.setPic_file(path);
        photoRecordBean.setScene_id(sceneList.get(clickPos).getId());
        photoRecordBeans.add(photoRecordBean);
       if (recyclerView.findViewHolderForLayoutPosition(clickPos) != null){
           PositionAdvertOuterAdapter.OuterViewHolder outerViewHolder = (PositionAdvertOuterAdapter.OuterViewHolder) recyclerView.findViewHolderForLayoutPosition(clickPos);
           InnerRecyAddImageAdapter innerImageAdapter = (InnerRecyAddImageAdapter) outerViewHolder.mRecy.getAdapter();
           innerImageAdapter.notifyDataSetChanged(photoRecordBeans);
       }

    }

    private void uploadImage(String path) {
    new Thread(){
        @Override
        public void run() {
            // Runs off the main thread because compression does file I/O; the existence checks
            // here only log.
            File uploadFile = new File(path);


// 判断需要上传的文件是否存在
            if (uploadFile.exists()) {
                Log.d("images","源文件存在"+path);
            } else {
                Log.d("images","源文件不存在"+path);
            }

            // 创建图片目录
            File r_file = new File(IMAGE_DIR);

            if (!r_file.exists()) {
                r_file.mkdir();
            }

            // If compression throws, the thread ends without sending a message, and no record is
            // added.
            File out_file = null;
            try {
                out_file = new Compressor(PositionAdvertActivity.this).compressToFile(new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out_file == null) {
                return;
            }


// 判断压缩后的文件是否存在
            if (out_file.exists()) {
                Log.d("images","压缩后的文件存在"+out_file.getAbsolutePath());
            } else {
                Log.d("images","压缩后的不存在"+out_file.getAbsolutePath());
            }
            Message msg = new Message();
            msg.what = 0xaaaaaaaa;
            msg.obj = out_file.getAbsolutePath();
            handler.sendMessage(msg);
        }
    }.start();
    }

    private void uploadVideo(String path) {
        new Thread(){
            @Override
            public void run() {
                // Reads the video_path field, which onActivityResult assigns just before this
                // call. The file is passed on uncompressed, with message code 1.
                File file = new File(video_path);
                Message msg= new Message();
                msg.what = 1;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();


    }
    /**
     * Raw cinema list response, kept only when more than one cinema was found, and handed to the
     * cinema picker.
     */
    private String cinemaStr;
    // 获取影院列表
    private void getCinemaList(double longitude,double latitude) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this,"你的网络连接不给力,请连接后重试");
            return;
        }

        // Sends the device coordinates together with fixed radius and from_type values.
        HttpParams httpParams = new HttpParams();
        httpParams.put("lng",longitude);
        httpParams.put("lat",latitude);
        httpParams.put("radius",50);
        httpParams.put("from_type",1);
        // The loading dialog is shown here and dismissed at the end of onSuccess.
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterfaceCinema.POS_ASDCENTER_CINEMA_LIST, this, httpParams, this, loadingDialog,new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject js = null;
                try {
                    js = new JSONObject(result);
                    // Exactly one cinema: fill it in and hide the arrow, so rl_cinema no longer
                    // opens the picker. More than one: keep the response for the picker and show
                    // the arrow. Anything else, including an empty list, shows a dialog that
                    // closes the screen. A non-zero code changes nothing.
                    if (js.getString("code").equals("0")) {
                        JSONArray array = js.getJSONArray("response");
                        if (array != null && js.getJSONArray("response").length() == 1) {
                            cinemaCode = js.getJSONArray("response").getJSONObject(0).getString("cinemacode");
                            cinameName = js.getJSONArray("response").getJSONObject(0).getString("cinemaname");
                            String address = js.getJSONArray("response").getJSONObject(0).getString("address");
                            mIvCinemaName.setVisibility(View.GONE);
                            mCinemaName.setText(cinameName);
                            if (!address.equals("")) {
                                tvCinemaAddress.setVisibility(View.VISIBLE);
                                tvCinemaAddress.setText(address);
                            }
                        }else if(array != null && js.getJSONArray("response").length() > 1) {
                            cinemaStr = result;
                            mIvCinemaName.setVisibility(View.VISIBLE);
                            mCinemaName.setText("选择影院");
                        }else {
                            cinemaTipDialog();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after a caught JSONException as well, so the loading dialog closes in
                // that case too.
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Cannot be dismissed with the back key, and its only button finishes the activity.
     */
    private void cinemaTipDialog() {
        AlertIosDialog alertDialog = new AlertIosDialog(this).builder(R.layout.view_alertios_dialog)
                .setTitle(getResources().getString(R.string.dialog_tip))//设置标题
                .setMsg(getResources().getString(R.string.dialog_cinema_address_tip))//设置显示内容
                .setCancelable(false);//可否用back键关闭对话框
                alertDialog.setPositiveButton(getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();//显示dialog
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
