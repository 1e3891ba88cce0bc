/*
 * Collects the form for creating a store account and posts it to the server. Text comes from the
 * edit fields, and the type, channel and main store come back from picker screens. The two
 * addresses are chosen through chained province, city and county dialogs over a list loaded on a
 * background thread. Each of four images (logo, licence, ID front, ID back) is picked or shot,
 * cropped, compressed, Base64-encoded and uploaded on its own, and the attachment ID the server
 * returns is kept in a matching cover field. Saving sends those IDs, so an image only counts once
 * its upload has come back.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * Hosts the store form and also serves as the single listener for all three radio groups, turning
 * their checks into the paper_type, is_purchase and is_consume values that the save request sends.
 */
public class CreateSubStoreActivity extends BaseSwipebackActivity implements RadioGroup.OnCheckedChangeListener{
    /*分类*/
    private static int TYPE = SelectShopTypeActivity.RESULT_TYPE;
    /*所属总店*/
    public final static int BELONG = 1<<1;
    /*门店渠道*/
    private final static int CHANNEL = 1;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE  = 0x00000004;
    private static final String TAG = "CreateSubStoreActivity";
    @Bind(R.id.tv_title) TextView mTvTitle;//标题
    @Bind(R.id.store_type_layout) LinearLayout mSubStoreLayout;//使用照相机，选图弹出框 显示位置
    @Bind(R.id.store_type) TextView mTvStoreType;//门店分类
    @Bind(R.id.zzb_layout) RelativeLayout mZzblayout;//自助影院设备
    @Bind(R.id.moviehall_layout)
    RelativeLayout mMovieHallLayout;//影院厅数
    @Bind(R.id.store_channel) TextView mTvStoreChannel;//门店渠道
    @Bind(R.id.select_mainstore) TextView mTvBelongMainStore;//所属总店
    @Bind(R.id.store_name) EditText mEditSubStoreName;//门店名称
    @Bind(R.id.zzb_id) EditText mEditZzbId;//自助影院
    @Bind(R.id.mvh_hall) EditText mEditMovieHall;//影院厅数
    @Bind(R.id.substore_area) TextView mEditSubStoreArea;//门店选址
    @Bind(R.id.substore_detail) EditText mEditSubStoreDetail;//详细地址
    @Bind(R.id.edit_area_main) TextView mEditAreaMain;//总店注册地址
    @Bind(R.id.edit_detail_area_main) EditText mEditDetailAreaMain;//总店详细注册地址
    @Bind(R.id.edit_beizhu) EditText mEditBeizhu;//备注
    @Bind(R.id.company_layout) LinearLayout mCompanyLayout;//公司营业执照布局
    @Bind(R.id.personal_layout) LinearLayout mPersonalLayout;//个人身份证布局
    @Bind(R.id.radiogroup_type) RadioGroup mRadioGroupType;
    @Bind(R.id.radiogroup_allow_cancel) RadioGroup mRadioGroupCancel;
    @Bind(R.id.radiogroup_allow_stock) RadioGroup mRadioGroupStock;
    @Bind(R.id.edit_company_name) EditText mEditCompanyName;//公司名称
    @Bind(R.id.edit_taxpayer_num) EditText mEditTaxperNum;//纳税人识别号
    @Bind(R.id.edit_idcard) EditText mEditIdCard;//身份证号
    @Bind(R.id.edit_loginname) EditText mEditLoginName;//登陆名称
    @Bind(R.id.edit_name) EditText mEditName;//申请人姓名
    @Bind(R.id.edit_photo_num) EditText mEditPhotoNum;//申请人电话
    @Bind(R.id.edit_wechat) EditText mEditWechat;//申请人微信
    @Bind(R.id.edit_qq) EditText mEditQQ;//申请人Qq
    @Bind(R.id.edit_email) EditText mEditEmail;//申请人邮箱
    /**
     * Shown and hidden together with the self-service and hall-count rows whenever a store type is
     * picked.
     */
    @Bind(R.id.hing_zzb_id) View view;//自助设备view，透视问题
    @Bind(R.id.hing_mvh_hall) View view1;//影厅数view，透视问题
    // 门店Logo，身份证正反面，营业执照上传图片

    @Bind(R.id.image_photo_substore) ImageView mImagePhotoSubStore;//门店LOGO图片
    @Bind(R.id.image_idcard_face) ImageView mImageIdCardFace;//门店身份证图片
    @Bind(R.id.image_idcard_back) ImageView mImageIdCardBack;//门店身份证背面图片
    @Bind(R.id.iamge_business_license) ImageView mImageBussinessLicense;//营业执照上传



    /**
     * The three dialogs are held in fields so that their own item listeners can dismiss them
     * before opening the next level.
     */
    private AreaDialog areaDialog;//地址弹窗选择器
    private CityDialog cityDialog;//市级视图
    private CountyDialog countyDialog;//区级视图
    /**
     * Replaced from the background task in initView and read on the main thread by the dialogs.
     * Volatile makes the new list reference visible to the main thread. Until loading ends, the
     * dialogs receive the empty list created first.
     */
    private volatile List<Area> areaList;//地址
    private String province_main;//主店注册省级名称
    private String city_main;//主店注册市级名称
    private String county_main;//主店注册区级名称
    private String province;//子店所在省级名称
    private String city;//子店所在市级名称
    private String county;//子店所在区级名称
    /**
     * Position of the chosen province. The sub-store flow and the main-store flow both write this
     * field and city_index, so each flow must run province, city, county in order for the indexes
     * to line up.
     */
    private int province_index = -1;
    private int city_index = -1;
    /**
     * The area codes start empty, so an address level that was never chosen is sent as an empty
     * string.
     */
    private String province_code = "";//省级code
    private String city_code = "";//市级code
    private String county_code = "";//区code
    private String province_code_main = "";//省级code
    private String city_code_main = "";//市级code
    private String county_code_main = "";//区code

    //上传照片
    private PhotoGainPop photoGainPop;
    /**
     * Set when the camera is launched and read back when the camera result arrives. The camera
     * result is handled through this saved URI and never through the returned intent.
     */
    private Uri imgUri;
    private Uri tempUri;
    private Uri cropImageUri;
    /**
     * One crop target file prepared in createCropOutPath and reused by all four image flows, so
     * each crop overwrites the previous one.
     */
    private File fileCropUri;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * 480 by 336 reduces to 10:7 (both divided by 48), which matches the aspect ratio passed with
     * it to every crop call.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 336;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE1 = 0x00000031;//照相机权限
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE2 = 0x00000032;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE3 = 0X00000033;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE1  = 0X00000041;//读取内存权限
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE2  = 0X00000042;//读取内存权限
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE3  = 0X00000043;//读取内存权限
    /**
     * Request codes per image: no suffix is the logo, 1 the licence, 2 the ID front, 3 the ID
     * back. Gallery, camera and crop each have their own code per slot.
     */
    private static final int CODE_GALLERY_REQUEST1 = 0xa01;
    private static final int CODE_CAMERA_REQUEST1 = 0xa10;
    private static final int CODE_GALLERY_REQUEST2 = 0xa02;
    private static final int CODE_CAMERA_REQUEST2 = 0xa11;
    private static final int CODE_GALLERY_REQUEST3 = 0xa03;
    private static final int CODE_CAMERA_REQUEST3 = 0xa12;

    private static final int CODE_RESULT_REQUEST1 = 0xa21;
    private static final int CODE_RESULT_REQUEST2 = 0xa22;
    private static final int CODE_RESULT_REQUEST3 = 0xa23;

    /**
     * The Base64 strings are sent to the upload call. The cover fields hold the attachment IDs
     * that come back and stay "" until an upload response is parsed.
     */
    String store;//LOGO图片编码
    String licence;//营业执照图片编码
    String idcardface;//身份证正面图片编码
    String idcardback;//身份证背面图片编码
    String store_cover = "";//LOGO文件ID
    String licence_cover = "";//营业执照文件ID
    String idcardface_cover = "";//身份证正面文件ID
    String idcardback_cover = "";//身份证背面文件ID

    /**
     * Starts empty and is replaced by the type picker's extra. It is compared with "100" to decide
     * whether the self-service and hall fields are shown and sent.
     */
    String store_type_id = "";//门店类型id
    /**
     * Stays null until the main-store picker returns.
     */
    String main_store_id;//总店id
    String store_type_name;//门店类型名称
    String main_store_name;//总店名称
    /**
     * Passed to the channel picker as its current selection and replaced with the list it returns.
     * Its ArrayList text form is sent as channel_ids; for example, ids 3 and 5 go out as "[3, 5]".
     */
    List<Integer> store_channel_id = new ArrayList<>();//渠道id拼接

    //纳税方式 1 公司 0 个人
    int paper_type = 1;
    //参数
    int is_purchase = 1;//允许线上购片，默认允许 1 允许 0 不允许
    int is_consume = 1;//允许线上消费，默认允许 1 允许 0 不允许

    //界面编码方式
    public static final String ENCODING = "UTF-8";



    @Override
    public int getLayoutId(){
        return R.layout.activity_create_sub_store;
    }


    @Override
    public void initView() {
        initToolbar();
        areaList = new ArrayList<>();
        createCropOutPath();

        ThreadManager.getInstance().execute(() -> {
            //读取区域Json数据
            try {
                areaList = JsonUtil.toList(getFromAssets("areas.txt"), Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        // One loading dialog is shared by the save and the upload requests; each shows it before
        // posting and passes it to OkGoUtils.
        loadingDialog = new LoadingDialog(this,"", R.style.ShareDialog);
        // Button ids differ across the three groups, so one onCheckedChanged switch can serve all
        // of them.
        mRadioGroupType.setOnCheckedChangeListener(this);
        mRadioGroupCancel.setOnCheckedChangeListener(this);
        mRadioGroupStock.setOnCheckedChangeListener(this);

        ToastUtils.showShort("新增电影院、私人影吧门店账户，请联系星河影院客户经理！");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*设置onclick方法*/
    @OnClick({R.id.image_photo_substore, R.id.image_idcard_face, R.id.image_idcard_back, R.id.iamge_business_license,
            R.id.edit_substore_area, R.id.edit_area_main, R.id.tv_save, R.id.store_type_layout, R.id.store_channel_layout,
            R.id.select_mainstore})
    public void click(View view){
        switch (view.getId()){
            case R.id.image_photo_substore://选择门店LOGO
                showPhotoPop(1);
                break;
            case R.id.image_idcard_face://身份证正面
                showPhotoPop(3);
                break;
            case R.id.image_idcard_back://身份证反面
                showPhotoPop(4);
                break;
            case R.id.iamge_business_license://营业执照
                showPhotoPop(2);
                break;
            case R.id.edit_substore_area://选择地址

                showAreaDiaolog(1);
                break;
            case R.id.edit_area_main://总店所在地
                showAreaDiaolog(2);
                break;
            case R.id.tv_save://保存事件
                httpCreateSubStore();
                break;
            case R.id.store_type_layout://门店分类
                startActivityForResult(new Intent(CreateSubStoreActivity.this, SelectShopTypeActivity.class), TYPE);
                break;
            case R.id.store_channel_layout://门店渠道
                Intent intent = new Intent(CreateSubStoreActivity.this, SelectShopChannelActivity.class);
                // The cast holds because store_channel_id is always an ArrayList: it is created as
                // one and later replaced by getIntegerArrayListExtra.
                intent.putIntegerArrayListExtra("channel_ids", (ArrayList<Integer>)store_channel_id);
                startActivityForResult(intent, CHANNEL);
                break;
            case R.id.select_mainstore://所属总店
                startActivityForResult(new Intent(CreateSubStoreActivity.this, SelectBelongMainStoreActivity.class), BELONG);
                break;
            default:
                break;
        }
    }


    /*Init Title*/
    private void initToolbar() {
        mTvTitle.setText("新建店铺");
    }


    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker screens report which choice they carry through the result code, not the
        // request code, so this branching tests resultCode against TYPE, CHANNEL and BELONG.
        if(resultCode == TYPE){/*Intent 返回的数据要判断是否为null*/
            if(data != null){
                store_type_id = data.getStringExtra("store_type_id");
                store_type_name = data.getStringExtra("store_type_name");
                // Checked for null first because the picker may return without that extra; any
                // value other than "100" hides the extra rows.
                if(store_type_id != null && store_type_id.equals("100")){
                    mZzblayout.setVisibility(View.VISIBLE);
                    mMovieHallLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                }else{
                    mZzblayout.setVisibility(View.GONE);
                    mMovieHallLayout.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                }
                mTvStoreType.setText(store_type_name);
            }
        }else if(resultCode == CHANNEL){
            if(data != null){
                store_channel_id = data.getIntegerArrayListExtra("store_channel_id");
                ArrayList<String> store_channel_name = data.getStringArrayListExtra("store_channel");
                // The list text is stripped of its brackets, so names ["A", "B"] print as "[A, B]"
                // and are shown as "A, B".
                mTvStoreChannel.setText(store_channel_name.toString().replaceAll("\\[|\\]", ""));
            }
        }else if(resultCode == BELONG){
            main_store_id = data.getStringExtra("main_store_id");
            main_store_name = data.getStringExtra("main_store_name");
            mTvBelongMainStore.setText(main_store_name);
        }

        if(resultCode == RESULT_OK){
            switch (requestCode){
                case CODE_GALLERY_REQUEST:
                    // A fresh URI for the shared crop file is built each time; the gallery image
                    // is copied into app storage and then handed to the cropper with this slot's
                    // crop code.
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    if (data != null && data.getData() != null) {
                        // The picked image is first copied into app storage, then cropped with a
                        // 10:7 aspect ratio into a 480 by 336 output.
                        PhotoUtils.cropImageUri(CreateSubStoreActivity.this, PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    // The camera returns no data, so the photo is located through imgUri, saved
                    // when the camera was launched.
                    tempUri = PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, imgUri);
                    PhotoUtils.cropImageUri(CreateSubStoreActivity.this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Reads the cropped file back. If decoding yields null, no upload happens and
                    // the previous logo string and cover ID stay as they were.
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(CreateSubStoreActivity.this, cropImageUri, 0);
                    if (bitmap != null) {
                        Bitmap bmp = BitmapUtil.comp(bitmap);
                        // The compressed bitmap goes through MyBitMapUtil.resultBitmap together
                        // with the logo ImageView, and the bytes it returns are Base64-encoded
                        // into the string that httpImage uploads as type 1.
                        store = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bmp, mImagePhotoSubStore, CreateSubStoreActivity.this)));//转换后编码
                        httpImage(store, 1);//1为LOGO图片，2为营业执照3为身份证正面4为身份证背面
                    }
                    break;
                case CODE_GALLERY_REQUEST1://营业执照
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    if (data != null && data.getData() != null) {
                        PhotoUtils.cropImageUri(CreateSubStoreActivity.this, PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST1);
                    }
                    break;
                case CODE_CAMERA_REQUEST1:
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    tempUri = PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, imgUri);
                    PhotoUtils.cropImageUri(CreateSubStoreActivity.this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST1);
                    break;
                // Same decode, compress, encode and upload path as the logo, but the preview goes
                // to the licence view and type 2 stores the returned ID in licence_cover.
                case CODE_RESULT_REQUEST1:
                    Bitmap bitmap1 = BitmapUtils.decodeBitmapFromUri(CreateSubStoreActivity.this, cropImageUri, 0);
                    if (bitmap1 != null) {
                        Bitmap bmp1 = BitmapUtil.comp(bitmap1);
                        licence = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bmp1, mImageBussinessLicense, CreateSubStoreActivity.this)));//转换后编码
                        httpImage(licence, 2);//1为LOGO图片，2为营业执照3为身份证正面4为身份证背面
                    }

                    break;
                case CODE_GALLERY_REQUEST2://身份证正面
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    if (data != null && data.getData() != null) {
                        PhotoUtils.cropImageUri(CreateSubStoreActivity.this, PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST2);
                    }
                    break;
                case CODE_CAMERA_REQUEST2:
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    tempUri = PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, imgUri);
                    PhotoUtils.cropImageUri(CreateSubStoreActivity.this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST2);
                    break;
                // ID front: preview in mImageIdCardFace, and type 3 fills idcardface_cover.
                case CODE_RESULT_REQUEST2:
                    Bitmap bitmap2 = BitmapUtils.decodeBitmapFromUri(CreateSubStoreActivity.this, cropImageUri, 0);
                    if (bitmap2 != null) {
                        Bitmap bmp2 = BitmapUtil.comp(bitmap2);
                        idcardface = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bmp2, mImageIdCardFace, CreateSubStoreActivity.this)));//转换后编码
                        httpImage(idcardface, 3);//1为LOGO图片，2为营业执照3为身份证正面4为身份证背面
                    }

                    break;
                case CODE_GALLERY_REQUEST3://身份证反面
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    if (data != null && data.getData() != null) {
                        PhotoUtils.cropImageUri(CreateSubStoreActivity.this, PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, data.getData()), cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST3);
                    }
                    break;
                case CODE_CAMERA_REQUEST3:
                    cropImageUri = createCropFile(CreateSubStoreActivity.this, fileCropUri);
                    tempUri = PhotoUtils.copyFileToApp(CreateSubStoreActivity.this, imgUri);
                    PhotoUtils.cropImageUri(CreateSubStoreActivity.this, tempUri, cropImageUri, 10, 7, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST3);
                    break;
                // ID back: preview in mImageIdCardBack, and type 4 fills idcardback_cover.
                case CODE_RESULT_REQUEST3:
                    Bitmap bitmap3 = BitmapUtils.decodeBitmapFromUri(CreateSubStoreActivity.this, cropImageUri, 0);
                    if (bitmap3 != null) {
                        Bitmap bmp3 = BitmapUtil.comp(bitmap3);
                        idcardback = new String(Base64Coder.encodeLines(MyBitMapUtil.resultBitmap(bmp3, mImageIdCardBack, CreateSubStoreActivity.this)));//转换后编码
                        httpImage(idcardback, 4);//1为LOGO图片，2为营业执照3为身份证正面4为身份证背面
                    }
                    break;
            }
        }else if(resultCode == RESULT_CANCELED){
            ToastUtils.showShort("用户点击了取消");
        }
    }

    /*展示选择的图片*/
    private void showImages(Bitmap bitmap) {
        mImagePhotoSubStore.setImageBitmap(bitmap);
    }


    /**
     * 选中地址选择弹窗
     */
    private void showAreaDiaolog(final int what){
        areaDialog = new AreaDialog(CreateSubStoreActivity.this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //SelectDialog adapter 获取getView position方法获取数据角标

                province_index = position;
                if(what == 1){
                    province_code = areaList.get(position).getArea_code();
                    province = areaList.get(position).getArea();
                    areaDialog.dismiss();//让AreaDialog消失
                    showCityDialog(1);
                }else if(what == 2){
                    province_code_main = areaList.get(position).getArea_code();
                    province_main = areaList.get(position).getArea();
                    areaDialog.dismiss();//让AreaDialog消失
                    showCityDialog(2);
                }

            }
        });
        areaDialog.show();
    }

    /**
     * 展示市级视图
     */

    private void showCityDialog(final int what){
        // province_index is handed to CityDialog and is used again in the listener to find the
        // chosen city under the selected province.
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                city_index = position;
                if(what == 1){
                    // For example, province_index 2 and position 0 read
                    // areaList.get(2).getList().get(0), the first city of the third province.
                    city_code = areaList.get(province_index).getList().get(position).getArea_code();
                    city = areaList.get(province_index).getList().get(position).getArea();
                    cityDialog.dismiss();
                    showCountyDialog(1);
                }else if(what == 2){
                    city_code_main = areaList.get(province_index).getList().get(position).getArea_code();//获取市级CODE
                    city_main = areaList.get(province_index).getList().get(position).getArea();
                    cityDialog.dismiss();//让CityDialog消失
                    showCountyDialog(2);//展示区级弹窗
                }
            }
        }, province_index);
        cityDialog.show();
    }

    /**
     * 展示区级弹窗
     */
    private void showCountyDialog(final int what){
        // The last level builds the lookup from both saved indexes, province_index and then
        // city_index, before the district position.
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(what == 1){
                    county = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea();//获取区级名称
                    county_code = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea_code();//获取区级CODE
                    // The names are joined with no separator, so province "P", city "C" and
                    // district "D" show as "PCD".
                    mEditSubStoreArea.setText(province+city+county);
                }else if(what == 2){
                    county_main = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea();//获取区级名称
                    county_code_main = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea_code();//获取区级CODE
                    mEditAreaMain.setText(province_main+city_main+county_main);
                }
                countyDialog.dismiss();
            }
        }, province_index,city_index);
        countyDialog.show();
    }

//================================================POP展示=============================================================

    /**
     * 弹出照相片及选择图片框
     */
    private void showPhotoPop(final int what){
        photoGainPop = new PhotoGainPop(CreateSubStoreActivity.this, getApplication(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.photo_album://从相册选择
                        XXPermissions.with(CreateSubStoreActivity.this)
                                .permission(Permission.READ_MEDIA_IMAGES)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            if(what == 1){
                                                PhotoUtils.openPic(CreateSubStoreActivity.this, CODE_GALLERY_REQUEST);
                                            }else if(what == 2){
                                                PhotoUtils.openPic(CreateSubStoreActivity.this, CODE_GALLERY_REQUEST1);
                                            }else if(what == 3){
                                                PhotoUtils.openPic(CreateSubStoreActivity.this, CODE_GALLERY_REQUEST2);
                                            }else if(what == 4){
                                                PhotoUtils.openPic(CreateSubStoreActivity.this, CODE_GALLERY_REQUEST3);
                                            }

                                        }
                                    }
                                });
                        break;
                    case R.id.photo_camera://拍照获取
                        XXPermissions.with(CreateSubStoreActivity.this)
                                .permission(Permission.CAMERA)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            photoGainPop.dismissShow();
                                            if(what == 1){
                                                // The returned URI is stored for onActivityResult;
                                                // each launch overwrites it, so only the latest
                                                // photo can be found.
                                                imgUri = PhotoUtils.takePhoto(CreateSubStoreActivity.this, CODE_CAMERA_REQUEST);
                                            }else if(what == 2){
                                                imgUri = PhotoUtils.takePhoto(CreateSubStoreActivity.this, CODE_CAMERA_REQUEST1);
                                            }else if(what == 3){
                                                imgUri = PhotoUtils.takePhoto(CreateSubStoreActivity.this, CODE_CAMERA_REQUEST2);
                                            }else if(what == 4){
                                                imgUri = PhotoUtils.takePhoto(CreateSubStoreActivity.this, CODE_CAMERA_REQUEST3);
                                            }

                                        }
                                    }
                                });

                        break;
                    case R.id.cancel://取消
                        photoGainPop.dismissShow();
                        break;
                    case R.id.photo_layout://点击空白处取消
                        photoGainPop.dismissShow();
                    default:
                        break;
                }
            }
        });

        // A new popup is built on every call, but it is shown anchored to mSubStoreLayout only
        // when it is not already showing.
        if (!photoGainPop.isShowing()){
            photoGainPop.show(mSubStoreLayout);
        }

    }



    /****************************************************************************************************************************/
    //创建图片指定文件
    public Uri createCropFile(Context context ,File  file) {

        Uri cropimageuri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropimageuri = FileProvider.getUriForFile(context, context.getPackageName()+".FileProvider", file);

        } else {
            cropimageuri = Uri.fromFile(file);
        }
        return cropimageuri;
    }


    //创建剪切文件
    private void createCropOutPath(){
        // getExternalFilesDir returns null when shared storage is not available.
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);//获取此应用程序私有的外部存储的公用目录。
        if (externalFilesDir!=null){
            // If the directory is null, fileCropUri stays null and there is no file to prepare.
            fileCropUri = new File(externalFilesDir,"/crop_photo.jpg");
        }else{
            return;
        }
        try {
            // Deleting and recreating the file leaves an empty crop target each time the activity
            // starts.
            if (fileCropUri.exists()){
                fileCropUri.delete();
            }
            fileCropUri.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; a read-only mount counts as false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    //读取assets中的Json文档
    public  String getFromAssets(String fileName) {
        // Returns "" when the asset cannot be opened or read. The stream is closed by
        // try-with-resources.
        String result = "";
        try (InputStream in = getResources().getAssets().open(fileName)) {
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            // The whole buffer is decoded with ENCODING, which is UTF-8.
            result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //==================================================================================================

    /**
     * 新建店铺
     */
    private void httpCreateSubStore(){

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("cover", this.store_cover);//LOGO文件ID

        params.put("title", mEditSubStoreName.getText().toString().trim());//新建店铺名称
        params.put("category", store_type_id);//门店类型
        params.put("channel_ids", store_channel_id.toString());//门店渠道id
        // zzb and cinema_halls are sent only for type "100", the same case that makes their rows
        // visible.
        if(this.store_type_id.equals("100")){//自助影院/影院厅数

            params.put("zzb",this.mEditZzbId.getText().toString().trim());
            params.put("cinema_halls",this.mEditMovieHall.getText().toString().trim());
        }

        params.put("province", province_code);//省code
        params.put("city", city_code);//市code
        params.put("district", county_code);//区code
        params.put("address", mEditSubStoreDetail.getText().toString().trim());//详细地址

        params.put("paper_type", this.paper_type);//纳税方式
        // Only one identity set is sent, chosen by the radio-driven paper_type: 1 sends company,
        // taxpayer number and licence ID, while 0 sends the ID number and both ID image IDs.
        if(paper_type == 1){//选中公司纳税
            params.put("company", mEditCompanyName.getText().toString().trim());//公司名称
            params.put("taxpayer_number", mEditTaxperNum.getText().toString().trim());//纳税人识别号
            params.put("licence",licence_cover);//营业执照文件ID
        }else if(paper_type == 0){//选中个体纳税
            params.put("id_card", mEditIdCard.getText().toString().trim());//身份证号
            params.put("cert_idcard_front", idcardface_cover);//身份证正面文件ID
            params.put("cert_idcard_back", idcardback_cover);//身份证反面文件ID
        }
        params.put("is_purchase_enable", is_purchase);//允许线上购片
        params.put("is_consume_enable", is_consume);//允许线上消费

        // Written as "0".equals(...) so that a null main_store_id does not throw; only the exact
        // ID "0" leaves parent_platid out.
        if(!"0".equals(main_store_id)){//新增子店铺parent_platid参数
            params.put("parent_platid", main_store_id);//总店编号
        }

        params.put("user_name", mEditLoginName.getText().toString().trim());//登录名称
        params.put("mobile", mEditPhotoNum.getText().toString().trim());//申请人手机号码
        params.put("realname", mEditName.getText().toString().trim());//申请人姓名
        params.put("weixin", mEditWechat.getText().toString().trim());//申请人微信号码
        params.put("qq", mEditQQ.getText().toString().trim());//申请人QQ号码
        params.put("email", mEditEmail.getText().toString().trim());//申请人邮箱地址

        params.put("user_province", province_code_main);//申请人省编号
        params.put("user_city", city_code_main);//申请人市编号
        params.put("user_district", county_code_main);//申请人区编号
        params.put("user_address", mEditDetailAreaMain.getText().toString().trim());//申请人详细地址

        params.put("remark", mEditBeizhu.getText().toString().trim());//备注信息


        // Only the names of the form fields are logged, not their values (ID card number, contact details).
        Log.e(TAG,params.urlParamsMap.keySet().toString());


        loadingDialog.show();
        //新建店铺接口
        OkGoUtils.OkGoPost(HttpInterface.CREATE_SUB_STORE, CreateSubStoreActivity.this, params, CreateSubStoreActivity.this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 0 produces feedback here. Other codes and unparsable responses
                    // show nothing. The success dialog cannot be cancelled, and its confirm button
                    // closes the activity.
                    if(code == 0){
                        AlertIosDialog builders = new AlertIosDialog(CreateSubStoreActivity.this).builder(R.layout.view_alertios_dialog);
                        builders.setTitle(getResources().getString(R.string.dialog_tip))
                                .setMsg("创建成功").setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });


    }

    /**
     * 门店图片，身份证及营业执照上传接口
     */
    private void httpImage(String file, final int type){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("file", file);//Byte流字符串
        params.put("type", "image");//文件类型 image 图片

        loadingDialog.show();
        //文件上传接口
        OkGoUtils.OkGoPost(HttpInterface.UPLOAD_FILE, CreateSubStoreActivity.this, params, CreateSubStoreActivity.this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    Gson gson = new Gson();
                    UploadFileBean uploadFileBean = gson.fromJson(response, UploadFileBean.class);
                    int code = uploadFileBean.getCode();
                    // The server message is shown on success, a failure says so; the file ID is
                    // read whatever the code was.
                    if(code == 0){
                        ToastUtils.showShort(""+uploadFileBean.getMsg());
                    }else{
                        ToastUtils.showShort("上传失败："+uploadFileBean.getMsg());
                    }
                    // A missing response object throws here and lands in the catch, leaving the
                    // slot's previous cover ID in place.
                    final String file_id = uploadFileBean.getResponse().getAttachment_id();
                    String url = uploadFileBean.getResponse().getUrl();

                    if(type == 1){
                        store_cover = file_id;
                    }else if(type == 2){
                        licence_cover = file_id;
                    }else if(type == 3){
                        idcardface_cover = file_id;
                    }else if(type == 4){
                        idcardback_cover = file_id;
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_company:
                mCompanyLayout.setVisibility(View.VISIBLE);
                mPersonalLayout.setVisibility(View.GONE);
                paper_type = 1;
                break;
            case R.id.rb_personal:
                mCompanyLayout.setVisibility(View.GONE);
                mPersonalLayout.setVisibility(View.VISIBLE);
                paper_type = 0;
                break;
            case R.id.rb_allow_stock://允许线上购片
                is_purchase = 1;//允许
                break;
            case R.id.rb_noallow_stock://不允许线上购片
                is_purchase = 0;
                break;
            case R.id.rb_allow_cancel://允许线上消费
                is_consume = 1;//允许
                break;
            case R.id.rb_noallow_cancel://不允许线上消费
                is_consume = 0;
                break;
            default:
                break;
        }
    }
}
