/*
 * Collects the details for a new main store, lets the user pick a province, city and county from a
 * bundled area list, takes or chooses a cover photo, and posts the form. The area list is parsed
 * from the asset areas.txt on a background thread in initView and read by three chained dialogs,
 * which record an index, code and name for each level. A photo goes from camera or gallery, is
 * copied into app storage, cropped into the crop file, then decoded, compressed, Base64-encoded
 * and uploaded. The upload reply's attachment_id becomes the "cover" parameter of the save
 * request, so the cover must finish uploading before saving for the store to carry it.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

import android.Manifest;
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
import com.example.bobocorn_sj.ui.fw.store.bean.Area;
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
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 新建总店
 */
public class CreateMainStoreActivity extends BaseSwipebackActivity {
    /**
     * Request codes for the gallery pick, the camera capture and the crop; onActivityResult
     * switches on them to move each photo to its next step.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * The cropped output is 480 pixels wide: 480 high for the 1:1 crop, 336 for the 10:7 one.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Charset used to decode the bytes of areas.txt.
     */
    public static final String ENCODING = "UTF-8";
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.main_store_layout)
    LinearLayout mMainStoreLayout;
    @Bind(R.id.edit_main_store_name)
    EditText mEditMainStoreName;
    @Bind(R.id.edit_login_name)
    EditText mEditLoginName;
    @Bind(R.id.edit_login_mobile)
    EditText mEditLoginMobile;
    @Bind(R.id.edit_area)
    TextView mEditArea;
    @Bind(R.id.image_photo_mainstore)
    ImageView mImagePhotoMain;
    @Bind(R.id.edit_detail_area)
    EditText mEditDetailArea;
    @Bind(R.id.edit_name)
    EditText mEditName;
    @Bind(R.id.edit_wechat)
    EditText mEditWechat;
    @Bind(R.id.edit_qq)
    EditText mEditQQ;
    @Bind(R.id.edit_email)
    EditText mEditEmail;
    @Bind(R.id.edit_beizhu)
    EditText mEditBeizhu;
    /**
     * volatile because initView replaces it from a ThreadManager worker while the UI thread reads
     * it for the area dialogs. Until parsing finishes, or if it fails, a dialog opened then is
     * handed the empty list made in initView.
     */
    private volatile List<Area> areaList;
    private PhotoGainPop photoGainPop;
    /**
     * Uri returned by PhotoUtils.takePhoto for the camera output; it is read back and copied when
     * the camera result arrives.
     */
    private Uri imageUri;
    private AreaDialog areaDialog;
    private CityDialog cityDialog;
    private CountyDialog countyDialog;
    /**
     * Province and city indices chosen in the first two dialogs, -1 until picked. The city and
     * county dialogs index areaList with them, and each dialog is opened only from the previous
     * level's selection.
     */
    private int province_index = -1;
    private int city_index = -1;
    /**
     * Codes sent as user_province, user_city and user_district; they stay empty strings if no area
     * was picked.
     */
    private String province_code = "";
    private String city_code = "";
    private String county_code = "";
    private String province, city, county;
    /**
     * Base64 text of the cropped, compressed cover, passed to httpImage.
     */
    String store_cover;
    /**
     * Uri wrapping fileCropUri, given to the cropper as its output target and decoded when the
     * crop returns.
     */
    private Uri cropImageUri;
    private Uri tempUri;
    /**
     * Fixed crop output file in the app's external pictures directory, recreated empty each time
     * the activity starts.
     */
    private File fileCropUri;
    String image_cover_url = "";
    /**
     * Id returned by the upload reply and sent as "cover" when saving; it stays null until an
     * upload reply has been parsed.
     */
    String attachment_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_main_store;
    }

    @Override
    public void initView() {
        initToolbar();
        areaList = new ArrayList<>();
        // The crop file is prepared before any photo is picked so createCropFile has a file to
        // wrap.
        createCropOutPath();
        // areas.txt is read and parsed off the main thread; a JSONException leaves the empty list
        // in place.
        ThreadManager.getInstance().execute(() -> {
            try {
                areaList = JsonUtil.toList(getFromAssets("areas.txt"), Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);

    }

    /**
     * Deletes any crop left from an earlier run and creates an empty file at the same path, so the
     * cropper writes into a fresh file.
     */
    private void createCropOutPath() {
        // 裁剪后图片的绝对路径
        // 裁剪后的图片名称
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If external storage is unavailable, fileCropUri stays null and there is no file to prepare.
        if (externalFilesDir != null) {
            fileCropUri = new File(externalFilesDir, "/crop_photo.jpg");
        } else {
            return;
        }
        try {
            if (fileCropUri.exists()) {
                fileCropUri.delete();
            }
            fileCropUri.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        mTvTitle.setText("新建总店");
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
     * The three clickable views lead to the photo popup, the save request and the province picker.
     * Saving sends whatever the fields hold at that moment.
     */
    @OnClick({R.id.image_photo_mainstore, R.id.tv_save, R.id.edit_area})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.image_photo_mainstore:
                showPopoWindow();
                break;
            case R.id.tv_save:
                httpCreateMainStore();
                break;
            case R.id.edit_area:
                showAreaDialog();
                break;

        }

    }

    /**
     * The camera path asks for CAMERA and the album path for READ_MEDIA_IMAGES. The popup is
     * dismissed and the camera or picker started only when the callback reports all requested
     * permissions granted; otherwise the popup stays open.
     */
    private void showPopoWindow() {
        photoGainPop = new PhotoGainPop(this, getApplication(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.photo_camera:
                        PermissionInterceptor permissionInterceptor1 = new PermissionInterceptor();
                        permissionInterceptor1.setSupportFragmentManager(getSupportFragmentManager());
                        XXPermissions.with(CreateMainStoreActivity.this)
                                .permission(Manifest.permission.CAMERA)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            imageUri = PhotoUtils.takePhoto(CreateMainStoreActivity.this, CODE_CAMERA_REQUEST);
                                        }
                                    }
                                });
                        break;
                    case R.id.photo_album:
                        // 从相册获取图片
                        XXPermissions.with(CreateMainStoreActivity.this)
                                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            PhotoUtils.openPic(CreateMainStoreActivity.this, CODE_GALLERY_REQUEST);
                                        }
                                    }
                                });
                        break;
                    case R.id.cancel://取消
                        photoGainPop.dismissShow();
                        break;
                    case R.id.photo_layout:
                        photoGainPop.dismissShow();

                        break;
                }
            }
        });
        // A new popup is built on every tap, anchored to the main layout.
        if (!photoGainPop.isShowing()) {
            photoGainPop.show(mMainStoreLayout);
        }
    }

    /**
     * The dialogs chain. Picking a province stores its index, code and name and opens the city
     * dialog; picking a city opens the county dialog; picking a county fills the area field. For
     * example, choosing 2, then 0, then 5 reads the county code from areaList[2].list[0].list[5].
     */
    private void showAreaDialog() {
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                province_index = i;
                province_code = areaList.get(i).getArea_code();
                province = areaList.get(i).getArea();
                areaDialog.dismiss();
                showCityDialog();
            }
        });
        areaDialog.show();
    }

    private void showCityDialog() {
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                city_index = i;
                city_code = areaList.get(province_index).getList().get(i).getArea_code();
                city = areaList.get(province_index).getList().get(i).getArea();
                cityDialog.dismiss();
                showCountyDialog();
            }
        }, province_index);
        cityDialog.show();
    }

    private void showCountyDialog() {
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                county_code = areaList.get(province_index).getList().get(city_index).getList().get(i).getArea_code();
                county = areaList.get(province_index).getList().get(city_index).getList().get(i).getArea();
                // The three names are joined with no separator.
                mEditArea.setText(province + city + county);
                countyDialog.dismiss();
            }
        }, province_index, city_index);
        countyDialog.show();
    }

    /**
     * Reads the whole asset into a byte array sized by available() and decodes it as UTF-8. On any
     * exception the empty string is returned, and that is what JsonUtil.toList then receives.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try (InputStream in = this.getResources().getAssets().open(fileName)) {
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only RESULT_OK moves a photo to its next step. A cancel at any step shows a toast and keeps
     * the previous store_cover and attachment_id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // Each crop wraps the same fileCropUri, so a new crop overwrites the previous
                    // one.
                    cropImageUri = createCropFile(this, fileCropUri);
                    if (data != null && data.getData() != null) {
                        Uri originalUri = data.getData();
                        Uri uri = PhotoUtils.copyFileToApp(this, originalUri); //复制到内置文件区

                        // Gallery crops use a 1:1 aspect ratio, while camera crops below use 10:7.
                        // Each is output at its own ratio, 480 wide.
                        PhotoUtils.cropImageUri(this, uri, cropImageUri,
                                1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = createCropFile(this, fileCropUri);
                    // As with a gallery pick, the camera output is copied into app storage before
                    // the cropper reads it.
                    tempUri = PhotoUtils.copyFileToApp(this, imageUri); //复制到内置文件区
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri,
                            10, 7, OUTPUT_X, OUTPUT_X * 7 / 10, CODE_RESULT_REQUEST);

                    break;
                case CODE_RESULT_REQUEST:
                    // A null bitmap from the crop result means nothing is shown or uploaded.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        // The bitmap goes through BitmapUtil.comp, then MyBitMapUtil.resultBitmap,
                        // which is given the cover ImageView. It is then Base64-encoded in lines,
                        // and the resulting text is the upload body.
                        bitmap = BitmapUtil.comp(bitmap);
                        bitmap = MyBitMapUtil.resultBitmap(bitmap, mImagePhotoMain, this);
                        byte[] bytes = Base64Coder.encodeLines(bitmap);
                        //上传门店图
                        store_cover = new String(bytes);
                        httpImage(store_cover);
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showShort("用户点击了取消");
        }
    }

    private void showImages(Bitmap bitmap) {
        mImagePhotoMain.setImageBitmap(bitmap);
    }

    /**
     * From Android N on, a content Uri is built through FileProvider with the authority package
     * name plus ".FileProvider", because file Uris cannot be handed to another app such as the
     * cropper there. Older versions get a plain file Uri.
     */
    public Uri createCropFile(Context context, File file) {
        Uri uri = null;
        // 获取crop图片的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Sends the trimmed field text, the three area codes and attachment_id as cover. The loading
     * dialog is shown before the request and passed to OkGoPost. On success a toast is shown and
     * the activity finishes.
     */
    private void httpCreateMainStore() {
        if (!NetworkUtils.isConnected()) {
            com.example.bobocorn_sj.utils.ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("title", mEditMainStoreName.getText().toString().trim());
        params.put("cover", attachment_id);
        params.put("user_name", mEditLoginName.getText().toString().trim());
        params.put("mobile", mEditLoginMobile.getText().toString().trim());
        params.put("realname", mEditName.getText().toString().trim());
        params.put("weixin", mEditWechat.getText().toString().trim());
        params.put("qq", mEditQQ.getText().toString().trim());
        params.put("email", mEditEmail.getText().toString().trim());
        params.put("user_province", province_code);
        params.put("user_city", city_code);
        params.put("user_district", county_code);
        params.put("user_address", mEditDetailArea.getText().toString().trim());
        params.put("remark", mEditBeizhu.getText().toString().trim());
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.CREATE_MAIN_STORE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                com.example.bobocorn_sj.utils.ToastUtils.showShortToast(CreateMainStoreActivity.this, "创建成功");
                finish();
            }
        });
    }

    /**
     * Uploads the Base64 text as "file" with type "image". An empty string shows a prompt to
     * choose a store image instead of sending anything.
     */
    private void httpImage(String headPath) {
        if ("".equals(headPath)) {
            com.example.bobocorn_sj.utils.ToastUtils.showShortToast(this, "请选择门店图！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("file", headPath);
        params.put("type", "image");
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPLOAD_FILE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    UploadFileBean uploadFileBean = gson.fromJson(response, UploadFileBean.class);
                    // A code of 0 shows the server message, any other code says the upload failed;
                    // the url and id below are still read from the response.
                    if (uploadFileBean.getCode() == 0) {
                        com.example.bobocorn_sj.utils.ToastUtils.showShortToast(CreateMainStoreActivity.this, uploadFileBean.getMsg());
                    } else {
                        com.example.bobocorn_sj.utils.ToastUtils.showShortToast(CreateMainStoreActivity.this, "上传失败：" + uploadFileBean.getMsg());
                    }
                    // If the reply has no response object, the exception is caught and
                    // attachment_id keeps its previous value.
                    image_cover_url = uploadFileBean.getResponse().getUrl();
                    attachment_id = uploadFileBean.getResponse().getAttachment_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
