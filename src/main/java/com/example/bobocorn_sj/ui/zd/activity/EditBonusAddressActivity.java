/*
 * Edits an existing delivery address whose values arrive as intent extras and posts the changes.
 * initView fills the form and the preset area codes from the extras, then parses the areas.txt
 * asset into areaList on a worker thread. Tapping the area row runs the province, city and county
 * dialogs in that order. Each dialog stores its index, code and name for the next step and for
 * saving. Save posts every field with the address_id extra as id, closing the screen when the
 * response code is 0.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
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
 * 编辑选择收货地址
 */
public class EditBonusAddressActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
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
    @Bind(R.id.rb_no)
    RadioButton mRbNo;
    @Bind(R.id.rb_yes)
    RadioButton mRbYes;

    /**
     * Empty until the worker thread replaces it with the parsed list; volatile so the UI thread
     * sees the new reference.
     */
    private volatile List<Area> areaList;
    private CityDialog cityDialog;
    private AreaDialog areaDialog;
    private CountyDialog countyDialog;
    private String province;
    private String city;
    private String county;
    /**
     * Stays -1 until a province is picked on this screen. Preset codes from the extras never set
     * it, so the city and county dialogs are reached only through the province step.
     */
    private int province_index = -1;

    private int city_index = -1;
    /**
     * Starts at 0. getInfo sets 1 when the extra says "1", and the radio listener updates it after
     * that.
     */
    int is_default ;
    /**
     * Replaced by the extras in getInfo; a missing extra leaves null, which is posted as it is.
     */
    private String province_code = "";
    private String city_code = "";
    private String county_code = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bonus_address;
    }

    @Override
    public void initView() {
        initToolbar();
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // getInfo runs before the area list exists and before the radio listener is attached.
        getInfo();
        areaList = new ArrayList<>();

        // A JSONException only prints a stack trace and leaves areaList empty.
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
        mTvTitle.setText("编辑地址信息");
    }


    /**
     * A province pick clears both lower codes. Leaving the chain after this step posts empty
     * city_id and district_id, not the preset ones.
     */
    private void showAreaDialog() {
        areaDialog = new AreaDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pro, long id) {
                province_index = pro; //记录选择省位置 使用在区
                // For example, tapping row 2 sets province_index to 2 and reads code and name from
                // areaList.get(2).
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
        // The dialog lists the cities of the province at province_index, and the handler reads the
        // same sublist.
        cityDialog = new CityDialog(this, R.style.ShareDialog, areaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int cit, long id) {
                city_index = cit; //记录选择的市位置 使用在区
                city_code = areaList.get(province_index).getList().get(cit).getArea_code();
                city = areaList.get(province_index).getList().get(cit).getArea();
                county_code = "";
                // Names are joined with no separator.
                mTvAreaCangku.setText(province + city);

                cityDialog.dismiss();
                showCountyDialog();
            }
        }, province_index);
        cityDialog.show();
    }

    private void showCountyDialog() {
        // Last step; the county comes through both stored indexes, and no further dialog opens.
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
     * Reads the whole asset with one read into a buffer sized by available(), decoding it as
     * UTF-8. Any exception is printed and "" is returned.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        try (InputStream in = getResources().getAssets().open(fileName)) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            Result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }



    /**
     * The area row here has the id area_cangku_layout.
     */
    @OnClick({R.id.tv_save, R.id.area_cangku_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                httpEditAddress();
                break;
            case R.id.area_cangku_layout:
                showAreaDialog();
                break;
        }
    }

    private void getInfo() {
        // The existing codes are kept until the user picks a province, so the address can be
        // saved without choosing the area again.
        province_code = getIntent().getStringExtra("province_id");
        city_code = getIntent().getStringExtra("city_id");
        county_code = getIntent().getStringExtra("district_id");

        // The area label shows the "area" extra as given; it is not built from the three codes.
        mEditRecieveName.setText(getIntent().getStringExtra("consignee"));
        mEditRecieveMobile.setText(getIntent().getStringExtra("mobile"));
        mTvAreaCangku.setText(getIntent().getStringExtra("area"));
        mEditAddress.setText(getIntent().getStringExtra("address"));

        // The is_default extra must be present, since equals is called on it directly. A value
        // other than "0" or "1" leaves both buttons as the layout sets them and is_default at 0.
        if (getIntent().getStringExtra("is_default").equals("0")){
            mRbNo.setChecked(true);
            mRbYes.setChecked(false);
        }else if (getIntent().getStringExtra("is_default").equals("1")){
            mRbYes.setChecked(true);
            mRbNo.setChecked(false);
            // the radio listener is attached later, so keep the value in sync here
            is_default = 1;
        }
    }

    /**
     * Posts nothing while offline. The text fields are trimmed and sent even when empty.
     */
    private void httpEditAddress() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        // Identifies which stored address the update applies to.
        params.put("id", getIntent().getStringExtra("address_id"));
        params.put("consignee", mEditRecieveName.getText().toString().trim());
        params.put("mobile", mEditRecieveMobile.getText().toString().trim());
        params.put("province_id", province_code);
        params.put("city_id", city_code);
        params.put("district_id", county_code);
        params.put("address", mEditAddress.getText().toString().trim());
        params.put("is_default", is_default);

        // Code 0 shows a toast and finishes. Any other code shows the server's msg. A JSON error
        // only prints a stack trace.
        OkGoUtils.OkGoPost(HttpInterfaceCinema.BONUS_ADDRESS_UPDATE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtils.showShortToast(EditBonusAddressActivity.this, "添加成功");
                        finish();
                    } else {
                        ToastUtils.showShortToast(EditBonusAddressActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave is_default unchanged.
        switch (checkedId){
            case R.id.rb_no:
                is_default = 0;
                break;
            case R.id.rb_yes:
                is_default = 1;
                break;
        }
    }
}
