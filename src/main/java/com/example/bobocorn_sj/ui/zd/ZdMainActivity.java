/*
 * Hosts a four-tab home screen whose home, store, orders and mine fragments all live in fl_body.
 * SwitchTo swaps them with hide/show and keeps them in step with a CommonTabLayout. onCreate
 * builds or recovers the fragments and restores the tab saved in onSaveInstanceState, while
 * initView binds the tab bar, starts the badge request and publishes the instance in a static
 * field. A CreateOrderEvent jumps to the orders tab. Two dialog flows lead to system settings, one
 * for notification permission and one for installs from unknown sources, and the second re-checks
 * when its settings screen returns with RESULT_OK.
 */
package com.example.bobocorn_sj.ui.zd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.app.AppStatusManager;
import com.example.bobocorn_sj.app.Version;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.bean.TabEntity;
import com.example.bobocorn_sj.events.CreateOrderEvent;
import com.example.bobocorn_sj.ui.zd.fragment.ZdMainFragment;
import com.example.bobocorn_sj.ui.zd.fragment.ZdOrderFragment;
import com.example.bobocorn_sj.ui.zd.fragment.ZdOwnFragment;
import com.example.bobocorn_sj.ui.zd.fragment.ZdStoreFragment;
import com.example.bobocorn_sj.utils.AppManageUtils;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.NotificationsUtils;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.OkCancelDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdMainActivity extends BaseActivity {
    private static final String TAG = "ZdMainActivity";

    // 首页、进货、订单、我的的文字string数组
    private String mTitles[] = {"首页", "进货","订单", "我的"};



    // 存放四个fragment的状态以及加载的fragment
    private ZdMainFragment zdMainFragment;
    private ZdStoreFragment zdStoreFragment;
    private ZdOrderFragment zdOrderFragment;
    private ZdOwnFragment zdOwnFragment;
    /**
     * Shared by the notification and unknown-sources flows; go and
     * startInstallPermissionSettingActivity each dismiss whichever dialog was stored here last.
     */
    OkCancelDialog okCancelDialog;

    private CommonTabLayout tabLayout;

    // 首页、进货、订单、我的的未点击的图片id
    private int[] mIconUnselectIds = {
            R.mipmap.main_unselect, R.mipmap.purchase_unselect,
            R.mipmap.order_unselect, R.mipmap.own_unselect};
    // 首页、进货、订单、我的的已点击的图片id
    private int[] mIconSelectIds = {
            R.mipmap.main_select, R.mipmap.purchase_select,
            R.mipmap.order_select, R.mipmap.own_select};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Set once in onCreate from an unspecified measure pass; being static, the most recently
     * created instance's value is the one kept.
     */
    private static int tabLayoutHeight;

    //Activity全局变量
    public static Activity activity;

    @Override
    public void initView() {
        // httpIndexNum is started here before initTab fills the tab data, so the callback's badge
        // calls on index 3 rely on initTab having run by the time it arrives.
        tabLayout =  findViewById(R.id.zd_main_common_tabLayout);
        httpIndexNum();
        initTab();

        //初始化全局变量
        activity = this;

        // Only an intent whose login extra equals "LOGIN" shows the toast; a missing extra yields
        // null and the equals returns false.
        if ("LOGIN".equals(getIntent().getStringExtra("login"))) {
            ToastUtils.showShort("欢迎回来");
        }
        //版本更新
        Version.initUpdate(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zd_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app status says the process was force killed, nothing after super.onCreate
        // runs: no EventBus registration, fragments or measuring.
        if (AppStatusManager.appStatus == AppStatusManager.STATUS_FORCE_KILLED){
            LogUtil.e(TAG,"app--kill了--不执行后面了---");
            return;
        }
        //注册事件订阅者
        EventBus.getDefault().register(ZdMainActivity.this);

        initFragment(savedInstanceState);

        tabLayout.measure(0, 0);
        // measure(0, 0) uses MeasureSpec.UNSPECIFIED both ways, so this is the bar's natural
        // height.
        tabLayoutHeight = tabLayout.getMeasuredHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件订阅者
        EventBus.getDefault().unregister(ZdMainActivity.this);
        //释放全局变量
        if (activity == this) {
            // Cleared only if the field still refers to this instance, so destroying an older
            // instance does not wipe a newer one's reference.
            activity = null;
        }

    }

    // initFragment restores the tab saved here.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that initFragment reads back; e.g. leaving on the store tab saves 1.
        outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrderEvent event) {
        // Moves both the visible fragment and the bar selection to index 2, the orders tab;
        // commitAllowingStateLoss inside SwitchTo lets this run even after state was saved.
        SwitchTo(2);
        tabLayout.setCurrentTab(2);
    }

    //应对APP被异常销毁时，fragment重叠的问题
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = 0;

        if (savedInstanceState != null) {
            // On recreation the FragmentManager has already restored the fragments, so they are
            // found by the tags used in the else branch; these tags must stay in sync or the
            // lookups return null.
            zdMainFragment = (ZdMainFragment) getSupportFragmentManager().findFragmentByTag("zdmainFragment");
            zdStoreFragment = (ZdStoreFragment) getSupportFragmentManager().findFragmentByTag("zdstoreFragment");
            zdOrderFragment = (ZdOrderFragment) getSupportFragmentManager().findFragmentByTag("zdorderFragment");
            zdOwnFragment = (ZdOwnFragment) getSupportFragmentManager().findFragmentByTag("zdownFragment");
            // Missing key yields 0, the home tab.
            currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            // 默认加载首页Fragment
            zdMainFragment = new ZdMainFragment();
            zdStoreFragment = new ZdStoreFragment();
            zdOrderFragment = new ZdOrderFragment();
            zdOwnFragment = new ZdOwnFragment();
            ft.add(R.id.fl_body, zdMainFragment, "zdmainFragment");
            ft.add(R.id.fl_body, zdStoreFragment, "zdstoreFragment");
            ft.add(R.id.fl_body, zdOrderFragment, "zdorderFragment");
            ft.add(R.id.fl_body, zdOwnFragment, "zdownFragment");
        }

        // Empty in the restore path; in the fresh path it adds all four fragments before SwitchTo
        // hides three.
        ft.commit();
        // 这里很重要，还原由于崩溃而销毁掉的Fragment,当savedInstanceState不等于null时，默认显示销毁前的tab位置
        SwitchTo(currentTabPosition);
        // 设置tabLayout显示的内容,这个方法要放到Fragment添加的后面，必须要在fragmentTransaction.commit()之后，不然还是会重叠
        tabLayout.setCurrentTab(currentTabPosition);
    }

    private void initTab() {//初始化自定义导航
        // 给未选中和选中的按钮赋值tab的标题文字
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        tabLayout.setTabData(mTabEntities);

        // Tab点击事件监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Hides the other three fragments and shows the one at position in one transaction; e.g. 1
     * hides home, orders and mine and shows the store fragment. Values outside 0 to 3 match no
     * case, and the transaction is left uncommitted.
     */
    private void SwitchTo(int position) {
        //主页面菜单的切换—
        LogUtils.d("主页菜单position"+position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                // 解决每次进入fragment都会重新创建，所以要把其余Fragment隐藏
                ft.hide(zdStoreFragment);
                ft.hide(zdOrderFragment);
                ft.hide(zdOwnFragment);
                // 把需要显示的fragment显示出来
                ft.show(zdMainFragment);
                ft.commitAllowingStateLoss();
                break;
            case 1:
                ft.hide(zdMainFragment);
                ft.hide(zdOrderFragment);
                ft.hide(zdOwnFragment);
                ft.show(zdStoreFragment);
                ft.commitAllowingStateLoss();
                break;
            case 2:
                ft.hide(zdMainFragment);
                ft.hide(zdStoreFragment);
                ft.hide(zdOwnFragment);
                ft.show(zdOrderFragment);
                ft.commitAllowingStateLoss();
                break;
            case 3:
                ft.hide(zdMainFragment);
                ft.hide(zdOrderFragment);
                ft.hide(zdStoreFragment);
                ft.show(zdOwnFragment);
                ft.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 如果点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出应用
            AppManageUtils.exitApplication(this);
        }
        // Back always calls AppManageUtils.exitApplication; returning false marks every key, Back
        // included, as not consumed.
        return false;

    }

    //获取首页角标
    private void httpIndexNum() {
        // Offline, only a toast is shown and the badge stays unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        OkGoUtils.OkGoPost(HttpInterface.INDEX_LIST_NUM, this, null, this, new NetCallBack() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // response.msg_num must parse as an int; e.g. "2" shows 2 on tab 3, while "0"
                    // or less hides the badge. JSON errors are only printed.
                    JSONObject response = jsonObject.getJSONObject("response");
                    String msgNum = response.getString("msg_num");
                    if (tabLayout != null) {
                        if (Integer.parseInt(msgNum) > 0) {
                            tabLayout.showMsg(3, Integer.parseInt(msgNum));
                            tabLayout.setMsgMargin(3, -5, 6);
                        } else {
                            tabLayout.hideMsg(3);
                        }
                    } else {
                        Log.e(TAG, "commonTabLayout is not initialized");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //开启通知
    private void startNotification(){
        // Shown only while notifications are disabled; the ok button alone leads on to go.
        if(!NotificationsUtils.isNotificationEnabled(this)){
            okCancelDialog=new OkCancelDialog(this,"", R.style.ShareDialog,new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.ok) {
                        go();
                    }
                }
            },"检测到您没有打开通知权限，是否去打开");
            okCancelDialog.show();
        }
    }
    /**
     * Dismisses the stored dialog, then opens this package's app-details settings in a new task.
     * On FROYO and lower it falls back to the settings app's InstalledAppDetails class with the
     * package name as an extra.
     */
    private void go(){
        okCancelDialog.dismiss();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(intent);
    }

    /**
     * 检测安装未知来源
     * */
    private void checkUnknowSourcePermissions() {
        // Below API 26 nothing is checked or shown; from 26 on, the dialog appears only while
        // canRequestPackageInstalls returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                //安装应用需要打开未知来源权限，请去设置中开启权限
                okCancelDialog=new OkCancelDialog(this,"", R.style.ShareDialog,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.ok) {
                            //此方法需要API>=26才能使用
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startInstallPermissionSettingActivity();
                            }
                        }
                    }
                },"安装应用需要打开未知来源权限，请去设置中开启权限");
                okCancelDialog.show();

            }
        }
    }

    //此方法需要API>=26才能使用
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        okCancelDialog.dismiss();
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 10086);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for 10086 re-runs the check, which shows the dialog again if
        // installs are still not allowed; any other result leaves things as they are.
        if ((requestCode == 10086) && (resultCode == RESULT_OK)) {
            checkUnknowSourcePermissions();
        }
    }
}
