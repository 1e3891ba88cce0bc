/*
 * Loads one clerk's profile into an editable form and saves it back. Both the load and the save
 * post the "uid" intent extra to CLERK_UPDATE; the save adds is_save=1, the trimmed form fields
 * and the chosen area codes. The area is picked through a chain of province, city and county
 * dialogs that read areaList, which is parsed from the "areas.txt" asset on a worker thread. The
 * indices and codes each dialog sets are read by the next dialog and by the save. A store picked
 * in another screen for result sets store_id, which is sent only when the saved gid is "19" and
 * type is "1".
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.store.bean.Area;
import com.example.bobocorn_sj.ui.fw.store.widget.AreaDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CityDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CountyDialog;
import com.example.bobocorn_sj.utils.JsonUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.ThreadManager;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.lzy.okgo.model.HttpParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 编辑店员
 */
public class EditClerkActivity extends BaseSwipebackActivity {

    /**
     * Charset that getFromAssets uses to decode the asset bytes into text.
     */
    public static final String ENCODING = "UTF-8";
    /**
     * Used as the request code when the store picker is started, and again in onActivityResult as
     * the result code that is accepted.
     */
    public static final int BELONG = 0;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_login_name_clerk)
    TextView mTvLoginNameClerk;
    @Bind(R.id.edit_mobile_clerk)
    EditText mEditMobileClerk;
    @Bind(R.id.edit_name_clerk)
    EditText mEditNameClerk;
    @Bind(R.id.edit_weixin_clerk)
    EditText mEditWeinxinClerk;
    @Bind(R.id.edit_qq_clerk)
    EditText mEditQqClerk;
    @Bind(R.id.edit_email_clerk)
    EditText mEditEmailClerk;
    @Bind(R.id.tv_area_clerk)
    TextView mTvAreaClerk;
    @Bind(R.id.edit_address_clerk)
    EditText mEditAddressClerk;
    @Bind(R.id.ll_belong)
    LinearLayout llBelong;
    @Bind(R.id.tv_belong_store)
    TextView mTvBelongStore;
    private String province;
    private String city;
    private String county;
    private AreaDialog areaDialog;
    private CityDialog cityDialog;
    private CountyDialog countyDialog;
    /**
     * Volatile because initView swaps in the parsed list from a worker thread while the dialogs
     * read it on the UI thread. Until parsing finishes it is an empty list, and a dialog gets
     * whichever list the field held when it was created.
     */
    private volatile List<Area> areaList;
    //-1 表示尚未选择
    private int province_index = -1;
    /**
     * City position inside the chosen province's list; showCountyDialog uses it together with
     * province_index.
     */
    private int city_index = -1;
    /**
     * The three codes are sent as-is by httpClerkUpdate, so if the area is never re-picked,
     * province, city and district all go out as "-1" even though the loaded area text is shown.
     */
    private String province_code = "-1";
    private String city_code = "-1";
    private String county_code = "-1";
    /**
     * Null until the store picker returns a result; it is put into the save request only for gid
     * "19" with type "1".
     */
    private String store_id;

    @Override
    public void initView() {
        mTvTitle.setText("店员编辑");
        // The inherited loadingDialog must exist before httpClerkGet shows it and hands it to
        // OkGoUtils.
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        areaList = new ArrayList<>();
        // The asset is parsed off the main thread. On a JSONException the trace is printed and
        // areaList stays the empty list. If the asset cannot be read, getFromAssets returns "" and
        // that is parsed instead.
        ThreadManager.getInstance().execute(() -> {
            try {
                areaList = JsonUtil.toList(getFromAssets("areas.txt"), Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //是否显示归属店铺
        if (SPUtils.getValue(this, "gid").equals("19")) {
            if (SPUtils.getValue(this, "type").equals("0")) {//总店，无权限
                llBelong.setVisibility(View.GONE);
            } else if (SPUtils.getValue(this, "type").equals("1")) {//子店。有权限
                llBelong.setVisibility(View.VISIBLE);
            }
        }
        // The form is filled from the server once per creation of the screen.
        httpClerkGet();
    }

    /**
     * Province step. Picking a row stores its index, code and name, resets the city and county
     * codes to "-1" so codes from an earlier pick are not sent, shows the province name, and then
     * opens the city dialog.
     */
    private void showAreaDialog() {
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, (parent, view, position, id) -> {
            province_index = position;
            province_code = areaList.get(position).getArea_code();
            province = areaList.get(position).getArea();
            city_code = "-1";
            county_code = "-1";
            mTvAreaClerk.setText(province);
            areaDialog.dismiss();
            showCityDialog();
        });
        areaDialog.show();
    }

    /**
     * City step. province_index tells the dialog which province's children to list; here the pick
     * resets only the county code.
     */
    private void showCityDialog() {
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, (parent, view, position, id) -> {
            city_index = position;
            city_code = areaList.get(province_index).getList().get(position).getArea_code();
            city = areaList.get(province_index).getList().get(position).getArea();
            county_code = "-1";
            mTvAreaClerk.setText(province + city);
            cityDialog.dismiss();
            showCountyDialog();
        }, province_index);
        cityDialog.show();
    }

    /**
     * Final step. The county is looked up through both stored indices, for example
     * areaList[2].list[0].list[3], and no further dialog follows.
     */
    private void showCountyDialog() {
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList, (parent, view, position, id) -> {
            county_code = areaList.get(province_index).getList().get(city_index).getList().get(position)
                    .getArea_code();
            county = areaList.get(province_index).getList().get(city_index).getList().get(position).getArea();
            // Each step writes the area text and clears the codes below it, so backing out of a
            // later dialog leaves text and codes in step.
            mTvAreaClerk.setText(province + city + county);
            countyDialog.dismiss();
        }, province_index, city_index);
        countyDialog.show();
    }

    /**
     * Reads an asset whole. The buffer is sized by available(), filled with a single read() and
     * decoded as UTF-8. Any exception is printed and the initial empty result is returned.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        try (InputStream inputStream = getResources().getAssets().open(fileName)) {
            //获取文件的字节数
            int lenght = inputStream.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            inputStream.read(buffer);
            Result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    @OnClick({R.id.tv_save, R.id.belong_store, R.id.clerk_area_layout})
    public void click(View v) {
        // One handler serves the three views listed in @OnClick and dispatches on the clicked
        // view's id.
        switch (v.getId()) {
            case R.id.tv_save:
                httpClerkUpdate();
                break;
            case R.id.belong_store://选择归属店铺
                Intent intent = new Intent(EditClerkActivity.this, ZdSelectMainStoreActivity.class);
                // Sends the "where" extra as "1" to ZdSelectMainStoreActivity; its result is
                // handled in onActivityResult.
                intent.putExtra("where", "1");
                startActivityForResult(intent, BELONG);
                break;
            case R.id.clerk_area_layout://选择地址
                showAreaDialog();
                break;
        }
    }

    /**
     * Without network it only shows a toast and returns, so the form stays empty. Otherwise it
     * shows the loading dialog and posts just the uid.
     */
    private void httpClerkGet() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", getIntent().getStringExtra("uid"));
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.CLERK_UPDATE, EditClerkActivity.this, httpParams, this,
                loadingDialog, new NetCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            // The code is compared as a string here, while httpClerkUpdate reads
                            // it with getInt. Any other code leaves the form unchanged.
                            if (code.equals("0")) {
                                JSONObject response = jsonObject.getJSONObject("response");
                                mTvLoginNameClerk.setText(response.getString("user_name"));
                                mEditMobileClerk.setText(response.getString("mobile"));
                                mEditNameClerk.setText(response.getString("realname"));
                                mEditWeinxinClerk.setText(response.getString("weixin"));
                                mEditQqClerk.setText(response.getString("qq"));
                                mEditEmailClerk.setText(response.getString("email"));
                                // The area text comes from the server, but the codes stay "-1";
                                // only the dialogs change them.
                                mTvAreaClerk.setText(response.getString("area"));
                                mEditAddressClerk.setText(response.getString("address"));
                                // The store name comes from the "store_title" intent extra, not
                                // from the response.
                                mTvBelongStore.setText(getIntent().getStringExtra("store_title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the save request from the current form. Text fields are trimmed; for example, "
     * 13800000000 " is sent as "13800000000".
     */
    private void httpClerkUpdate() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", getIntent().getStringExtra("uid"));
        // Same condition that initView uses to show the store row; store_id may still be null if
        // no store was picked.
        if (SPUtils.getValue(this, "gid").equals("19") && SPUtils.getValue(this, "type").equals("1")) {
            httpParams.put("store_id", store_id);
        }
        httpParams.put("is_save", "1");
        httpParams.put("mobile", mEditMobileClerk.getText().toString().trim());
        httpParams.put("realname", mEditNameClerk.getText().toString().trim());
        httpParams.put("email", mEditEmailClerk.getText().toString().trim());
        httpParams.put("weixin", mEditWeinxinClerk.getText().toString().trim());
        httpParams.put("qq", mEditQqClerk.getText().toString().trim());
        // The server receives the codes, not the names shown in mTvAreaClerk.
        httpParams.put("province", province_code);
        httpParams.put("city", city_code);
        httpParams.put("district", county_code);
        httpParams.put("address", mEditAddressClerk.getText().toString().trim());
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.CLERK_UPDATE, EditClerkActivity.this, httpParams, this,
                loadingDialog, new NetCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 0 closes the screen; any other code shows the server's msg.
                            if (jsonObject.getInt("code") == 0) {
                                ToastUtils.showShortToast(EditClerkActivity.this, "编辑成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(EditClerkActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code equals BELONG and that carries data updates the store. The id
        // is kept for the save request and the name is shown.
        if (resultCode == BELONG && data != null) {
            store_id = data.getStringExtra("store_id");
            mTvBelongStore.setText(data.getStringExtra("store_name"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_clerk;
    }
}
