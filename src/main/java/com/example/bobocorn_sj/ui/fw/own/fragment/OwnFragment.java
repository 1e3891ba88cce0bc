/*
 * Shows the user's own page: each time the fragment resumes, it posts one request for the account
 * summary and writes the profile, the money values, the marketer count and four unread-message
 * badges into the views filled by OwnFragment$$ViewBinder. Taps on the page's areas all arrive at
 * click, which opens the matching screen and passes a "direction" or "msg" extra where that screen
 * takes one. The request shows and hands over loadingDialog, which initView creates, so initView
 * must have run before the first onResume.
 */
package com.example.bobocorn_sj.ui.fw.own.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseFragment;
import com.example.bobocorn_sj.ui.fw.main.activity.MarketPersonnelActivity;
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
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

//1.继承基类，重写onLazyLoad 方法
public class OwnFragment extends BaseFragment {
    // Views are bound by OwnFragment$$ViewBinder
    CircleImageView mCircleView;
    TextView mTvUserName;
    TextView mTvUserType;
    TextView mTvUserPhone;
    TextView mTvBalance;
    TextView mTvBbcoin;
    TextView mTvYajin;
    TextView mTvSpecialBalance;
    TextView mTvSpecialBbcoin;
    TextView mTvTMS;
    TextView mTvBonus;
    TextView mTvMarketerNum;
    TextView mTvOrderMsgNum;
    TextView mTvSysmsgNum;
    TextView mTvAccountmsgNum;
    TextView mTvBeforeNum;
    /**
     * Holds the message section of the last successfully parsed response and is replaced on every
     * successful load.
     */
    private MineInfoBean.ResponseBean.MessageBean messageBean;

    @Override
    protected void initView() {
        // httpGetMainInfo shows this dialog and passes it to OkGoUtils along with the callback.
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.ShareDialog);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means values changed on a screen opened from this page, such as a
        // balance, appear when the user comes back.
        httpGetMainInfo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_own;
    }


    /**
     * Every clickable area wired by the binder arrives here. The case is chosen by view id, and an
     * id with no case does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;


            case R.id.bbcoin_layout:

                Intent intent = new Intent(getActivity(), BbcoinActivity.class);
                // Every money screen opened from this page (balance, bbcoin, special balance,
                // special bbcoin, TMS, yajin) gets "direction" "2". SpecialBalanceFragment, for
                // one, sends status "2" to the server when its host activity's intent carries that
                // value.
                intent.putExtra("direction", "2");
                startActivity(intent);
                break;
            case R.id.balance_layout:
                Intent intent2 = new Intent(getActivity(), BalanceActivity.class);
                intent2.putExtra("direction", "2");
                startActivity(intent2);
                break;

            case R.id.special_balance_layout:
                Intent intent3 = new Intent(getActivity(), SpecialBalanceActivity.class);
                intent3.putExtra("direction", "2");
                startActivity(intent3);
                break;

            case R.id.special_bbcoin_layout:
                Intent intent4 = new Intent(getActivity(), SpecialBbcoinActivity.class);
                intent4.putExtra("direction", "2");
                startActivity(intent4);
                break;

            case R.id.tms_layout:
                Intent intent41 = new Intent(getActivity(), TMSActivity.class);
                intent41.putExtra("direction", "2");
                startActivity(intent41);
                break;


            case R.id.yajin_layout:
                Intent intent5 = new Intent(getActivity(), YajinActivity.class);
                intent5.putExtra("direction", "2");
                startActivity(intent5);
                break;
            case R.id.marketer_layout:
                startActivity(new Intent(getActivity(), MarketPersonnelActivity.class));
                break;
            case R.id.subjectInfo_layout:
                //经营主体信息
                startActivity(new Intent(getActivity(), SubjectInfoActivity.class));
                break;


            case R.id.rl_order_msg://订单
                Intent intent6 = new Intent(getActivity(), MessageCenterActivity.class);
                // All four message areas open MessageCenterActivity and differ only in the "msg"
                // extra, "1" to "4", which is the only thing telling them apart on the other side.
                intent6.putExtra("msg", "1");
                startActivity(intent6);

                break;
            case R.id.rl_system_msg://系统
                Intent intent7 = new Intent(getActivity(), MessageCenterActivity.class);
                intent7.putExtra("msg", "2");
                startActivity(intent7);
                break;
            case R.id.rl_account_msg://账户
                Intent intent8 = new Intent(getActivity(), MessageCenterActivity.class);
                intent8.putExtra("msg", "3");
                startActivity(intent8);
                break;
            case R.id.before_show_msg://往期
                Intent intent9 = new Intent(getActivity(), MessageCenterActivity.class);
                intent9.putExtra("msg", "4");
                startActivity(intent9);
                break;
        }
    }

    /**
     * 获取我的相关信息
     */
    private void httpGetMainInfo() {
        // With no connection, it shows a toast and returns before the dialog is shown, so the
        // views keep whatever the last successful load put in them.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.network_connect_tip));
            return;
        }
        loadingDialog.show();
        // No parameters are sent (null HttpParams), and the callback overrides only onSuccess.
        OkGoUtils.OkGoPost(HttpInterface.GET_MAIN_INFO, this, null, getActivity(),
                loadingDialog, new NetCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Any exception from here on, such as a null head, money, list or
                            // message section, is caught below. Views already set keep their new
                            // text while the rest keep the old, so a partial response leaves the
                            // page mixed.
                            MineInfoBean minebean = new Gson().fromJson(result, MineInfoBean.class);
                            mTvUserName.setText(minebean.getResponse().getHead().getReal_name());
                            mTvUserPhone.setText(minebean.getResponse().getHead().getUser_mobile());
                            mTvUserType.setText(minebean.getResponse().getHead().getUser_type());
                            mTvBalance.setText(minebean.getResponse().getMoney().getMoney());
                            mTvBbcoin.setText(minebean.getResponse().getMoney().getBbcoin());
                            mTvYajin.setText(minebean.getResponse().getMoney().getDeposit());
                            mTvSpecialBalance.setText(minebean.getResponse().getMoney().getSpecial_money());
                            mTvSpecialBbcoin.setText(minebean.getResponse().getMoney().getSpecial_bbcoin());
                            mTvTMS.setText(minebean.getResponse().getMoney().getSpecial_tms());
                            mTvBonus.setText(minebean.getResponse().getMoney().getAd_cash());
                            // The int is turned into a String with + "" because
                            // TextView.setText(int) would treat it as a string resource id.
                            mTvMarketerNum.setText(minebean.getResponse().getList().getMarketer_num() + "");
                            messageBean = minebean.getResponse().getMessage();
                            int orderNum = minebean.getResponse().getMessage().getOrder_num();
                            // A badge shows only for a count above zero: order_num 3 shows "3",
                            // while 0 or a negative count hides the view with GONE.
                            if (orderNum > 0) {
                                mTvOrderMsgNum.setText(orderNum + "");
                                mTvOrderMsgNum.setVisibility(View.VISIBLE);
                            } else {
                                mTvOrderMsgNum.setVisibility(View.GONE);
                            }
                            int sysNum = minebean.getResponse().getMessage().getSys_num();
                            if (sysNum > 0) {
                                mTvSysmsgNum.setText(sysNum + "");
                                mTvSysmsgNum.setVisibility(View.VISIBLE);
                            } else {
                                mTvSysmsgNum.setVisibility(View.GONE);
                            }
                            int accountMsgNum = minebean.getResponse().getMessage().getAccount_num();
                            if (accountMsgNum > 0) {
                                mTvAccountmsgNum.setText(accountMsgNum + "");
                                mTvAccountmsgNum.setVisibility(View.VISIBLE);
                            } else {
                                mTvAccountmsgNum.setVisibility(View.GONE);
                            }
                            // The badge for before_show_msg takes its count from ad_num.
                            int beforeNum = minebean.getResponse().getMessage().getAd_num();
                            if (beforeNum > 0) {
                                mTvBeforeNum.setText(beforeNum + "");
                                mTvBeforeNum.setVisibility(View.VISIBLE);
                            } else {
                                mTvBeforeNum.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // The stack trace is only printed, so the user sees no message when a
                            // response fails to parse.
                            e.printStackTrace();
                        }
                    }


                });
    }

}
