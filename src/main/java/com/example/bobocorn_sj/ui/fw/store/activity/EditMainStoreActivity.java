/*
 * Screen for editing a main store's name, remark and cover image and saving them to the server. On
 * start it posts the store id with is_save "0" to fill in the current title and remark, and parses
 * an area list from an asset file on a background thread. A cover goes from camera or gallery,
 * after a permission request, through a copy, a 10:7 crop, compression and Base64 encoding into an
 * upload, whose returned attachment id is sent as "cover" when saving with is_save "1". The area
 * picker chains three dialogs that share the selected index fields, so each depends on the
 * previous choice.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.events.StoreEvent;
import com.example.bobocorn_sj.ui.fw.store.bean.Area;
import com.example.bobocorn_sj.ui.fw.store.bean.GetMainStoreBean;
import com.example.bobocorn_sj.ui.fw.store.bean.UploadFileBean;
import com.example.bobocorn_sj.ui.fw.store.widget.AreaDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CityDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CountyDialog;
import com.example.bobocorn_sj.utils.Base64Coder;
import com.example.bobocorn_sj.utils.BitmapUtil;
import com.example.bobocorn_sj.utils.JsonUtil;
import com.example.bobocorn_sj.utils.MyBitMapUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.PhotoUtils;
import com.example.bobocorn_sj.utils.ThreadManager;
import com.example.bobocorn_sj.utils.photo.BitmapUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.example.bobocorn_sj.widget.dialog.PhotoGainPop;
import com.example.bobocorn_sj.widget.xxpermission.PermissionInterceptor;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 编辑总店
 */
public class EditMainStoreActivity extends BaseSwipebackActivity {
    /**
     * Distinct request codes that onActivityResult switches on to tell gallery, camera and crop
     * results apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

    /**
     * Width and height in pixels that the cropper is asked to produce, in the 10:7 aspect passed
     * to cropImageUri.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 336;

    /**
     * Camera output URI set by PhotoUtils.takePhoto once permission is granted and read back in
     * the CODE_CAMERA_REQUEST branch.
     */
    private Uri imgUri;
    /**
     * File that receives the cropped image; stays null when getExternalFilesDir returns null.
     */
    private File fileCropUri;
    /**
     * URI for fileCropUri, built before each crop and decoded from once the crop result arrives,
     * so both steps must see the same value.
     */
    private Uri cropImageUri;
    /**
     * Copy of the camera photo inside the app, passed as the crop source.
     */
    private Uri tempUri;

    @Bind(R.id.toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.layout_main_store)
    LinearLayout mMainStoreLayout;
    @Bind(R.id.edit_mainstore_name)
    EditText mEditMainStoreName;
    @Bind(R.id.edit_beizhu)
    EditText mEditBeizhu;
    @Bind(R.id.edit_name)
    EditText mEditName;
    @Bind(R.id.edit_email)
    EditText mEditEmail;
    @Bind(R.id.edit_qq)
    EditText mEditQQ;
    @Bind(R.id.edit_wechat)
    EditText mEditWechat;
    @Bind(R.id.edit_login_name)
    EditText mEditLoginName;
    @Bind(R.id.edit_login_mobile)
    EditText mEditLoginMobile;
    @Bind(R.id.edit_detail_area)
    EditText mEditDetailArea;
    @Bind(R.id.image_photo_mainstore)
    ImageView mImagePhotoMain;
    @Bind(R.id.edit_area)
    TextView mEditArea;

    private PhotoGainPop photoGainPop;
    private AreaDialog areaDialog;
    private CityDialog cityDialog;
    private CountyDialog countyDialog;
    /**
     * Replaced from the background loader thread; volatile makes the new list reference visible to
     * the UI thread that opens the dialogs.
     */
    private volatile List<Area> areaList;

    private String province;
    private String city;
    private String county;
    /**
     * -1 means no province or city has been chosen yet; city and county lookups index areaList
     * with these values.
     */
    private int province_index = -1;
    private int city_index = -1;
    private String province_code = "-1";
    private String city_code = "-1";
    private String county_code = "-1";
    /**
     * Upload results: attachment_id is what the save request sends as "cover", so it stays null
     * until an upload response has been parsed.
     */
    String image_cover_url ="";
    String store_cover;
    String attachment_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_main_store;
    }

    @Override
    public void initView() {
        initToolbar();
        // An empty list is set before the background parse so the area dialog never receives null;
        // until parsing finishes the dialog has nothing to list.
        areaList = new ArrayList<>();
        // Created before httpGetMainStore below, which shows it.
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // The crop output file is prepared up front so later crops can write into it.
        createCropOutPath();
        ThreadManager.getInstance().execute(() -> {
            try {
                String json = getFromAssets("areas.txt");
                // Only JSONException is caught here; the parsed list replaces the empty one in a
                // single assignment.
                areaList = JsonUtil.toList(json, Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        httpGetMainStore();
    }

    //创建用于保存裁剪后图片的输出文件
    private void createCropOutPath() {
        //getExternalFilesDir方法可以获取到 /storage/emulated/0/Android/data/你的包名/files/指定的目录（Environment.DIRECTORY_PICTURES）
        File fileUri = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (fileUri != null) {
            // File(parent, child) resolves the leading slash under the pictures directory, giving
            // pictures/crop_photo.jpg.
            fileCropUri = new File(fileUri, "/crop_photo.jpg");
        } else {
            // If getExternalFilesDir returned null, there is no file to prepare.
            return;
        }
        try {
            // Any earlier crop file is deleted and an empty one created, so each start of the
            // screen begins with a fresh, existing file.
            if (fileCropUri.exists()) {
                fileCropUri.delete();
            }
            fileCropUri.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        mTvTitle.setText("编辑总店");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.image_photo_mainstore, R.id.tv_save, R.id.edit_area})
    public void click(View view) {
        // Three clickable views: the cover image opens the photo popup, the area field opens the
        // province picker, and save sends the edit.
        switch (view.getId()) {
            case R.id.image_photo_mainstore:
                showPopoWindow();   //门店图片
                break;
            case R.id.edit_area:
                showAreaDialog();   //所在地区
                break;
            case R.id.tv_save:
                httpEditMainStore();
                break;
        }
    }

    /**
     * 照相弹出框
     */
    private void showPopoWindow() {
        // A new popup and listener are built on every click; each option dismisses the popup
        // before anything else happens.
        photoGainPop = new PhotoGainPop(this, getApplication(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.photo_camera:
                        photoGainPop.dismissShow();
                        // imgUri is assigned only when every requested permission is granted;
                        // otherwise no camera is started and imgUri keeps its old value.
                        XXPermissions.with(EditMainStoreActivity.this).permission(Permission.CAMERA)
                                .interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    imgUri = PhotoUtils.takePhoto(EditMainStoreActivity.this, CODE_CAMERA_REQUEST);
                                }
                            }
                        });
                        break;
                    case R.id.photo_album:
                        photoGainPop.dismissShow();
                        // The gallery path asks for READ_MEDIA_IMAGES and opens the picker only
                        // when it is granted.
                        XXPermissions.with(EditMainStoreActivity.this).permission(Permission.READ_MEDIA_IMAGES)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            PhotoUtils.openPic(EditMainStoreActivity.this, CODE_GALLERY_REQUEST);
                                        }
                                    }
                                });
                        break;
                    case R.id.cancel:
                        photoGainPop.dismissShow();

                        break;
                    case R.id.photo_layout:
                        photoGainPop.dismissShow();
                        break;
                }
            }
        });
        // Guards against showing the same popup twice.
        if (!photoGainPop.isShowing()) {
            photoGainPop.show(mMainStoreLayout);
        }
    }

    /**
     * 弹出地区选择的dialog
     */
    private void showAreaDialog() {
        // Picking a province records its index, code and name, then closes this dialog and opens
        // the city dialog for that province.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province_index = position;
                province_code = areaList.get(position).getArea_code();
                province = areaList.get(position).getArea();
                areaDialog.dismiss();
                showCityDialog();
            }
        };
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, listener);
        areaDialog.show();
    }

    /**
     * 弹出选择市的dialog
     */
    private void showCityDialog() {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city_index = position;
                // City entries are nested under the chosen province, so province_index must
                // already be set by the province dialog.
                city_code = areaList.get(province_index).getList().get(position).getArea_code();
                city = areaList.get(province_index).getList().get(position).getArea();
                cityDialog.dismiss();
                showCountyDialog();
            }
        };
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, listener, province_index);
        cityDialog.show();
    }

    /**
     * 弹出区县选择的dialog
     */
    private void showCountyDialog() {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // County entries sit two levels deep, under
                // areaList[province_index].list[city_index].
                county_code = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea_code();
                county = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea();
                //设置文字
                mEditArea.setText(province + city + county);
                countyDialog.dismiss();
            }
        };
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList,
                listener, province_index, city_index);
        countyDialog.show();
    }

    /**
     * Android 7.0 调用相机需Uri类型，为了适配Android7.0 需通过FileProvider封装共享uri
     */
    public Uri createCropFile(Context context, File file) {
        // From Android 7.0 on, a content URI from FileProvider is returned; the authority, package
        // name plus ".FileProvider", has to match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are processed; a cancel shows a toast and any other result code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:  //相册来源
                    // The crop target URI is rebuilt from fileCropUri, then the picked image is
                    // copied into the app and cropped.
                    cropImageUri = createCropFile(this, fileCropUri);
                    if (intent != null && intent.getData() != null) {
                        Uri uri = PhotoUtils.copyFileToApp(this, intent.getData());
                        // Aspect 10:7 with output 480 x 336 is consistent, since 480 / 10 and 336
                        // / 7 both give 48.
                        PhotoUtils.cropImageUri(this, uri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_CAMERA_REQUEST:   //相机来源
                    cropImageUri = createCropFile(this, fileCropUri);
                    // The camera path has no intent data to read, so it uses imgUri saved when the
                    // camera was launched.
                    tempUri = PhotoUtils.copyFileToApp(this, imgUri);
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // The cropped image is read back from cropImageUri; a null bitmap skips the
                    // upload with no message.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        // 压缩bitmap
                        Bitmap mComp = BitmapUtil.comp(bitmap);
                        Bitmap mRBitmap = MyBitMapUtil.resultBitmap(mComp, mImagePhotoMain, this);
                        byte[] bitmapByte = Base64Coder.encodeLines(mRBitmap);
                        store_cover = new String(bitmapByte);
                        httpImage(store_cover);

                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showShort("用户点击了取消");
        }
    }


    /**
     * Puts the given bitmap into the cover image view.
     */
    private void showImages(Bitmap bitmap) {
        mImagePhotoMain.setImageBitmap(bitmap);
    }


    /**
     * Returns true only for the MEDIA_MOUNTED state; any other storage state, including read-only,
     * gives false.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取asset目录下文件
     *
     * @return content
     */
    public String getFromAssets(String fileName) {
        // Returns an empty string when the asset cannot be opened or read, as every exception is
        // caught.
        String result = "";
        try (InputStream in = this.getResources().getAssets().open(fileName)) {
            // The whole asset is read into one buffer sized by available() and decoded with
            // ENCODING.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //字符串编码
    public static final String ENCODING = "UTF-8";

    private void httpEditMainStore() {
        // Saving stops with a toast when there is no connection, before any parameters are built.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        // The store id comes from the "main_store_id" extra of the launching intent; the load
        // request uses the same extra.
        params.put("store_id", getIntent().getStringExtra("main_store_id"));
        // is_save "1" marks this post on UPDATE_MAIN_STORE as a save, while "0" in
        // httpGetMainStore fetches the current data.
        params.put("is_save", "1");
        params.put("title", mEditMainStoreName.getText().toString().trim());
        // attachment_id is whatever the last parsed upload returned, and null if no upload
        // response was parsed.
        params.put("cover", attachment_id);
        params.put("remark", mEditBeizhu.getText().toString().trim());
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPDATE_MAIN_STORE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("修改成功");
                // A StoreEvent with "1" and "update" is posted on the default EventBus before the
                // screen closes.
                EventBus.getDefault().post(new StoreEvent("1","update"));
                finish();
            }
        });
    }

    /**
     * Fetches the current title and remark with is_save "0"; unlike saving, no connectivity check
     * is made first.
     */
    private void httpGetMainStore() {
        HttpParams params = new HttpParams();
        params.put("store_id", getIntent().getStringExtra("main_store_id"));
        params.put("is_save", "0");
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPDATE_MAIN_STORE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String data) {
                // Any parse error or null response is caught, which leaves the name and remark
                // fields as they were.
                try {
                    Gson gson = new Gson();
                    GetMainStoreBean getMainStoreBean = gson.fromJson(data, GetMainStoreBean.class);
                    String title = getMainStoreBean.getResponse().getTitle();
                    mEditMainStoreName.setText(title);
                    String remark = getMainStoreBean.getResponse().getRemark();
                    mEditBeizhu.setText(remark);
                    getMainStoreBean.getResponse().getStore_managers_list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void httpImage(String uploadBuffer) {
        // An empty encoded image is refused with a toast and no request is sent.
        if ("".equals(uploadBuffer)) {
            ToastUtils.showShort("请选择门店图！");
            return;
        }
        HttpParams params = new HttpParams();
        // The Base64 text is sent as the "file" field, tagged with type "image".
        params.put("file", uploadBuffer);
        params.put("type", "image");
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPLOAD_FILE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    UploadFileBean uploadFileBean = gson.fromJson(data, UploadFileBean.class);
                    // A code of 0 shows the server message, any other code says the upload failed;
                    // the fields below are still read. A null response then throws and is caught,
                    // which leaves attachment_id unchanged.
                    if (uploadFileBean.getCode() == 0) {
                        ToastUtils.showShort("" + uploadFileBean.getMsg());
                    } else {
                        ToastUtils.showShort("上传失败：" + uploadFileBean.getMsg());
                    }
                    image_cover_url = uploadFileBean.getResponse().getUrl();
                    attachment_id = uploadFileBean.getResponse().getAttachment_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
