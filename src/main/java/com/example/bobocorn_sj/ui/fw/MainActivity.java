/*
 * Hosts a four-tab shell whose fragments (home, purchase, orders, me) are stacked in one
 * container, with exactly one shown at a time. initView builds the tab bar and fetches badge
 * counts, and onCreate then creates or recovers the fragments and picks the starting tab. Tab
 * taps, EventBus events and saved state all end in SwitchTo, which hides three fragments and shows
 * the chosen one. Order-operation events refetch the order and message counts that drive the
 * badges on tabs 2 and 3. Helper dialogs can send the user to system settings for notifications or
 * for installing unknown apps.
 */
package com.example.bobocorn_sj.ui.fw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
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
import com.example.bobocorn_sj.events.OrderOperationEvent;
import com.example.bobocorn_sj.events.PurchaseAgainEvent;
import com.example.bobocorn_sj.ui.fw.main.fragment.MainFragment;
import com.example.bobocorn_sj.ui.fw.main.fragment.PurchaseFragment2;
import com.example.bobocorn_sj.ui.fw.main.widget.InvoiceNotifyDialog;
import com.example.bobocorn_sj.ui.fw.order.fragment.OrderFragment;
import com.example.bobocorn_sj.ui.fw.own.fragment.OwnFragment;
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

/**
 * Tab positions 0 to 3 mean the same page everywhere: in mTitles, in both icon arrays, in SwitchTo
 * and in the badge indexes used by httpIndexNum.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    public static boolean isExit = false;
    /**
     * Static, so the height measured in the latest onCreate is shared by every instance.
     */
    private static int tabLayoutHeight;
    private MainFragment mainFragment;
    private PurchaseFragment2 purchaseFragment;
    private OwnFragment ownFragment;
    private OrderFragment orderFragment;


    private CommonTabLayout tabLayout;
    /**
     * The titles and the two icon arrays are read with the same index in initTab, so all three
     * must keep the same length and order.
     */
    private String[] mTitles = {"首页", "进货", "订单", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.main_unselect, R.mipmap.purchase_unselect,
            R.mipmap.order_unselect, R.mipmap.own_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.main_select, R.mipmap.purchase_select,
            R.mipmap.order_select, R.mipmap.own_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the latest instance so other code can reach it; onDestroy clears it.
     */
    public static Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // tabLayout is assigned only here, and onCreate measures it after super.onCreate, so this
        // must run before that point.
        tabLayout = findViewById(R.id.main_common_tabLayout);
        initTab();
        httpIndexNum();
        activity = this;
        String login = getIntent().getStringExtra("login");
        if ("LOGIN".equals(login)){
            ToastUtils.showShort("欢迎回来");
        }
          // The same instance is passed twice, as the context and as the static activity assigned
          // just above.
          Version.initUpdate(this,activity);
        InvoiceNotifyDialog.initOrder(this,activity);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the process was force-killed, this returns before the EventBus registration and
        // fragment setup, so none of the event handlers below receive events.
        if (AppStatusManager.appStatus == AppStatusManager.STATUS_FORCE_KILLED) {
            LogUtil.e(TAG, "app--kill了--不执行后面了---");
            return;
        }
        EventBus.getDefault().register(this); //注册订阅者
        initFragment(savedInstanceState);
        // Measuring with a zero spec means UNSPECIFIED with size 0, which gives the bar its
        // natural height rather than a size limited by its parent.
        tabLayout.measure(0, 0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
        // The reference is cleared only if it still points to this instance, so a newer
        // MainActivity that already replaced it keeps its own reference.
        if (activity == this) {
            activity = null;
        }
    }

    private String subStoreId;
    private String createOrderName;
    public String getCreateOrderName() {
        return createOrderName;
    }
    /**
     * 切换到订单页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrderEvent event) {
        // Both calls are needed: SwitchTo changes the visible fragment, and setCurrentTab only
        // moves the tab highlight, which does not fire onTabSelect here.
        SwitchTo(2);
        tabLayout.setCurrentTab(2);
    }


    /**
     * 切换到进货页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseAgainEvent event) {
        SwitchTo(1);
        tabLayout.setCurrentTab(1);

    }

    /**
     * 订单操作后刷新订单和消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChangeEvent(OrderOperationEvent event) {
        // Any order operation refreshes both badges, not only the order count.
        httpIndexNum();
    }



    /**
     * 初始化Fragment
     */
    private void initFragment(Bundle savedInstanceState) {
        // On restore the FragmentManager has already re-added the four fragments, so they are
        // found by the tags used in the else branch. If the saved bundle has no position, getInt
        // returns 0 and the home tab is shown. On restore the transaction commits with nothing in
        // it.
        if (getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int index=0;
        if (savedInstanceState != null) {
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("mainFragment");
            purchaseFragment = (PurchaseFragment2) getSupportFragmentManager().findFragmentByTag("purchaseFragment");
            orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("orderFragment");
            ownFragment = (OwnFragment) getSupportFragmentManager().findFragmentByTag("ownFragment");
            index = savedInstanceState.getInt(HOME_CURRENT_TAB_POSITION);
        } else {
            mainFragment = new MainFragment();
            purchaseFragment = new PurchaseFragment2();
            orderFragment = new OrderFragment();
            ownFragment = new OwnFragment();
            transaction.add(R.id.fl_body, mainFragment, "mainFragment");
            transaction.add(R.id.fl_body, purchaseFragment, "purchaseFragment");
            transaction.add(R.id.fl_body, orderFragment, "orderFragment");
            transaction.add(R.id.fl_body, ownFragment, "ownFragment");
        }
        // commit runs asynchronously, but SwitchTo's transaction is queued after it, so the hide
        // and show calls apply to fragments that were already added.
        transaction.commit();
        SwitchTo(index);
        tabLayout.setCurrentTab(index);
    }

    //初始化tab
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each entry takes the selected icon before the unselected one.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on the tab that is already selected goes to onTabReselect, which does
                // nothing, so the fragment is not switched again.
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //页面切换
    private void SwitchTo(int position) {
        LogUtils.d("主页菜单position" + position);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Each case hides the other three fragments and shows one; for example, position 2 hides
        // home, purchase and me and shows orderFragment. Any value outside 0 to 3 commits nothing,
        // so the current fragment stays visible.
        switch (position) {
            case 0:
                transaction.hide(orderFragment);
                transaction.hide(purchaseFragment);
                transaction.hide(ownFragment);
                transaction.show(mainFragment);
                // commitAllowingStateLoss lets a switch triggered by an event after
                // onSaveInstanceState go through instead of throwing; the hidden and shown state
                // may then not be saved.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(mainFragment);
                transaction.hide(orderFragment);
                transaction.hide(ownFragment);
                transaction.show(purchaseFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                transaction.hide(mainFragment);
                transaction.hide(purchaseFragment);
                transaction.hide(ownFragment);
                transaction.show(orderFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                transaction.hide(mainFragment);
                transaction.hide(orderFragment);
                transaction.hide(purchaseFragment);
                transaction.show(ownFragment);
                transaction.commitAllowingStateLoss();
                break;


        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through AppManageUtils rather than only finishing this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManageUtils.exitApplication(this);
        }

        // Returns false for every key without calling super, so this activity marks no key as
        // handled.
        return false;

    }


    /**
     * 保存位置
     */
    private static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("onSaveInstanceState进来了1");
        // tabLayout can be null when onCreate returned early for a force-killed app.
        if (tabLayout != null) {
            LogUtils.d("onSaveInstanceState进来了2");
            outState.putInt(HOME_CURRENT_TAB_POSITION, tabLayout.getCurrentTab());
        }
    }

    //获取后台最新的订单和消息数量
    private void httpIndexNum() {
        // When offline, only a toast is shown and both badges keep their previous values.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        // The response is expected to look like {"response": {"order_num": "3", "msg_num": "0"}}.
        // With those values, tab 2 shows a badge of 3 and tab 3's badge is hidden.
        OkGoUtils.OkGoPost(HttpInterface.INDEX_LIST_NUM, this, null, this, new NetCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject response = jsonObject.getJSONObject("response");

                    // A missing key throws JSONException, which is only printed, so neither badge
                    // is updated.
                    String order_num = response.getString("order_num");
                    String msg_num = response.getString("msg_num");


                    if (tabLayout != null) {
                        // 订单数值设置
                        if (Integer.parseInt(order_num) > 0) {
                            tabLayout.showMsg(2, Integer.parseInt(order_num));
                            // The badge offset is applied again each time a badge is shown.
                            tabLayout.setMsgMargin(2, -5f, 6f);
                        } else {
                            tabLayout.hideMsg(2);
                        }


                        // 消息数值设置
                        if (Integer.parseInt(msg_num) > 0) {
                            // Tab 3 ("我的") carries the message count.
                            tabLayout.showMsg(3, Integer.parseInt(msg_num));
                            tabLayout.setMsgMargin(3, -5f, 6f);
                        } else {
                            tabLayout.hideMsg(3);
                        }
                    } else {
                        Log.e("MainActivity", "commonTabLayout is not initialized");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * One field is shared by both permission dialogs, so go() and
     * startInstallPermissionSettingActivity dismiss whichever dialog was created last.
     */
    OkCancelDialog okCancelDialog;

    /**
     * 判断是否开启通知，如果没有开启展示提示框跳转设置
     */
    private void startNotification() {
        // The dialog appears only when notifications are turned off. In the click listener, only
        // the view with id ok leads on to settings.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            okCancelDialog = new OkCancelDialog(this, "", R.style.ShareDialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ok) {
                        go();
                    }
                }
            }, "下单通知需要获取您手机的通知权限,是否去打开");
            okCancelDialog.show();
        }
    }

    private void go() {
        okCancelDialog.dismiss();
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above this opens the app's own details page, addressed by a package URI.
        // API 8 and below use the old InstalledAppDetails component with the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task.
        startActivity(intent);
    }

    /**
     * 进行确认应用未知来源的检查，适配安卓8.0
     */
    private void checkUnknowSourcePermissions() {
        // 8.0手机，检查允许安装未知应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The prompt appears only when the app is not yet allowed to install packages. The
            // inner version check repeats the outer one so the call to the @RequiresApi method
            // satisfies lint.
            if (!getPackageManager().canRequestPackageInstalls()) {
                okCancelDialog = new OkCancelDialog(this, "", R.style.ShareDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.ok) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startInstallPermissionSettingActivity();
                            }
                        }
                    }
                }, "安装应用需要打开未知来源权限，请去设置中开启权限");
                okCancelDialog.show();
            }
        }
    }

    /***
     * 跳转到允许安装未知来源应用的设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        okCancelDialog.dismiss();
        // The package URI opens the unknown-sources switch for this app directly, not the list of
        // all apps.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 shows a toast; any other code returns after the super call.
        switch (requestCode) {
            case 1025:
                ToastUtils.showShort("检测到你刚刚从权限设置界面返回回来");
                break;
        }
    }
}
