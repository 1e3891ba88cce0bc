/*
 * Shows a scanned voucher's details from a Parcelable intent extra and redeems it when the user
 * confirms. Tapping confirm requests location permissions and, in the same call, opens a
 * confirmation dialog. If both permissions are granted, location tracking writes latitude and
 * longitude into fields through a callback. Confirming posts the code, the channel, an optional
 * "longitude,latitude" position and an optional store id to HEXIAO_CARD. On code 0 a dialog shows
 * the coins earned and closes the screen. If no location has arrived by the time the user
 * confirms, both fields are still 0.0 and no position is sent.
 */
package com.example.bobocorn_sj.ui.zd.activity;

import android.graphics.Color;
import android.location.Address;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.zd.bean.HeXiaoCardBean;
import com.example.bobocorn_sj.ui.zd.bean.HeXiaoCodeInfo;
import com.example.bobocorn_sj.utils.LocationUtils;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.example.bobocorn_sj.widget.xxpermission.PermissionInterceptor;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import butterknife.Bind;

/**
 * 扫描核销用券管理
 */

public class HeXiaoConfirmActivity extends BaseSwipebackActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_platform)
    TextView mTvPlatform;
    @Bind(R.id.tv_confirm_name)
    TextView mTvConfirmName;
    @Bind(R.id.tv_confirm_code)
    TextView mTvConfirmCode;
    @Bind(R.id.tv_use_time)
    TextView mTvUseTime;
    @Bind(R.id.tv_use_condition)
    TextView mTvUseCondition;
    @Bind(R.id.tv_coin)
    TextView mTvCoin;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Shared output of setTextColor; each result must be read before the next call replaces it.
     */
    private SpannableStringBuilder builder;

    /**
     * Stays 0 when the intent has no "store_id" extra, and 0 means the field is left out of the
     * request.
     */
    private int storeId;
    private int channelId;
    private HeXiaoCodeInfo.ResponseBean codeInfoBean;

    //核销卡号
    private String hexiaoCode;
    /**
     * Used only as the log tag for the location output.
     */
    private final static String TAG = "PositionAdvertActivity";
    /** 经度 */
    private double longitude;
    /** 纬度 */
    private double latitude;

    @Override
    public void initView() {
        mTvTitle.setText("扫描成功");

        if (getIntent() != null) {
            // codeInfoBean is dereferenced at once, so the intent must carry "codeInfoBean".
            codeInfoBean = getIntent().getParcelableExtra("codeInfoBean");
            channelId = getIntent().getIntExtra("id", 0);
            storeId = getIntent().getIntExtra("store_id", 0);

            hexiaoCode = codeInfoBean.getCode();
            if (!TextUtils.isEmpty(codeInfoBean.getPlatform_name())) {
                mTvPlatform.setText(codeInfoBean.getPlatform_name());
            } else {
                mTvPlatform.setText("");
            }
            mTvConfirmName.setText(codeInfoBean.getGood_name());
            mTvConfirmCode.setText("卡券号: " + codeInfoBean.getCode());
            // setTextColor is called once per label and its builder is used immediately, before
            // the next call overwrites it.
            setTextColor("可用时间: " + codeInfoBean.getUse_time());
            mTvUseTime.setText(builder);
            setTextColor("可用条件: " + codeInfoBean.getUse_condition());
            mTvUseCondition.setText(builder);
            mTvCoin.setText("+" + codeInfoBean.getBbcoin() + "抱抱币");
            mTvConfirm.setOnClickListener(this);
        }

    }

    /**
     * Colors the first five characters. With the label "可用时间: " these are the four label
     * characters and the colon. The text must be at least five characters long; both callers pass
     * a six-character label prefix.
     */
    private void setTextColor(String text) {
        builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#434343"));
        builder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_he_xiao_confirm;
    }

    @Override
    public void onClick(View v) {
        // The permission request is asynchronous and the dialog opens at once, so location may
        // arrive only after the user has already confirmed.
        checkPermissionIsOpen();
        confirmHeXiaoDialog();
    }

    private void confirmHeXiaoDialog() {
        new AlertIosDialog(this).builder(R.layout.view_alertios_dialog)
                .setMsg(getResources().getString(R.string.dialog_confim_hexiao))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.dialog_cancel), v -> {

                })
                .setPositiveButton(getResources().getString(R.string.dialog_confim), v -> {
                    goHeXiaoCode(Double.toString(longitude), Double.toString(latitude));
                })
                .show();
    }

    private void checkPermissionIsOpen() {
        XXPermissions.with(this)
                // 申请定位权限
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Tracking starts only when every requested permission was granted.
                        if (all) {
                            startGpsLocation();
                        }
                    }

                });
    }

    private void startGpsLocation() {
        // Registers the callback on a shared LocationUtils instance; onDestroy clears it so later
        // fixes no longer write into this screen.
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double lat, double lng) {
                latitude = lat;
                longitude = lng;
                Log.e(TAG, "Latitude:== " + latitude + ", Longitude:== " + longitude);
            }

            @Override
            public void onGetAddress(Address address) {

            }
        });
    }

    /**
     * Coordinates arrive as strings. The position is added only when both are non-empty and
     * neither is "0.0"; for example, lng 116.4 and lat 39.9 become "116.4,39.9", longitude first.
     */
    private void goHeXiaoCode(String longitude, String latitude) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("code", hexiaoCode);
        httpParams.put("channel", channelId);
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !longitude.equals("0.0") && !latitude.equals("0.0")) {
            httpParams.put("position", longitude + "," + latitude);
        }
        if (storeId != 0) {
            httpParams.put("store_id", storeId);
        }
        OkGoUtils.OkGoPost(HttpInterface.HEXIAO_CARD, this, httpParams, this, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed with Gson. A null result or a nonzero code does nothing, so the screen
                // stays open.
                HeXiaoCardBean heXiaoCardBean = new Gson().fromJson(result, HeXiaoCardBean.class);
                if (heXiaoCardBean != null && heXiaoCardBean.getCode() == 0) {
                    HeXiaoCardBean.ResponseBean infoBean = heXiaoCardBean.getResponse();
                    getCoinDialog(infoBean.getBbcoin());
                }
            }
        });
    }

    private void getCoinDialog(int coin) {
        // The coin count is inserted into the dialog_confim_coin string resource. The dialog
        // cannot be cancelled, so its button, which finishes the screen, is the only way out.
        new AlertIosDialog(this).builder(R.layout.view_alertios_dialog)
                .setMsg(getResources().getString(R.string.dialog_confim_coin, Integer.toString(coin)))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.dialog_confim), v -> {
                    finish();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtils.getInstance(this).cleareAddressCallback();
    }
}
