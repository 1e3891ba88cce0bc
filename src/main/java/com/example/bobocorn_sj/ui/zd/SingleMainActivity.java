/*
 * Hosts a four-tab home screen (home, purchase, orders, mine) in which a CommonTabLayout sits over
 * four fragments. All four fragments stay added to one container and are switched by hide/show
 * rather than replaced. onCreate builds or recovers the fragments, and initView wires the tab bar,
 * requests a badge count for the last tab and publishes the instance through a static field.
 * onSaveInstanceState stores the selected tab so initFragment can reopen it, and EventBus events
 * jump to the orders or purchase tab. Helper methods show a dialog leading to the app's
 * notification settings and a bill notice that opens MonthAccountActivity.
 */
package com.example.bobocorn_sj.ui.zd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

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
import com.example.bobocorn_sj.events.PurchaseAgainEvent;
import com.example.bobocorn_sj.ui.fw.main.fragment.PurchaseFragment2;
import com.example.bobocorn_sj.ui.fw.own.activity.MonthAccountActivity;
import com.example.bobocorn_sj.ui.zd.fragment.SingleMainFragment;
import com.example.bobocorn_sj.ui.zd.fragment.ZdOrderFragment;
import com.example.bobocorn_sj.ui.zd.fragment.ZdOwnFragment;
import com.example.bobocorn_sj.utils.AppManageUtils;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.NotificationsUtils;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.AccountDialog;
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

public class SingleMainActivity extends BaseActivity {
    private static final String TAG = "SingleMainActivity";

    // 首页、进货、订单、我的的文字string数组
    private String mTitles[] = {"首页", "进货","订单", "我的"};

    // 存放四个fragment的状态以及加载的fragment
    AccountDialog accountDialog;
    private PurchaseFragment2 purchaseFragment;
    private SingleMainFragment singleMainFragment;
    private ZdOrderFragment zdOrderFragment;
    private ZdOwnFragment zdOwnFragment;
    /**
     * Shared by startNotification and go(): go dismisses whatever dialog this field holds, so it
     * must be the dialog whose ok button led there.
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
     * Set once in onCreate from an unspecified measure pass; being static, the value from the most
     * recently created instance is the one kept.
     */
    private static int tabLayoutHeight;

    public static boolean isExit = false;

    //Activity全局变量
    public static Activity activity;

    @Override
    public void initView() {
        // tabLayout must be assigned here before initTab uses it; onCreate also reads it right
        // after super.onCreate, so it depends on this method having run by then.
        tabLayout =  findViewById(R.id.single_main_common_tabLayout);
        initTab();

        // The badge request is started after initTab, so the tab data is already set before its
        // callback calls showMsg or hideMsg on index 3.
        httpIndexNum();

        //初始化全局变量
        activity = this;

        // Only an intent carrying the extra login equal to "LOGIN" shows the welcome toast; with a
        // missing extra getStringExtra gives null and the constant-first equals returns false.
        if ("LOGIN".equals(getIntent().getStringExtra("login"))) {
            ToastUtils.showShort("欢迎回来");
        }
        //版本更新
        Version.initUpdate(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app status says the process was force killed, the method returns right after
        // super.onCreate, so no EventBus registration, fragment setup or tab measuring happens for
        // this instance.
        if (AppStatusManager.appStatus == AppStatusManager.STATUS_FORCE_KILLED){
            LogUtil.e(TAG,"app--kill了--不执行后面了---");
            return;
        }
        //注册事件订阅者
        EventBus.getDefault().register(this);

        initFragment(savedInstanceState);

        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so the height read
        // next is the bar's natural height rather than its laid-out size.
        tabLayout.measure(0, 0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件订阅者
        EventBus.getDefault().unregister(SingleMainActivity.this);
        //释放全局变量
        if (activity == this) {
            // Clearing only when the field still points at this instance keeps a newer instance's
            // reference from being wiped when an older one is destroyed later.
            activity = null;
        }

    }

    // initFragment restores the tab saved here.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in initFragment; e.g. leaving on the orders tab stores
        // 2, and a recreated activity reopens on orders.
        outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrderEvent event) {
        // Both calls are needed: SwitchTo changes which fragment is visible and setCurrentTab
        // moves the bar's selection to match; index 2 is the orders tab.
        SwitchTo(2);
        tabLayout.setCurrentTab(2);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseAgainEvent event) {
        // Same pairing for index 1, the purchase tab, when a PurchaseAgainEvent is posted.
        SwitchTo(1);
        tabLayout.setCurrentTab(1);
    }

    //应对APP被异常销毁时，fragment重叠的问题
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Defaults to the home tab when there is no saved state.
        int currentTabPosition = 0;

        if (savedInstanceState != null) {
            // After recreation the FragmentManager has already restored the fragments, so they are
            // looked up by the tags given in the else branch instead of being created again.
            // Adding new ones here would stack a second set in fl_body, so the tags must stay
            // identical in both places.
            singleMainFragment = (SingleMainFragment) getSupportFragmentManager().findFragmentByTag("singleMainFragment");
            purchaseFragment = (PurchaseFragment2) getSupportFragmentManager().findFragmentByTag("zdpurchaseFragment");
            zdOrderFragment = (ZdOrderFragment) getSupportFragmentManager().findFragmentByTag("zdorderFragment");
            zdOwnFragment = (ZdOwnFragment) getSupportFragmentManager().findFragmentByTag("zdownFragment");
            // getInt returns 0 when the key is absent, which falls back to the home tab.
            currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            // 默认加载首页Fragment
            singleMainFragment = new SingleMainFragment();
            purchaseFragment = new PurchaseFragment2();
            zdOrderFragment = new ZdOrderFragment();
            zdOwnFragment = new ZdOwnFragment();
            // All four fragments go into the same container in one transaction; SwitchTo then
            // hides all but one of them.
            ft.add(R.id.fl_body, singleMainFragment, "singleMainFragment");
            ft.add(R.id.fl_body, purchaseFragment, "zdpurchaseFragment");
            ft.add(R.id.fl_body, zdOrderFragment, "zdorderFragment");
            ft.add(R.id.fl_body, zdOwnFragment, "zdownFragment");
        }

        // In the restore path nothing was queued, so this commits an empty transaction.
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
     * Hides the three other fragments and shows the one at position, all in one transaction; e.g.
     * position 3 hides home, orders and purchase and shows the mine fragment.
     * commitAllowingStateLoss lets a switch coming from an event go through even after state has
     * been saved. A position outside 0 to 3 matches no case, and the begun transaction is never
     * committed, so nothing changes.
     */
    private void SwitchTo(int position) {
        //主页面菜单的切换—
        LogUtils.d("主页菜单position"+position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                // 解决每次进入fragment都会重新创建，所以要把其余Fragment隐藏
                ft.hide(zdOrderFragment);
                ft.hide(purchaseFragment);
                ft.hide(zdOwnFragment);
                // 把需要显示的fragment显示出来
                ft.show(singleMainFragment);
                ft.commitAllowingStateLoss();
                break;
            case 1:
                ft.hide(singleMainFragment);
                ft.hide(zdOrderFragment);
                ft.hide(zdOwnFragment);
                ft.show(purchaseFragment);
                ft.commitAllowingStateLoss();
                break;
            case 2:
                ft.hide(singleMainFragment);
                ft.hide(purchaseFragment);
                ft.hide(zdOwnFragment);
                ft.show(zdOrderFragment);
                ft.commitAllowingStateLoss();
                break;
            case 3:
                ft.hide(singleMainFragment);
                ft.hide(zdOrderFragment);
                ft.hide(purchaseFragment);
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
        // Back always calls AppManageUtils.exitApplication rather than popping anything; false
        // reports the key as not consumed, and every other key also falls through with false.
        return false;

    }

    //获取首页角标
    private void httpIndexNum() {
        // Without a connection only a toast is shown and the badge is left as it was.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        OkGoUtils.OkGoPost(HttpInterface.INDEX_LIST_NUM, this, null, this, new NetCallBack() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Expects response.msg_num to hold an integer string; e.g. "4" shows a badge
                    // of 4 on tab 3 (mine) with margins -5 and 6, while "0" or a negative value
                    // hides it. A missing field throws JSONException, which is only printed.
                    JSONObject response = jsonObject.getJSONObject("response");
                    String msgNum = response.getString("msg_num");
                    // Guards the callback for the case where the bar was never assigned, logging
                    // instead of touching it.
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
        // The dialog appears only while notifications are disabled for the app; otherwise the
        // method does nothing.
        if(!NotificationsUtils.isNotificationEnabled(this)){
            okCancelDialog=new OkCancelDialog(this,"", R.style.ShareDialog,new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Only the ok button reacts; clicks on any other view in the dialog do
                    // nothing.
                    if (id == R.id.ok) {
                        go();
                    }
                }
            },"检测到您没有打开通知权限，是否去打开");
            okCancelDialog.show();
        }
    }
    /**
     * Dismisses the dialog in okCancelDialog, then opens the system app-details screen for this
     * package with data "package:" plus the package name, in a new task. On FROYO and lower it
     * instead targets the settings app's InstalledAppDetails class, passing the package name as an
     * extra.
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
     * 账单提示
     */
    private void httpBillInfo() {
        // Shows the bill notice only when the code field is the string "0"; any other code shows
        // nothing, and an offline device gets just the network toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        OkGoUtils.OkGoPost(HttpInterface.BILL_INFORMATION, this, null, this, new NetCallBack() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject response = jsonObject.getJSONObject("response");
                        if (response != null) {
                            String time = response.getString("time");
                            // id is final so the click listener can pass it to
                            // MonthAccountActivity as the "id" extra after dismissing the dialog;
                            // time fills the notice text.
                            final String id = response.getString("id");
                            accountDialog=new AccountDialog(SingleMainActivity.this,"",
                                    R.style.ShareDialog, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    accountDialog.dismiss();
                                    //去对账单
                                    Intent intent = new Intent(SingleMainActivity.this, MonthAccountActivity.class);
                                    intent.putExtra("id",id);
                                    startActivity(intent);
                                }
                            },"您的"+time+"对账单已出，点击查看详情");
                            accountDialog.show();
                        }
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
        // Only request code 1025 is handled, with a toast; other codes do nothing beyond the super
        // call.
        switch (requestCode) {
            case 1025:
                ToastUtils.showShort("检测到你刚刚从权限设置界面返回回来");
                break;
        }
    }
}
