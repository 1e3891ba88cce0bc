/*
 * Edits an existing sub-store: it fetches the stored record, fills the form, lets the user change
 * values through picker activities, cascading area dialogs and photo capture, and posts the edited
 * form back to the same endpoint. initView starts a background parse of the area list from assets
 * and calls httpGetStore. That response fills the widgets and seeds the type id, channel ids, area
 * codes and parent id that httpEditSubStore later sends. Each of the four image slots runs the
 * same chain: showPhotoPop asks for a permission and opens the gallery or camera, onActivityResult
 * copies and crops the picture and Base64-encodes it for httpImage, and the upload callback stores
 * the returned attachment id in that slot's cover field. Saving sends whatever those fields hold
 * at that moment, posts a StoreEvent on success and finishes.
 */
package com.example.bobocorn_sj.ui.fw.store.activity;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.bean.StoreType;
import com.example.bobocorn_sj.events.StoreEvent;
import com.example.bobocorn_sj.ui.fw.store.bean.Area;
import com.example.bobocorn_sj.ui.fw.store.bean.GetSubStoreBean;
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
 * 编辑店铺
 */
public class EditSubStoreActivity extends BaseSwipebackActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_sub_store_name)
    EditText mEditSubStoreName;
    @Bind(R.id.tv_store_type)
    TextView mTvStoreType;
    /**
     * Shown, together with the movie hall row, only when the store type id is "100"; both the load
     * response and the type picker result switch it.
     */
    @Bind(R.id.zzb_layout)
    RelativeLayout mZzblayout;
    @Bind(R.id.et_zzb_id)
    EditText mEditZzbId;
    @Bind(R.id.tv_store_channel)
    TextView mTvStoreChannel;
    @Bind(R.id.et_sub_store_area)
    TextView mEditSubStoreArea;
    @Bind(R.id.et_sub_store_detail)
    EditText mEditSubStoreDetail;
    @Bind(R.id.rb_company)
    RadioButton mRbCompany;
    @Bind(R.id.rb_personal)
    RadioButton mRbPerson;
    @Bind(R.id.radio_group_type)
    RadioGroup mRadioGroupType;
    @Bind(R.id.et_company_name)
    EditText mEditCompanyName;
    @Bind(R.id.et_taxper_num)
    EditText mEditTaxperNum;
    @Bind(R.id.company_layout)
    LinearLayout mCompanyLayout;
    @Bind(R.id.et_id_card)
    EditText mEditIdCard;
    @Bind(R.id.personal_layout)
    LinearLayout mPersonalLayout;
    @Bind(R.id.sub_store_layout)
    LinearLayout mSubStoreLayout;
    @Bind(R.id.image_photo_substore)
    ImageView mImagePhotoSubStore;
    @Bind(R.id.iamge_business_license)
    ImageView mImageBussinessLicense;
    @Bind(R.id.image_idcard_face)
    ImageView mImageIdCardFace;
    @Bind(R.id.image_idcard_back)
    ImageView mImageIdCardBack;
    @Bind(R.id.tv_belong_main_store)
    TextView mTvBelongMainStore;
    @Bind(R.id.movie_hall_layout)
    RelativeLayout mMovieHallLayout;
    @Bind(R.id.et_movie_hall)
    EditText mEditMovieHall;
    @Bind(R.id.rb_allow_cancel)
    RadioButton mRbCancel;
    @Bind(R.id.rb_noallow_cancel)
    RadioButton mRbNoCancel;
    @Bind(R.id.radio_group_cancel)
    RadioGroup mRadioGroupCancel;
    @Bind(R.id.rb_allow_stock)
    RadioButton mRbStock;
    @Bind(R.id.rb_noallow_stock)
    RadioButton mRbNoStock;
    @Bind(R.id.radio_group_stock)
    RadioGroup mRadioGroupStock;
    @Bind(R.id.et_beizhu)
    EditText mEditBeizhu;
    /**
     * These two separators are switched together with the type-dependent rows in the type picker
     * branch of onActivityResult; httpGetStore switches only the rows.
     */
    @Bind(R.id.separator)
    View separatorView;
    @Bind(R.id.separator1)
    View separatorView1;

    /**
     * Log tag used when the ID card front crop result arrives.
     */
    private static final String TAG = "EditSubStoreActivity";

    //店铺类型
    String store_type_id;
    /**
     * store_type_id, declared just above, holds the category as text. httpGetStore sets it with
     * String.valueOf of the response category, and the type picker replaces it. httpEditSubStore
     * sends it as category and compares it with "100" to decide whether the zzb and hall fields go
     * out.
     */
    String store_type_name;

    //所属主店铺
    String main_store_id;
    /**
     * main_store_id, declared above, comes from the response's parent_platid or from the main
     * store picker; httpEditSubStore leaves parent_platid out of the request when it equals "0".
     */
    String main_store_name;

    //=============图片路径===============
    String store_cover = "";//店铺图片封面
    /**
     * The four cover fields start empty and receive attachment ids once an httpImage callback
     * runs. httpEditSubStore sends each one only when it is non-empty, so an image the user did
     * not replace in this session is not sent.
     */
    String licence_cover = "";//营业执照封面
    String idcardface_cover = "";//身份证正面封面
    String idcardback_cover = "";//身份证反面封面
    /**
     * These four hold the Base64 text of the latest cropped image of each slot and are passed to
     * httpImage. Inside httpGetStore a local variable named licence shadows the field of that
     * name, so loading the store leaves the field unchanged.
     */
    String store;
    String licence;
    String idcardface;
    String idcardback;

    //所属渠道
    List<Integer> store_channel_id = new ArrayList<>();

    // 0是个人，1是公司
    int paper_type = 1;//企业证件类型
    //店铺盘点0 禁用1 启用 默认启用
    int is_purchase = 1;
    //店铺核销0 禁用1 启用 默认启用
    int is_consume = 1;

    //店铺类型
    private static int TYPE = SelectShopTypeActivity.RESULT_TYPE;
    // 店铺渠道
    private static final int CHANNEL = 1;

    //所属主店铺
    public static final int BELONG = 2;

    /**
     * 更换图片请求码 开始
     **/
    private static final int CODE_GALLERY_REQUEST = 0xa0;//店铺图片
    /**
     * The twelve image request codes, 0xa0 to 0xa2 and then 0xa01 to 0xa23, are pairwise distinct.
     * The requestCode switch in onActivityResult therefore routes every camera, gallery and crop
     * result to exactly one of the four slots.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    //营业执照
    private static final int CODE_GALLERY_REQUEST1 = 0xa01;
    private static final int CODE_CAMERA_REQUEST1 = 0xa10;
    private static final int CODE_RESULT_REQUEST1 = 0xa21;

    //身份证正面
    private static final int CODE_GALLERY_REQUEST2 = 0xa02;
    private static final int CODE_CAMERA_REQUEST2 = 0xa11;
    private static final int CODE_RESULT_REQUEST2 = 0xa22;

    //身份证反面
    private static final int CODE_GALLERY_REQUEST3 = 0xa03;
    private static final int CODE_CAMERA_REQUEST3 = 0xa12;
    private static final int CODE_RESULT_REQUEST3 = 0xa23;

    public static final String ENCODING = "UTF-8";
    /**
     * Dividing 480 by 336 by 48 gives 10 by 7, so the crop output size keeps the aspect ratio that
     * every crop call requests.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 336;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

    //营业执照权限
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE1 = 0x31;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE1 = 0x41;

    //身份证正面
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE2 = 0x32;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE2 = 0x42;

    //身份证反面
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE3 = 0x33;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE3 = 0x43;


    /**
     * 更换图片请求码 结束
     **/
    private Uri cropImageUri;
    private Uri imageUri;
    /**
     * One crop file is shared by all four slots, so each crop overwrites the previous one.
     * cropImageUri is rebuilt from it before every crop; the crop writes to that URI and the
     * result branch decodes from it. fileCropUri stays null when the app has no external pictures
     * directory.
     */
    private File fileCropUri;
    private PhotoGainPop photoGainPop;

    /**
     * Starts as an empty list in initView and is swapped for the parsed asset data on a worker
     * thread. volatile lets the UI thread see the new reference, and an area dialog opened before
     * parsing ends gets the empty list.
     */
    private volatile List<Area> areaList;
    private AreaDialog areaDialog;
    private String province;
    private CityDialog cityDialog;
    private String city;
    private CountyDialog countyDialog;
    private String county;
    /**
     * Row indexes of the chosen province and city, -1 until chosen. The city dialog only opens
     * after a province click and the county dialog only after a city click, so both indexes are
     * set when the later dialogs read them.
     */
    private int province_index = -1;
    private int city_index = -1;
    /**
     * Region codes sent as province, city and district. httpGetStore seeds them from the stored
     * record with String.valueOf, and the area dialogs overwrite them.
     */
    private String province_code = "";
    private String city_code = "";
    private String county_code = "";
    /**
     * Output URI returned by PhotoUtils.takePhoto. The camera branches of onActivityResult copy
     * the photo from it into tempUri before cropping.
     */
    private Uri imgUri;
    private Uri tempUri;

    /**
     * Both the area parse and the store load start here and may finish in either order, since
     * filling the form from the store record does not read areaList.
     */
    @Override
    public void initView() {
        // One loading dialog is shared by the load, save and upload requests; each shows it and
        // hands it to OkGoUtils.
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        initToolbar();
        areaList = new ArrayList<>();
        // Must run before any crop, because every crop branch builds its output URI from
        // fileCropUri.
        creatCropOutPath();

        // Parses areas.txt off the UI thread; on a JSONException the empty list assigned above
        // stays in place.
        ThreadManager.getInstance().execute(() -> {
            try {
                areaList = JsonUtil.toList(getFromAssets("areas.txt"), Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        // One listener serves all three radio groups. It is registered before the store loads, so
        // the setChecked calls in httpGetStore pass through onCheckedChanged and bring paper_type,
        // is_consume and is_purchase in line with the stored record.
        mRadioGroupType.setOnCheckedChangeListener(this);
        mRadioGroupCancel.setOnCheckedChangeListener(this);
        mRadioGroupStock.setOnCheckedChangeListener(this);

        httpGetStore();
    }

    /**
     * Deletes any earlier crop_photo.jpg and creates an empty one in the app's external pictures
     * directory; the leading slash in the child name still resolves inside that directory. An
     * IOException is only printed, leaving fileCropUri pointing at a file that may not exist.
     */
    private void creatCropOutPath() {
        File file = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (file != null) {
            fileCropUri = new File(file, "/crop_photo.jpg");
            try {
                if (fileCropUri.exists()) {
                    fileCropUri.delete();
                }
                fileCropUri.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void initToolbar() {
        mTvTitle.setText("编辑店铺");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_sub_store;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only the superclass state is saved and restored. Fields such as imgUri, cropImageUri, the
     * cover ids and the area codes are not written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 根据文件名读取项目assets目录下的文件
     *
     * @param fileName 文件名
     */
    public String getFromAssets(String fileName) {
        // Returns the asset text decoded as UTF-8, or "" when opening or reading fails. The buffer
        // is sized from available() and filled with a single read call, and try-with-resources
        // closes the stream either way.
        String result = "";
        try (InputStream in = getResources().getAssets().open(fileName)) {
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The checked ids are unique across the three groups, so one switch serves all of them. For
     * example, checking rb_noallow_stock sets is_purchase to 0 and leaves paper_type and
     * is_consume as they were.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_company:
                // Company mode shows the company name, tax number and licence block and hides the
                // ID card block; httpEditSubStore then sends only the company fields.
                mCompanyLayout.setVisibility(View.VISIBLE);
                mPersonalLayout.setVisibility(View.GONE);
                paper_type = 1;
                break;
            case R.id.rb_personal:
                mCompanyLayout.setVisibility(View.GONE);
                mPersonalLayout.setVisibility(View.VISIBLE);
                paper_type = 0;
                break;

            case R.id.rb_allow_cancel:
                is_consume = 1;
                break;
            case R.id.rb_noallow_cancel:
                is_consume = 0;
                break;

            case R.id.rb_allow_stock:
                is_purchase = 1;
                break;
            case R.id.rb_noallow_stock:
                is_purchase = 0;
                break;
        }
    }

    /**
     * The four image views map to slot numbers 1 to 4. httpImage uses the same numbers to choose
     * which cover field receives the attachment id.
     */
    @OnClick({R.id.store_type_layout, R.id.store_channel_layout, R.id.store_area_layout, R.id.select_mainstore,
            R.id.image_photo_substore, R.id.iamge_business_license, R.id.image_idcard_face, R.id.image_idcard_back,
            R.id.tv_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iamge_business_license:
                // Slot 2 is the business licence, 3 and 4 are the ID card front and back, and 1 is
                // the store photo.
                showPhotoPop(2);
                break;
            case R.id.image_idcard_face:
                showPhotoPop(3);
                break;
            case R.id.image_idcard_back:
                showPhotoPop(4);
                break;
            case R.id.image_photo_substore:
                showPhotoPop(1);
                break;
            case R.id.select_mainstore:
                // Picker launches use BELONG, TYPE and CHANNEL as request codes, while
                // onActivityResult tests those same constants against the result code. A branch
                // there runs only when a picker finishes with that value as its result code.
                Intent intent = new Intent(this, SelectBelongMainStoreActivity.class);
                startActivityForResult(intent, BELONG);
                break;
            case R.id.store_type_layout:
                intent = new Intent(this, SelectShopTypeActivity.class);
                startActivityForResult(intent, TYPE);
                break;
            case R.id.store_channel_layout:
                Intent intent1 = new Intent(this, SelectShopChannelActivity.class);
                // Hands the current channel ids to the picker under channel_ids. The cast holds
                // because the field starts as an ArrayList and is later replaced only by
                // getIntegerArrayListExtra, which returns an ArrayList.
                intent1.putIntegerArrayListExtra("channel_ids", (ArrayList<Integer>) store_channel_id);
                startActivityForResult(intent1, CHANNEL);
                break;
            case R.id.store_area_layout:
                showAreaDiaolog();
                break;

            case R.id.tv_save:
                // Saving does not wait for uploads still in flight; only cover ids already stored
                // by httpImage callbacks are sent.
                httpEditSubStore();
                break;
        }
    }

    /**
     * 显示地址列表
     */
    private void showAreaDiaolog() {
        // First step of a three-dialog cascade. A province click stores its index, code and name,
        // closes this dialog and opens the city dialog for that province.
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province_index = position;
                province_code = areaList.get(position).getArea_code();
                province = areaList.get(position).getArea();
                areaDialog.dismiss();
                showCityDialog();
            }
        });
        areaDialog.show();
    }

    private void showCityDialog() {
        // City rows come from areaList.get(province_index).getList(). A click stores the city
        // index, code and name and opens the county dialog.
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city_index = position;
                city_code = areaList.get(province_index).getList().get(position).getArea_code();
                city = areaList.get(province_index).getList().get(position).getArea();
                cityDialog.dismiss();
                showCountyDialog();
            }
        }, province_index);

        cityDialog.show();
    }

    private void showCountyDialog() {
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the county click writes the area text, joining the three names with no
                // separator, so names A, B and C show as "ABC". Leaving the cascade earlier keeps
                // the previous text.
                county_code = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea_code();
                county = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea();
                mEditSubStoreArea.setText(province + city + county);
                countyDialog.dismiss();
            }
        }, province_index, city_index);
        countyDialog.show();
    }


    /**
     * 显示photo弹出框
     */
    private void showPhotoPop(int what) {
        // A new popup is built on each call. The anonymous listener captures what, which selects
        // that slot's request codes.
        photoGainPop = new PhotoGainPop(this, getApplication(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        photoGainPop.dismissShow();
                        break;
                    case R.id.photo_album:
                        // The gallery needs READ_MEDIA_IMAGES and the camera needs CAMERA. The
                        // popup closes and the picker starts only when all is true, so a partial
                        // grant does nothing here.
                        XXPermissions.with(EditSubStoreActivity.this)
                                .permission(Permission.READ_MEDIA_IMAGES)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            if (what == 1) {
                                                PhotoUtils.openPic(EditSubStoreActivity.this, CODE_GALLERY_REQUEST);
                                            } else if (what == 2) {
                                                PhotoUtils.openPic(EditSubStoreActivity.this, CODE_GALLERY_REQUEST1);
                                            } else if (what == 3) {
                                                PhotoUtils.openPic(EditSubStoreActivity.this, CODE_GALLERY_REQUEST2);
                                            } else if (what == 4) {
                                                PhotoUtils.openPic(EditSubStoreActivity.this, CODE_GALLERY_REQUEST3);
                                            }
                                        }
                                    }
                                });

                        break;
                    case R.id.photo_camera:
                        XXPermissions.with(EditSubStoreActivity.this)
                                .permission(Permission.CAMERA)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            if (what == 1) {
                                                // imgUri keeps the camera output URI until the
                                                // matching camera result copies from it; a later
                                                // camera launch replaces it.
                                                imgUri = PhotoUtils.takePhoto(EditSubStoreActivity.this, CODE_CAMERA_REQUEST);
                                            } else if (what == 2) {
                                                imgUri = PhotoUtils.takePhoto(EditSubStoreActivity.this, CODE_CAMERA_REQUEST1);
                                            } else if (what == 3) {
                                                imgUri = PhotoUtils.takePhoto(EditSubStoreActivity.this, CODE_CAMERA_REQUEST2);
                                            } else if (what == 4) {
                                                imgUri = PhotoUtils.takePhoto(EditSubStoreActivity.this, CODE_CAMERA_REQUEST3);
                                            }
                                        }

                                    }
                                });

                        break;
                    // Tapping the popup's outer layout closes it in the same way as cancel.
                    case R.id.photo_layout:
                        photoGainPop.dismissShow();

                }
            }
        });
        // Avoids showing the same popup twice; it is anchored on the sub-store layout.
        if (!photoGainPop.isShowing()) {
            photoGainPop.show(mSubStoreLayout);
        }
    }

    /**
     * Two independent checks run. The first chain matches picker results by resultCode; the second
     * runs only for RESULT_OK and matches image results by requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned type id of "100" shows the zzb row, the movie hall row and both separators;
        // any other id hides them.
        if (resultCode == TYPE) {
            if (data != null) {
                store_type_id = data.getStringExtra("store_type_id");
                store_type_name = data.getStringExtra("store_type_name");
                if ("100".equals(store_type_id)) {
                    mZzblayout.setVisibility(View.VISIBLE);
                    mMovieHallLayout.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    separatorView1.setVisibility(View.VISIBLE);
                } else {
                    mZzblayout.setVisibility(View.GONE);
                    mMovieHallLayout.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                    separatorView1.setVisibility(View.GONE);
                }
                mTvStoreType.setText(store_type_name);
            }

        } else if (resultCode == CHANNEL) {
            // The picker returns parallel lists of ids and titles. A titles list prints as "[A,
            // B]", and the regex removes both brackets, leaving "A, B".
            store_channel_id = data.getIntegerArrayListExtra("store_channel_id");
            ArrayList<String> channels = data.getStringArrayListExtra("store_channel");
            String channel_string = channels.toString();
            mTvStoreChannel.setText(channel_string.replaceAll("\\[|\\]", ""));

        } else if (resultCode == BELONG) {
            main_store_id = data.getStringExtra("main_store_id");
            main_store_name = data.getStringExtra("main_store_name");
            mTvBelongMainStore.setText(main_store_name);
        }
        // Each slot runs camera or gallery, then crop, then decode and upload. The first step
        // recreates the crop URI and copies the source into app storage, and the crop result comes
        // back with that slot's CODE_RESULT_REQUEST code.
        if (resultCode == RESULT_OK) {
            // 如果用户操作图库，从相册中获取照片
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // 如果用户操作相机，获取图片
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    tempUri = PhotoUtils.copyFileToApp(this, imgUri); //得到一个可访问的uri
                    // The crop uses a 10:7 aspect ratio with a 480 by 336 output size. The same
                    // values are used for all four slots.
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST:
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    // A gallery result without data or without a URI is dropped, so no crop
                    // starts.
                    if (data != null && null != data.getData()) {
                        PhotoUtils.cropImageUri(this, PhotoUtils.copyFileToApp(this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // Decodes the crop output, compresses it, passes it with the target ImageView
                    // to MyBitMapUtil.resultBitmap and Base64-encodes what that returns. A null
                    // bitmap skips the upload.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.comp(bitmap);//压缩
                        store = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bitmap, mImagePhotoSubStore, this)));
                        // Slot 1 upload; its attachment id lands in store_cover.
                        httpImage(store, 1);
                    }
                    break;

                //营业执照
                case CODE_CAMERA_REQUEST1:
                    // 如果用户操作相机，获取图片
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    tempUri = PhotoUtils.copyFileToApp(this, imgUri); //得到一个可访问的uri
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST1);

                    break;
                case CODE_GALLERY_REQUEST1:
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    if (data != null && null != data.getData()) {
                        PhotoUtils.cropImageUri(this, PhotoUtils.copyFileToApp(this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST1);

                    }
                    break;
                case CODE_RESULT_REQUEST1:
                    bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.comp(bitmap);//压缩
                        licence = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bitmap, mImageBussinessLicense, this)));
                        // Slot 2 upload; its attachment id lands in licence_cover.
                        httpImage(licence, 2);
                    }
                    break;

                //身份证正面
                case CODE_CAMERA_REQUEST2:
                    // 如果用户操作相机，获取图片
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    tempUri = PhotoUtils.copyFileToApp(this, imgUri); //得到一个可访问的uri
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST2);
                    break;
                case CODE_GALLERY_REQUEST2:
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    if (data != null && null != data.getData()) {
                        PhotoUtils.cropImageUri(this, PhotoUtils.copyFileToApp(this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST2);

                    }
                    break;
                case CODE_RESULT_REQUEST2:
                    // Logs the crop URI before decoding the ID card front.
                    LogUtils.e(TAG, "cropImageUri==22==" + cropImageUri);
                    bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.comp(bitmap);//压缩
                        idcardface = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bitmap, mImageIdCardFace, this)));
                        // Slot 3 upload; its attachment id lands in idcardface_cover.
                        httpImage(idcardface, 3);
                    }
                    break;
                //身份证反面
                case CODE_CAMERA_REQUEST3:
                    // 如果用户操作相机，获取图片
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    tempUri = PhotoUtils.copyFileToApp(this, imgUri); //得到一个可访问的uri
                    PhotoUtils.cropImageUri(this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST3);
                    break;
                case CODE_GALLERY_REQUEST3:
                    cropImageUri = createCropFile(this, fileCropUri);//创建好即将设置的uri
                    if (data != null && null != data.getData()) {
                        PhotoUtils.cropImageUri(this, PhotoUtils.copyFileToApp(this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST3);
                    }
                    break;
                case CODE_RESULT_REQUEST3:
                    bitmap = BitmapUtils.decodeBitmapFromUri(this, cropImageUri, 0);
                    if (bitmap != null) {
                        bitmap = BitmapUtil.comp(bitmap);//压缩
                        idcardback = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bitmap, mImageIdCardBack, this)));
                        // Slot 4 upload; its attachment id lands in idcardback_cover.
                        httpImage(idcardback, 4);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled result shows this toast, whether it comes from a picker or from the
            // camera, gallery or crop.
            ToastUtils.showShort("用户点击了取消");
        }
    }

    private void showImages(Bitmap bitmap) {
        mImagePhotoSubStore.setImageBitmap(bitmap);
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     *
     * @param context
     * @return 图片的uri
     */
    public Uri createCropFile(Context context, File file) {
        // From API 24 a file URI cannot be handed to other apps, so the authority built from the
        // package name plus ".FileProvider" must match a provider declared in the manifest. Older
        // versions get a plain file URI.
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0 以上
            imageUri = FileProvider.getUriForFile(context, context.getPackageName()
                    + ".FileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // True only when external storage reports MEDIA_MOUNTED; a read-only mount counts as
        // unavailable.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Fetches the record with is_save "0" on the same endpoint that saving calls with "1". The
     * store and parent ids come from the launching intent's sub_store_id and main_store_id extras.
     * Without a connection it only shows a toast and the form stays empty.
     */
    private void httpGetStore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("is_save", "0");
        params.put("store_id", getIntent().getStringExtra("sub_store_id"));
        params.put("parent_platid", getIntent().getStringExtra("main_store_id"));
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPDATE_SUB_STORE, this, params, this, loadingDialog,
                new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson gson = new Gson();
                            GetSubStoreBean getSubStoreBean = gson.fromJson(response, GetSubStoreBean.class);
                            // Any exception while parsing or filling is caught at the end, so a
                            // missing field stops the fill part way and leaves later widgets
                            // unfilled.
                            String image = getSubStoreBean.getResponse().getCover();
                            // An empty URL skips Glide and leaves the view's current image.
                            if (!"".equals(image)) {
                                Glide.with(EditSubStoreActivity.this).load(image).into(mImagePhotoSubStore);
                            }
                            String store_name = getSubStoreBean.getResponse().getTitle();
                            mEditSubStoreName.setText(store_name);

                            //店铺类型
                            store_type_id =
                                    String.valueOf(getSubStoreBean.getResponse().getCategory());
                            // Integer.parseInt of the category text feeds StoreType.getStoreType
                            // for the label, while the raw text stays in store_type_id for the
                            // save.
                            mTvStoreType.setText(StoreType.getStoreType(Integer.parseInt(store_type_id)));
                            if (store_type_id.equals("100")) {
                                mZzblayout.setVisibility(View.VISIBLE);
                                mMovieHallLayout.setVisibility(View.VISIBLE);
                                String zzb = String.valueOf(getSubStoreBean.getResponse().getZzb());
                                mEditZzbId.setText(zzb);
                                String halls = String.valueOf(getSubStoreBean.getResponse().getCinema_halls());
                                mEditMovieHall.setText(halls);
                            } else {
                                mZzblayout.setVisibility(View.GONE);
                                mMovieHallLayout.setVisibility(View.GONE);
                            }

                            //所属渠道
                            List<GetSubStoreBean.ResponseBean.ChannelIdsBean> channel_ids = getSubStoreBean.getResponse().getChannel_ids();
                            // Joins channel titles with commas, so titles A and B become "A,B".
                            // Each id is appended to store_channel_id without clearing it first.
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < channel_ids.size(); i++) {
                                if (i == channel_ids.size() - 1) {
                                    buffer.append(channel_ids.get(i).getTitle());
                                } else {
                                    buffer.append(channel_ids.get(i).getTitle() + ",");
                                }
                                store_channel_id.add(channel_ids.get(i).getId());
                            }
                            mTvStoreChannel.setText(buffer.toString());

                            //区域
                            String area = getSubStoreBean.getResponse().getArea();
                            mEditSubStoreArea.setText(area);
                            // The numeric codes become text with String.valueOf, so the save sends
                            // them back unchanged if the user never reopens the area dialogs.
                            province_code = String.valueOf(getSubStoreBean.getResponse().getProvince());
                            city_code = String.valueOf(getSubStoreBean.getResponse().getCity());
                            county_code = String.valueOf(getSubStoreBean.getResponse().getDistrict());

                            //地址
                            String address = getSubStoreBean.getResponse().getAddress();
                            mEditSubStoreDetail.setText(address);

                            //企业经营证件类型
                            int paperType = getSubStoreBean.getResponse().getPaper_type();
                            // Checking a radio button also fires onCheckedChanged, which switches
                            // between the company and personal blocks and sets paper_type. Values
                            // other than 0 and 1 leave the buttons as they were.
                            if (paperType == 0) {
                                mRbPerson.setChecked(true);
                                mRbCompany.setChecked(false);
                                String idCard = getSubStoreBean.getResponse().getId_card();
                                mEditIdCard.setText(idCard);

                                //身份证反面
                                String down = getSubStoreBean.getResponse().getCert_idcard_back();

                                //身份证正面
                                String up = getSubStoreBean.getResponse().getCert_idcard_front();

                                // Empty URLs skip Glide. ID card images load only in personal
                                // mode, and the licence image only in company mode.
                                if (!"".equals(down)) {
                                    Glide.with(EditSubStoreActivity.this).load(down).into(mImageIdCardBack);
                                }
                                if (!"".equals(up)) {
                                    Glide.with(EditSubStoreActivity.this).load(up).into(mImageIdCardFace);
                                }

                            } else if (paperType == 1) {
                                mRbPerson.setChecked(false);
                                mRbCompany.setChecked(true);
                                String companyName = getSubStoreBean.getResponse().getCompany();
                                mEditCompanyName.setText(companyName);
                                String taxer = getSubStoreBean.getResponse().getTaxpayer_number();
                                mEditTaxperNum.setText(taxer);
                                String licence = getSubStoreBean.getResponse().getLicence();
                                if (!"".equals(licence)) {
                                    Glide.with(EditSubStoreActivity.this).load(licence).into(mImageBussinessLicense);
                                }
                            }

                            // Same pattern for the consume and purchase flags: the setChecked
                            // calls fire onCheckedChanged, which sets is_consume and is_purchase.
                            int isconsume = getSubStoreBean.getResponse().getIs_consume_enable();
                            if (isconsume == 0) {
                                mRbNoCancel.setChecked(true);
                                mRbCancel.setChecked(false);
                            } else if (isconsume == 1) {
                                mRbCancel.setChecked(true);
                                mRbNoCancel.setChecked(false);
                            }

                            int ispurchase = getSubStoreBean.getResponse().getIs_purchase_enable();
                            if (ispurchase == 0) {
                                mRbStock.setChecked(false);
                                mRbNoStock.setChecked(true);
                            } else if (ispurchase == 1) {
                                mRbStock.setChecked(true);
                                mRbNoStock.setChecked(false);
                            }

                            // The parent id is kept as text; a parent id of 0 becomes "0", which
                            // the save leaves out.
                            main_store_id = String.valueOf(getSubStoreBean.getResponse().getParent_platid());
                            String title = getSubStoreBean.getResponse().getParent_title();
                            mTvBelongMainStore.setText(title);

                            mEditBeizhu.setText(getSubStoreBean.getResponse().getRemark());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the save request from the current widgets and fields; without a connection it only
     * shows a toast.
     */
    private void httpEditSubStore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("store_id", getIntent().getStringExtra("sub_store_id"));
        params.put("is_save", "1");
        params.put("title", mEditSubStoreName.getText().toString().trim());
        // Image ids are sent only after an upload in this session has set them.
        if (!"".equals(store_cover)) {
            params.put("cover", store_cover);
        }

        params.put("category", store_type_id);
        // The ids go out as List.toString, so ids 3 and 7 become "[3, 7]".
        params.put("channel_ids", store_channel_id.toString());
        // equals is called on store_type_id, so it has to be set by httpGetStore or the type
        // picker before saving.
        if (store_type_id.equals("100")) {
            params.put("zzb", mEditZzbId.getText().toString().trim());
            params.put("cinema_halls", mEditMovieHall.getText().toString().trim());
        }
        params.put("province", province_code);
        params.put("city", city_code);
        params.put("district", county_code);
        params.put("address", mEditSubStoreDetail.getText().toString().trim());
        // paper_type selects the identity fields. 1 sends company, tax number and licence id; 0
        // sends the ID card number and both card image ids.
        params.put("paper_type", paper_type);
        if (paper_type == 1) {
            params.put("company", mEditCompanyName.getText().toString().trim());
            params.put("taxpayer_number", mEditTaxperNum.getText().toString().trim());
            if (!"".equals(licence_cover)) {
                params.put("licence", licence_cover);
            }
        } else if (paper_type == 0) {
            params.put("id_card", mEditIdCard.getText().toString().trim());
            if (!"".equals(idcardface_cover)) {
                params.put("cert_idcard_front", idcardface_cover);
            }
            if (!"".equals(idcardback_cover)) {
                params.put("cert_idcard_back", idcardback_cover);
            }
        }
        params.put("is_purchase_enable", is_purchase);
        params.put("is_consume_enable", is_consume);
        // "0" means no parent here, so parent_platid is omitted.
        if (!"0".equals(main_store_id)) {
            params.put("parent_platid", main_store_id);
        }
        params.put("remark", mEditBeizhu.getText().toString().trim());
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPDATE_SUB_STORE, this, params, this, loadingDialog,
                new NetCallBack() {
                    // Only success is handled here. It posts a StoreEvent with "2" and "update" on
                    // the default EventBus and closes the activity.
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showShort("修改成功");
                        EventBus.getDefault().post(new StoreEvent("2", "update"));
                        finish();
                    }
                });
    }

    /**
     * Uploads one Base64 image as the file field with type "image". The type argument, 1 to 4,
     * selects which cover field receives the returned attachment id, and a later upload for the
     * same slot replaces it.
     */
    private void httpImage(String image, int type) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("file", image);
        params.put("type", "image");
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.UPLOAD_FILE, this, params, this, loadingDialog,
                new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson gson = new Gson();
                            UploadFileBean uploadFileBean = gson.fromJson(response, UploadFileBean.class);
                            // code 0 shows the server message, any other code says the upload
                            // failed. The attachment id is still read afterwards, and a missing
                            // response body falls into the catch block.
                            if (uploadFileBean.getCode() == 0) {
                                ToastUtils.showShort("" + uploadFileBean.getMsg());
                            } else {
                                ToastUtils.showShort("上传失败：" + uploadFileBean.getMsg());
                            }
                            String attachmentId = uploadFileBean.getResponse().getAttachment_id();
                            String url = uploadFileBean.getResponse().getUrl();
                            if (type == 1) {
                                store_cover = attachmentId;
                            } else if (type == 2) {
                                licence_cover = attachmentId;
                            } else if (type == 3) {
                                idcardface_cover = attachmentId;

                            } else if (type == 4) {
                                idcardback_cover = attachmentId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
