/*
 * Collects a new delivery address and posts it to the server. initView starts a worker thread that
 * parses the areas.txt asset into a province, city and county tree held in areaList. Tapping the
 * area row opens three dialogs in turn: province, then city, then county. Each dialog records its
 * index, code and name in fields that the next dialog and the save request read. The radio group
 * sets the default flag, and Save posts every field, closing the screen when the response code is
 * 0.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterfaceCinema;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.fw.store.bean.Area;
import com.example.bobocorn_sj.ui.fw.store.widget.AreaDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CityDialog;
import com.example.bobocorn_sj.ui.fw.store.widget.CountyDialog;
import com.example.bobocorn_sj.utils.JsonUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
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
 * 新建收货地址
 */
public class BonusCreateActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edit_recieve_name)
    EditText mEditRecieveName;
    @Bind(R.id.edit_recieve_mobile)
    EditText mEditRecieveMobile;
    @Bind(R.id.tv_area_cangku)
    TextView mTvAreaCangku;
    @Bind(R.id.edit_address)
    EditText mEditAddress;
    @Bind(R.id.rg_yn)
    RadioGroup mRgYn;

    /**
     * Starts as an empty list and is replaced from the worker thread, so it is volatile and the UI
     * thread sees the new reference. A dialog opened before parsing ends is built with the empty
     * list.
     */
    private volatile List<Area> areaList;
    private CityDialog cityDialog;
    private AreaDialog areaDialog;
    private CountyDialog countyDialog;
    private String province;
    private String city;
    private String county;
    /**
     * Position of the chosen province in areaList, or -1 until one is picked; the city and county
     * steps index areaList with it.
     */
    private int province_index = -1;

    /**
     * Position of the chosen city inside the chosen province's list, read only by the county step.
     */
    private int city_index = -1;

    /**
     * Codes posted as province_id, city_id and district_id; empty until picked.
     */
    private String province_code = "";
    private String city_code = "";
    private String county_code = "";

    /**
     * Stays 0 unless the yes button gets checked.
     */
    int is_default = 0;//0 1 是否默认

    @Override
    public int getLayoutId() {
        return R.layout.activity_bonus_create;
    }

    @Override
    public void initView() {
        initToolbar();
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        areaList = new ArrayList<>();

        // If parsing throws JSONException the stack trace is printed and areaList keeps the empty
        // list.
        ThreadManager.getInstance().execute(() -> {
            try {
                areaList = JsonUtil.toList(getFromAssets("areas.txt"), Area.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mRgYn.setOnCheckedChangeListener(this);

    }

    private void initToolbar() {
        mTvTitle.setText("添加地址");
    }

    public static final String ENCODING = "UTF-8";

    // 将assets文件改读为String输出
    public String getFromAssets(String fileName) {
        String Result = "";
        try (InputStream in = getResources().getAssets().open(fileName)) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            Result = EncodingUtils.getString(buffer, ENCODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves is_default unchanged.
        switch (checkedId){
            case R.id.rb_no:
                is_default = 0;
                break;
            case R.id.rb_yes:
                is_default = 1;
                break;
        }
    }

    @OnClick({R.id.tv_save, R.id.area_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                httpAdd();
                break;
            case R.id.area_layout:
                showAreaDialog();
                break;
        }
    }

    /**
     * First step of the area picker. A pick clears the city and county codes, so leaving the chain
     * after this step saves an empty city_id and district_id rather than codes from an earlier
     * choice.
     */
    private void showAreaDialog() {
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pro, long id) {
                province_index = pro; //记录选择省位置 使用在区
                // For example, tapping row 3 sets province_index to 3 and reads code and name from
                // areaList.get(3).
                province_code = areaList.get(pro).getArea_code();
                province = areaList.get(pro).getArea();
                city_code = "";
                county_code = "";
                mTvAreaCangku.setText(province);

                areaDialog.dismiss();
                showCityDialog();
            }
        });
        areaDialog.show();
    }

    //选择cityDialog
    private void showCityDialog() {
        // Passing province_index makes the dialog list that province's cities, and the handler
        // reads the same sublist, so the row position maps straight to a city.
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int cit, long id) {
                city_index = cit; //记录选择的市位置 使用在区
                city_code = areaList.get(province_index).getList().get(cit).getArea_code();
                city = areaList.get(province_index).getList().get(cit).getArea();
                county_code = "";
                // Names are joined with no separator; the label grows as each level is picked.
                mTvAreaCangku.setText(province + city);

                cityDialog.dismiss();
                showCountyDialog();
            }
        }, province_index);
        cityDialog.show();
    }

    private void showCountyDialog() {
        // Last step; the county is found through both stored indexes, and the chain ends with no
        // further dialog.
        countyDialog = new CountyDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                county_code = areaList.get(province_index).getList().get(city_index).getList().get(pos).getArea_code();
                county = areaList.get(province_index).getList().get(city_index).getList().get(pos).getArea();

                mTvAreaCangku.setText(province + city + county);
                countyDialog.dismiss();
            }
        }, province_index, city_index);
        countyDialog.show();
    }

    /**
     * Posts nothing while offline. The other values are sent as typed after trimming, with empty
     * ones included.
     */
    private void httpAdd() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("consignee", mEditRecieveName.getText().toString().trim());
        params.put("mobile", mEditRecieveMobile.getText().toString().trim());
        params.put("province_id", province_code);
        params.put("city_id", city_code);
        params.put("district_id", county_code);
        params.put("address", mEditAddress.getText().toString().trim());
        params.put("is_default", is_default);

        // The loading dialog and the activity are handed to OkGoPost. In the callback, code 0
        // shows a toast and finishes. Any other code shows the server's msg. A JSON error only
        // prints a stack trace and leaves the screen open.
        OkGoUtils.OkGoPost(HttpInterfaceCinema.BONUS_ADDRESS_CREATE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtils.showShortToast(BonusCreateActivity.this, "添加成功");
                        finish();
                    } else {
                        ToastUtils.showShortToast(BonusCreateActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
