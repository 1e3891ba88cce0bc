/*
 * Shows the user's account page. On every resume it posts a request for profile, wallet and
 * unread-message data, parses the JSON reply into MineInfoBean, and writes the values into the
 * views bound by ZdOwnFragment$$ViewBinder. The stored "gid" and "type" values, read through
 * SPUtils, decide which rows are visible: once in initView, and again each time a reply arrives.
 * Taps on the nineteen clickable rows reach click, which starts the matching activity with a
 * "direction" or "msg" extra. initView must run before onResume calls httpGetInfo, because
 * initView creates the loadingDialog that the request shows.
 */
package com.example.bobocorn_sj.ui.zd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseFragment;
import com.example.bobocorn_sj.ui.fw.own.activity.BalanceActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.BbcoinActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.MessageCenterActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SettingActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBalanceActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBbcoinActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SubjectInfoActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.TMSActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.YajinActivity;
import com.example.bobocorn_sj.ui.fw.own.bean.MineInfoBean;
import com.example.bobocorn_sj.ui.zd.activity.ClerkListActivity;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.SPUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZdOwnFragment extends BaseFragment {

    // Views are bound by ZdOwnFragment$$ViewBinder
    CircleImageView mCircleView;
    TextView mTvUserName;
    TextView mTvUserType;
    TextView mTvUserPhone;
    TextView mTvBalance;
    TextView mTvBbcoin;
    TextView mTvYajin;
    TextView mTvSpecialBalance;
    TextView mTvSpecialBbcoin;
    TextView mTvClerkNum;
    LinearLayout llCinemaManager;
    TextView mTvCinemaManager;
    TextView mTvOrderMsgNum;
    TextView mTvSysmsgNum;
    TextView mTvAccountmsgNum;
    TextView mTvBeforeNum;
    TextView mTvTmsNum;

    /**
     * initView sets its visibility from gid and type. It is also the click target that opens
     * message category "5".
     */
    RelativeLayout tmsMsg;
    RelativeLayout bonusLayout;
    TextView mTvBonus;
    TextView mTvSpecialTms;

    /**
     * Wallet-total rows and their companion Views. The reply handler shows and fills them from the
     * money block only when the stored type is "1", and hides them otherwise.
     */
    TextView mTvTotalBalance;
    View viewBalance;
    View viewWallet;
    TextView mTvTotalBbcoin;
    TextView mTvTotalSpecialTms;
    View viewSpecialBalance;
    View viewSpecialBbcoin;
    View viewBbcoin;
    View viewTotalBbcoin;
    /**
     * Bound to R.id.total_balance_layout, not R.id.balance_layout; the latter has a click listener
     * but no field.
     */
    RelativeLayout balanceLayout;
    RelativeLayout specialBalanceLayout;
    RelativeLayout specialBbtCoinLayout;
    RelativeLayout totalBbtCoinLayout;
    RelativeLayout totalSpecialTmsLayout;
    LinearLayout totalWalletLayout;
    TextView mTvTotalSpecialBalance;
    TextView mTvTotalSpecialBbcoin;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zd_own;
    }


    @Override
    protected void initView() {
        // Created here and shown by httpGetInfo before each request, which also passes it to
        // OkGoUtils.OkGoPost.
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
        // Only gid "19" changes visibility here. Type "0" shows both the llCinemaManager row and
        // the tmsMsg row, and type "1" hides tmsMsg. Every other combination leaves the visibility
        // set in the layout.
        if (SPUtils.getValue(getActivity(), "gid").equals("19") &&
                SPUtils.getValue(getActivity(), "type").equals("0")) {
            llCinemaManager.setVisibility(View.VISIBLE);
            tmsMsg.setVisibility(View.VISIBLE);
        }else if (SPUtils.getValue(getActivity(), "gid").equals("19") &&
                SPUtils.getValue(getActivity(), "type").equals("1")) {
            tmsMsg.setVisibility(View.GONE);
        }


    }

    /**
     * Intentionally empty; loading happens in onResume instead, so it repeats each time the page
     * returns to the foreground.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * Refreshing on every resume means balances and unread counts are reloaded after returning
     * from any activity that click started.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpGetInfo();
    }

    /**
     * Receives every debounced tap from the binder and dispatches on the view id. Card rows send
     * direction "2" and wallet-total rows send direction "1" to the same activity. For example,
     * balance_layout opens BalanceActivity with "2", while total_balance_layout opens it with "1".
     * The message rows send msg "1" through "5" to MessageCenterActivity. An id not listed does
     * nothing.
     */
    public void click(View view) {
        // Shared by the cases that add an extra; cases without extras build their Intent inline.
        Intent intent;
        switch (view.getId()) {
            case R.id.image_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.balance_layout://余额
                intent = new Intent(getActivity(), BalanceActivity.class);
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            case R.id.bbcoin_layout://币币豆
                intent = new Intent(getActivity(), BbcoinActivity.class);
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            case R.id.yajin_layout://押金
                intent = new Intent(getActivity(), YajinActivity.class);
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            case R.id.special_balance_layout://专项金
                intent = new Intent(getActivity(), SpecialBalanceActivity.class);
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            case R.id.special_bbcoin_layout://专项豆
                intent = new Intent(getActivity(), SpecialBbcoinActivity.class);
                intent.putExtra("direction", "2");

                startActivity(intent);
                break;
            case R.id.special_tms_layout://TMS
                intent = new Intent(getActivity(), TMSActivity.class);
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            // The clerk list and subject info screens are started without extras.
            case R.id.clerk_layout://店员列表
                startActivity(new Intent(getActivity(), ClerkListActivity.class));
                break;
            case R.id.subjectInfo_layout://主体信息
                startActivity(new Intent(getActivity(), SubjectInfoActivity.class));
                break;
            case R.id.rl_order_msg://订单消息
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msg", "1");
                startActivity(intent);
                break;
            case R.id.rl_system_msg://系统消息
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msg", "2");
                startActivity(intent);
                break;
            case R.id.rl_account_msg://账户消息
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msg", "3");
                startActivity(intent);
                break;
            case R.id.before_show_msg://放映前消息
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msg", "4");
                startActivity(intent);
                break;
            // Reachable only while tmsMsg is visible, because initView hides it for gid "19" with
            // type "1".
            case R.id.tms_msg://TMS消息
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msg", "5");
                startActivity(intent);
                break;
            case R.id.total_balance_layout://钱包总额余额
                intent = new Intent(getActivity(), BalanceActivity.class);
                intent.putExtra("direction", "1");
                startActivity(intent);
                break;
            case R.id.total_special_balance_layout://钱包总额专项金
                intent = new Intent(getActivity(), SpecialBalanceActivity.class);
                intent.putExtra("direction", "1");
                startActivity(intent);
                break;
            case R.id.total_special_bbcoin_layout://钱包总额专项豆
                intent = new Intent(getActivity(), SpecialBbcoinActivity.class);
                intent.putExtra("direction", "1");
                startActivity(intent);
                break;
            case R.id.total_special_tms_layout://钱包总额TMS
                intent = new Intent(getActivity(), TMSActivity.class);
                intent.putExtra("direction", "1");
                startActivity(intent);
                break;
            case R.id.total_bbcoin_layout://钱包总额币币豆
                intent = new Intent(getActivity(), BbcoinActivity.class);
                intent.putExtra("direction", "1");
                startActivity(intent);
                break;
        }
    }


    /**
     * 请求获取个人信息
     */
    private void httpGetInfo() {
        // Without a connection the method only shows a toast and returns. The dialog is not shown
        // and the views keep their previous values.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getActivity(), "你的网络连接不给力,请连接后重试");
            return;
        }
        // Shown before the request; the same dialog is handed to OkGoPost.
        loadingDialog.show();
        // Sends no request parameters (null). This callback overrides only onSuccess, so the views
        // are updated from onSuccess alone.
        OkGoUtils.OkGoPost(HttpInterface.GET_MAIN_INFO, this, null, getActivity(), loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Gson leaves fields absent from the JSON as null. A missing nested object
                    // then throws NullPointerException on the getter chain, and the catch below
                    // handles it.
                    MineInfoBean infoBean = new Gson().fromJson(result, MineInfoBean.class);
                    mTvUserName.setText(infoBean.getResponse().getHead().getReal_name());
                    mTvUserPhone.setText(infoBean.getResponse().getHead().getUser_mobile());
                    mTvUserType.setText(infoBean.getResponse().getHead().getUser_type());
                    // The stored type is read again when the reply arrives. With "1", the card
                    // TextViews show the total_money block, and the wallet-total rows are shown
                    // and filled from the money block. Any other value hides those rows and fills
                    // the cards from money directly. For example, type "1" puts
                    // total_money.total_money into mTvBalance and money.money into
                    // mTvTotalBalance, while type "0" puts money.money into mTvBalance.
                    if (SPUtils.getValue(getActivity(), "type").equals("1")) {
                        mTvBalance.setText(infoBean.getResponse().getTotal_money().getTotal_money());
                        mTvBbcoin.setText(infoBean.getResponse().getTotal_money().getTotal_bbcoin());
                        mTvYajin.setText(infoBean.getResponse().getTotal_money().getTotal_deposit());
                        mTvSpecialBalance.setText(infoBean.getResponse().getTotal_money().getTotal_special_money());
                        mTvSpecialBbcoin.setText(infoBean.getResponse().getTotal_money().getTotal_special_bbcoin());
                        mTvSpecialTms.setText(infoBean.getResponse().getTotal_money().getTotal_special_tms());
                        mTvBonus.setText(infoBean.getResponse().getTotal_money().getAd_cash());
                        totalWalletLayout.setVisibility(View.VISIBLE);
                        balanceLayout.setVisibility(View.VISIBLE);
                        specialBalanceLayout.setVisibility(View.VISIBLE);
                        specialBbtCoinLayout.setVisibility(View.VISIBLE);
                        viewBalance.setVisibility(View.VISIBLE);
                        viewWallet.setVisibility(View.VISIBLE);
                        viewSpecialBalance.setVisibility(View.VISIBLE);
                        viewSpecialBbcoin.setVisibility(View.VISIBLE);
                        totalBbtCoinLayout.setVisibility(View.VISIBLE);
                        totalSpecialTmsLayout.setVisibility(View.VISIBLE);
                        viewBbcoin.setVisibility(View.VISIBLE);
                        viewTotalBbcoin.setVisibility(View.VISIBLE);
                        mTvTotalBalance.setText(infoBean.getResponse().getMoney().getMoney());
                        mTvTotalSpecialBalance.setText(infoBean.getResponse().getMoney().getSpecial_money());
                        mTvTotalSpecialBbcoin.setText(infoBean.getResponse().getMoney().getSpecial_bbcoin());
                        mTvTotalBbcoin.setText(infoBean.getResponse().getMoney().getBbcoin());
                        mTvTotalSpecialTms.setText(infoBean.getResponse().getMoney().getSpecial_tms());
                    } else {
                        totalWalletLayout.setVisibility(View.GONE);
                        balanceLayout.setVisibility(View.GONE);
                        specialBalanceLayout.setVisibility(View.GONE);
                        specialBbtCoinLayout.setVisibility(View.GONE);
                        viewBalance.setVisibility(View.GONE);
                        viewWallet.setVisibility(View.GONE);
                        viewSpecialBalance.setVisibility(View.GONE);
                        viewSpecialBbcoin.setVisibility(View.GONE);
                        totalBbtCoinLayout.setVisibility(View.GONE);
                        totalSpecialTmsLayout.setVisibility(View.GONE);
                        viewBbcoin.setVisibility(View.GONE);
                        viewTotalBbcoin.setVisibility(View.GONE);
                        // In this branch the bonus comes from money.ad_cash; the type "1" branch
                        // uses total_money.ad_cash.
                        mTvBonus.setText(infoBean.getResponse().getMoney().getAd_cash());
                        mTvBalance.setText(infoBean.getResponse().getMoney().getMoney());
                        mTvBbcoin.setText(infoBean.getResponse().getMoney().getBbcoin());
                        mTvYajin.setText(infoBean.getResponse().getMoney().getDeposit());
                        mTvSpecialBalance.setText(infoBean.getResponse().getMoney().getSpecial_money());
                        mTvSpecialBbcoin.setText(infoBean.getResponse().getMoney().getSpecial_bbcoin());
                        mTvSpecialTms.setText(infoBean.getResponse().getMoney().getSpecial_tms());
                    }

                    // Appending "" makes the argument a String, so the text overload of setText is
                    // used. A bare int would select setText(int), which looks up a string resource
                    // id.
                    mTvClerkNum.setText(infoBean.getResponse().getList().getClerks_num() + "");
                    mTvCinemaManager.setText(infoBean.getResponse().getList().getCm_contact());

                    // Each unread badge follows the same rule. A count above zero is shown as
                    // text, so order_num 3 displays "3". Zero or a negative count hides the badge
                    // and leaves its text unchanged.
                    if (infoBean.getResponse().getMessage().getOrder_num() > 0) {
                        mTvOrderMsgNum.setText(infoBean.getResponse().getMessage().getOrder_num() + "");
                        mTvOrderMsgNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvOrderMsgNum.setVisibility(View.GONE);
                    }
                    if (infoBean.getResponse().getMessage().getSys_num() > 0) {
                        mTvSysmsgNum.setText(infoBean.getResponse().getMessage().getSys_num() + "");
                        mTvSysmsgNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvSysmsgNum.setVisibility(View.GONE);
                    }
                    if (infoBean.getResponse().getMessage().getAccount_num() > 0) {
                        mTvAccountmsgNum.setText(infoBean.getResponse().getMessage().getAccount_num() + "");
                        mTvAccountmsgNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvAccountmsgNum.setVisibility(View.GONE);
                    }
                    if (infoBean.getResponse().getMessage().getAd_num() > 0) {
                        mTvBeforeNum.setText(infoBean.getResponse().getMessage().getAd_num() + "");
                        mTvBeforeNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvBeforeNum.setVisibility(View.GONE);
                    }
                    if (infoBean.getResponse().getMessage().getTms_num() > 0) {
                        mTvTmsNum.setText(infoBean.getResponse().getMessage().getTms_num() + "");
                        mTvTmsNum.setVisibility(View.VISIBLE);
                    } else {
                        mTvTmsNum.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
