/*
 * Lets the user fill in an invoice request for orders or for an amount, then submits it. initView
 * reads the intent extras: "where" selects order mode ("1") or amount mode ("2"), and "type" and
 * "seller_type" identify the objects. It then calls getOrders, which loads the order list, the
 * totals and the four "can issue this type" flags. Four check methods keep exactly one of four
 * invoice checkboxes ticked and set the shared category and invoice_type fields. Taps, a chosen
 * template and the order response all route through these methods. httpInvoiceCreate posts those
 * values with the form fields and, on success, opens the success screen and finishes.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseSwipebackActivity;
import com.example.bobocorn_sj.ui.fw.main.adapter.TradeInvoiceAdapter;
import com.example.bobocorn_sj.ui.fw.main.bean.OrderInvoiceBean;
import com.example.bobocorn_sj.ui.fw.main.bean.TemplateDetailBean;
import com.example.bobocorn_sj.ui.fw.main.bean.TradeInvoiceBean;
import com.example.bobocorn_sj.ui.fw.order.activity.DistributionOrderDetailActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.PurchaseOrderDetailActivity;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.MyListView;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 开票详情页面
public class InvoiceDetailActivity extends BaseSwipebackActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * These view fields are assigned by the generated view binder. They are null before binding
     * and after unbinding.
     */
    TextView mTvTitle;
    TextView mTvOtherTitle;
    EditText mEditCompanyRise;
    RelativeLayout mTaxpyerNumLayout;
    View viewTaxpyer;
    EditText mEditTaxpyerDianzi;
    TextView mTvOrderNum;
    TextView mTvOrderPrice;
    CheckBox mCheckboxDianzi;
    CheckBox mCheckboxZhizhi;
    RadioButton mRbIcbcBank;
    RadioButton mRbNongBank;
    RadioGroup mRgBankDeposit;
    CheckBox mCbZhizhiPuTong;
    CheckBox mCbDianZhiZhuanYong;
    LinearLayout mAddInfoLayout;
    EditText mEditInvoiceAddress;
    EditText mEditInvoiceMobile;
    EditText mEditBank;
    EditText mEditBankAccount;
    EditText mEditRecieveMail;
    EditText mEditMobile;
    EditText mEditArea;
    EditText mEditMailAddress;
    RelativeLayout mAddressLayout;
    RelativeLayout mEmailLayout;
    RelativeLayout mAreaLayout;
    EditText mEditEmail;
    EditText mEditBeizhu;
    LinearLayout mOrderNumLayout;
    MyListView mListViewOrderInvoice;
    TextView mTvNocaninvoiceSum;
    TextView mTvBbcoinSum;
    TextView mTvDepositSum;
    TextView mTvSpecialBbcoinSum;
    TextView mTvCaninvoiceSum;
    TextView mTvInvoiceSum;
    LinearLayout llnocanLayout;
    private TradeInvoiceAdapter tradeInvoiceAdapter;
    /**
     * This same list instance is handed to tradeInvoiceAdapter. It must be changed in place and
     * then notified, because assigning a new list would not reach the adapter.
     */
    List<TradeInvoiceBean.ResponseBean.ListBean> tradeInvoiceList = new ArrayList<>();
    List<OrderInvoiceBean.ResponseBean.TradeListBean> orderinvlist = new ArrayList<>();
    /**
     * Holds the trade ids passed in order mode. It is sent as idlist.toString(), so ids 12 and 15
     * become "[12, 15]", and an empty list becomes "[]".
     */
    List<String> idlist = new ArrayList<>();
    // 是否能开对应类型的发票
    private boolean isDianPu;
    /**
     * All four flags start false and only getOrders sets them to true. Until that response
     * arrives, click refuses every invoice checkbox.
     */
    private boolean isDianZhuan;
    private boolean isZhiPu;
    private boolean isZhiZhuan;
    /**
     * Null means the order response has not arrived or returned no list; empty means the server
     * offered no invoice types. Only the empty case blocks the template button and submit.
     */
    private List<TradeInvoiceBean.ResponseBean.InvoiceCategorysBean> categorysBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initView() {
        // Sets the toolbar title and shows the template button that the listener below handles.
        initToolbar();
        // The loading dialog is shown by httpInvoiceCreate and passed to the template and create
        // requests.
        loadingDialog = new LoadingDialog(this, "", R.style.ShareDialog);
        // The "where" extra chooses the mode. httpInvoiceCreate reads it again to pick the mode
        // parameter, so the layout and the request always agree.
        if (getIntent().getStringExtra("where").equals("1")) {
            mOrderNumLayout.setVisibility(View.VISIBLE);
            mTvOrderNum.setText(getIntent().getStringExtra("num"));
            // Without a "trade_id" list, idlist stays empty and getOrders sends "[]".
            if (getIntent().getStringArrayListExtra("trade_id") != null) {
                idlist.addAll(getIntent().getStringArrayListExtra("trade_id"));
            }
        } else if (getIntent().getStringExtra("where").equals("2")) {
            ToastUtils.showShortToast(InvoiceDetailActivity.this, "按金额开票时，请在备注中注明开票明细，谢谢!");
            mOrderNumLayout.setVisibility(View.GONE);
            findViewById(R.id.order_price_layout).setVisibility(View.VISIBLE); // 按金额开票：在此填写金额
        }

        // A "type" of "1" hides the non-invoiceable amount row. onItemClick uses the same extra to
        // pick which detail screen to open.
        if (getIntent().getStringExtra("type").equals("1")) {
            llnocanLayout.setVisibility(View.GONE);
        }
        // objType and sellerType are only assigned from non-empty extras; otherwise they stay null
        // and are posted that way.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            objType = getIntent().getStringExtra("type");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("seller_type"))) {
            sellerType = getIntent().getStringExtra("seller_type");
        }
        mTvOtherTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择模板
                if (categorysBeanList != null && categorysBeanList.size() == 0) {
                    new AlertIosDialog(InvoiceDetailActivity.this)
                            .builder(R.layout.view_alertios_dialog)
                            .setTitle(getResources().getString(R.string.dialog_tip))
                            .setMsg("无可开票类型")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.dialog_confim),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                } else {
                    // 选择模板
                    Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceTemplateActivity.class);
                    // Sends the current selection as strings; after checkDianPu, for example,
                    // these are "1" and "0".
                    intent.putExtra("category", category + "");
                    intent.putExtra("invoice_type", invoice_type + "");
                    // The reply is matched in onActivityResult by its result code; this request
                    // code is not checked there.
                    startActivityForResult(intent, TitileResult);
                }

            }
        });
        // The adapter is attached before getOrders starts, so the response callback always has an
        // adapter to notify.
        tradeInvoiceAdapter = new TradeInvoiceAdapter(InvoiceDetailActivity.this, tradeInvoiceList);
        mListViewOrderInvoice.setAdapter(tradeInvoiceAdapter);
        // 发票订单数据
        getOrders();

        mListViewOrderInvoice.setOnItemClickListener(this);
        mRgBankDeposit.setOnCheckedChangeListener(this);
    }

    private void initToolbar() {
        mTvTitle.setText("填写详情");
        mTvOtherTitle.setVisibility(View.VISIBLE);
        mTvOtherTitle.setText("选择模板");
    }

    /**
     * Both fields default to 0, so submitting before any type is chosen posts type "0" and
     * category "0". Only the four check methods and httpTemplateDetail change them.
     */
    int category, invoice_type; // 发票的种类和类型
    // 发票类型 0普通发票 1专用发票
    // 发票种类 0纸质 1电子

    final int TitileResult = 555;

    private String objType, sellerType;

    /**
     * Handles the four invoice checkboxes and the submit view. A CheckBox toggles itself before
     * its click listener runs, so a refused type is unticked again here. An allowed type is forced
     * to ticked by its check method, which means tapping an already-ticked box leaves it ticked.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.checkbox_dianzi:
                // 开电子普通发票
                if (isDianPu) {
                    checkDianPu();
                } else {
                    mCheckboxDianzi.setChecked(false);
                    dialogInvoiceTip("该订单不支持开具电子普通发票");
                }
                break;
            case R.id.checkbox_zhizhi:
                // 开纸质专用发票
                if (isZhiZhuan) {
                    checkZhiZhuan();
                } else {
                    mCheckboxZhizhi.setChecked(false);
                    dialogInvoiceTip("该订单不支持开具纸质专用发票");
                }
                break;
                case R.id.checkbox_zhizhi_putong:
                    // 纸质普通
                    if (isZhiPu) {
                        checkZhizhiPu();
                    } else {
                        mCbZhizhiPuTong.setChecked(false);
                        dialogInvoiceTip("该订单不支持开具纸质普通发票");
                    }
                    break;
            case R.id.checkbox_dianzi_zhuanyong:
                // 开电子专用发票
                if (isDianZhuan) {
                    checkDianZhuan();
                } else {
                    mCbDianZhiZhuanYong.setChecked(false);
                    dialogInvoiceTip("该订单不支持开具电子专用发票");
                }
                break;
            // With no invoice types available, the dialog's confirm button closes the screen.
            // Otherwise a confirmation dialog appears, and only its confirm button sends the
            // request.
            case R.id.tv_submit_order:
                // 提交订单
                if (categorysBeanList != null && categorysBeanList.size() == 0) {
                    new AlertIosDialog(InvoiceDetailActivity.this)
                            .builder(R.layout.view_alertios_dialog)
                            .setTitle(getResources().getString(R.string.dialog_tip))
                            .setMsg("无可开票类型")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.dialog_confim),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).show();
                } else {
                    new AlertIosDialog(InvoiceDetailActivity.this)
                            .builder(R.layout.view_alertios_dialog)
                            .setTitle(getResources().getString(R.string.dialog_tip))
                            .setMsg("确认提交")
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.dialog_confim), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    httpInvoiceCreate();
                                }
                            }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }


                break;
        }
    }

    // 开电子普通
    private void checkDianPu() {
        // Each of the four check methods sets both codes, ticks its own box, and unticks the other
        // three so that exactly one stays ticked. Electronic (category 1) shows the email row and
        // hides the postal address row; paper (category 0) does the reverse. httpInvoiceCreate
        // picks the recipient address from whichever of the two rows is shown.
        category = 1; // 0纸质,1电子
        invoice_type = 0;// 0普通发票,1专用发票
        mCheckboxDianzi.setChecked(true);
        mCheckboxZhizhi.setChecked(false);
        mCbZhizhiPuTong.setChecked(false);
        mCbDianZhiZhuanYong.setChecked(false);
        mEmailLayout.setVisibility(View.VISIBLE);
        mAddressLayout.setVisibility(View.GONE);
    }

    // 纸质专用
    private void checkZhiZhuan() {
        // Gives category 0 and invoice_type 1, with the postal address row shown.
        category = 0;
        invoice_type = 1;
        mCheckboxZhizhi.setChecked(true);
        mCheckboxDianzi.setChecked(false);
        mCbZhizhiPuTong.setChecked(false);
        mCbDianZhiZhuanYong.setChecked(false);

        mEmailLayout.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.VISIBLE);
    }

    // 纸质普通
    private void checkZhizhiPu() {
        // Gives category 0 and invoice_type 0, with the postal address row shown.
        category = 0;
        invoice_type = 0;
        mCbZhizhiPuTong.setChecked(true);
        mCbDianZhiZhuanYong.setChecked(false);
        mCheckboxDianzi.setChecked(false);
        mCheckboxZhizhi.setChecked(false);
        mEmailLayout.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.VISIBLE);
    }

    // 电子专用
    private void checkDianZhuan() {
        // Gives category 1 and invoice_type 1, with the email row shown.
        category = 1;
        invoice_type = 1;
        mCbDianZhiZhuanYong.setChecked(true);
        mCbZhizhiPuTong.setChecked(false);
        mCheckboxDianzi.setChecked(false);
        mCheckboxZhizhi.setChecked(false);
        mEmailLayout.setVisibility(View.VISIBLE);
        mAddressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared, not the request code. When it matches, data is
        // expected to carry "template_id".
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == InvoiceTemplateActivity.CODE) {
            // 模板详情
            httpTemplateDetail(data.getStringExtra("template_id"));
        }
    }

    private void httpInvoiceCreate() {
        // 请求提交发票
        if (!NetworkUtils.isConnected()) {
            // When offline, the method returns before showing the dialog or building parameters,
            // so nothing is sent and submit can be tapped again.
            ToastUtils.showShortToast(InvoiceDetailActivity.this, "你的网络连接不给力,请连接后重试");
            return;
        }
        loadingDialog.show();
        HttpParams params = new HttpParams();
        params.put("company_name", mEditCompanyRise.getText().toString().trim());
        // These values come from the last check method or template applied; after checkZhiZhuan,
        // for example, type is "1" and category is "0".
        params.put("type", invoice_type + ""); // 0普通发票,1专用发票
        params.put("category", category + ""); // 0纸质,1电子
        params.put("recipient_name", mEditRecieveMail.getText().toString().trim());
        params.put("recipient_phone", mEditMobile.getText().toString().trim());
        params.put("recipient_area", mEditArea.getText().toString().trim());
        params.put("object_type", objType);
        params.put("seller_type", sellerType);
        params.put("taxpayer_number", mEditTaxpyerDianzi.getText().toString().trim());
        // recipient_address comes from the email field for category 1 or the postal field for
        // category 0, matching the row that the check method made visible.
        if (category == 1) {
            // 电子 email
            params.put("recipient_address", mEditEmail.getText().toString().trim());
        } else if (category == 0) {
            // 纸质 address
            params.put("recipient_address", mEditMailAddress.getText().toString().trim());
        }
            // checkRadioButton is "1" or "2" depending on the chosen bank button, and stays null
            // if no bank has been chosen.
            params.put("sale_account", checkRadioButton);
            // Both branches yield the trimmed text, so blank input is posted as "" for this and
            // the next three fields.
            params.put("billing_address", !mEditInvoiceAddress.getText().toString().trim().equals("")
                    ? mEditInvoiceAddress.getText().toString().trim() : "");
            params.put("billing_phone", !mEditInvoiceMobile.getText().toString().trim().equals("")
                    ? mEditInvoiceMobile.getText().toString().trim() : "");
            params.put("bank_name", !mEditBank.getText().toString().trim().equals("")
                    ? mEditBank.getText().toString().trim() : "");
            params.put("bank_number", !mEditBankAccount.getText().toString().trim().equals("")
                    ? mEditBankAccount.getText().toString().trim() : "");
        params.put("remark", mEditBeizhu.getText().toString().trim());
        // Order mode posts mode "0" with the id list, and amount mode posts mode "1" with
        // price_sum. Any other "where" value posts neither key.
        if (getIntent().getStringExtra("where").equals("1")) {
            // 按订单开票
            params.put("mode", "0");
            params.put("order_ids", idlist.toString());
        } else if (getIntent().getStringExtra("where").equals("2")) {
            // 按金额开票
            params.put("mode", "1");
            // The amount is the one typed into mTvOrderPrice.
            params.put("price_sum", mTvOrderPrice.getText().toString().trim());
        }

        loadingDialog.show();
        // The success callback needs response.customer_phone. If that key is missing, getString
        // throws JSONException, which is only printed, so the screen stays open with no message.
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_CREATE, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObject = jsonObject.getJSONObject("response");
                    String phone = responseObject.getString("customer_phone");
                    // 跳转开票成功
                    Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceSuccessActivity.class);
                    intent.putExtra("category", category + "");
                    intent.putExtra("customer_phone", phone);
                    intent.putExtra("object_type", objType);
                    intent.putExtra("seller_type", sellerType);
                    // finish runs after the success screen starts, so the Back button does not
                    // return to the submitted form.
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies a saved template into the form. The check methods are called directly, so a template
     * can select a type that click would refuse for these orders.
     */
    private void httpTemplateDetail(String template_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(InvoiceDetailActivity.this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("template_id", template_id);
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_TEMPLATE_DETAIL, this, params, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Any parse or null error is caught and printed, which can leave the form only
                    // partly filled.
                    TemplateDetailBean bean = new Gson().fromJson(response, TemplateDetailBean.class);
                    // 对控件进行赋值
                    mEditCompanyRise.setText(bean.getResponse().getCompany_name());
                    mEditRecieveMail.setText(bean.getResponse().getRecipient_name());
                    mEditMobile.setText(bean.getResponse().getRecipient_phone());
                    mEditArea.setText(bean.getResponse().getRecipient_area());
                    // invoice_type is taken even when the type and category pair matches none of
                    // the four branches. In that case category and the checkboxes keep their
                    // earlier values.
                    invoice_type = bean.getResponse().getType(); // 0普通发票,1专用发票

                    if (bean.getResponse().getType() == 0 && bean.getResponse().getCategory() == 0) {
                        // 纸质普通
                        checkZhizhiPu();
                        mEditMailAddress.setText(bean.getResponse().getRecipient_address());
                    } else if ((bean.getResponse().getType() == 1) && bean.getResponse().getCategory() == 0) {
                        // 纸质专用
                        checkZhiZhuan();
                        mEditMailAddress.setText(bean.getResponse().getRecipient_address());
                    } else if ((bean.getResponse().getType() == 0) && bean.getResponse().getCategory() == 1) {
                        // 电子普通
                        checkDianPu();
                        mEditEmail.setText(bean.getResponse().getEmail());
                    } else if (bean.getResponse().getType() == 1 && bean.getResponse().getCategory() == 1) {
                        // 电子专用
                        checkDianZhuan();
                        mEditEmail.setText(bean.getResponse().getEmail());
                    }

                    // Runs after the type branch, so the taxpayer and billing fields are filled
                    // whichever branch ran.
                    initValue(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Copies the taxpayer number and the billing and bank fields from the template. This is only
     * called from httpTemplateDetail.
     */
    private void initValue(TemplateDetailBean bean) {
        mEditTaxpyerDianzi.setText(bean.getResponse().getTaxpayer_number());
        mEditInvoiceAddress.setText(bean.getResponse().getBilling_address());
        mEditInvoiceMobile.setText(bean.getResponse().getBilling_phone());
        mEditBank.setText(bean.getResponse().getBank_name());
        mEditBankAccount.setText(bean.getResponse().getBank_number());
    }

    /**
     * Runs once from initView and fills the list, the totals and the allowed invoice types from a
     * single response.
     */
    private void getOrders() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(InvoiceDetailActivity.this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams params = new HttpParams();
        // In amount mode idlist is empty, so "[]" is sent.
        params.put("order_ids", idlist.toString());
        params.put("object_type", getIntent().getStringExtra("type"));
        params.put("seller_type", getIntent().getStringExtra("seller_type"));
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_GET_ORDERS, this, params, this, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    TradeInvoiceBean bean = new Gson().fromJson(response, TradeInvoiceBean.class);
                    List<TradeInvoiceBean.ResponseBean.ListBean> list = bean.getResponse().getList();
                    // A null list returns before the totals and categories are read, so every flag
                    // stays false and categorysBeanList stays null.
                    if (list == null) {
                        return;
                    }
                    // Appends to the list rather than replacing it; calling this twice would show
                    // every row twice.
                    tradeInvoiceList.addAll(list);
                    tradeInvoiceAdapter.notifyDataSetChanged();
                    mTvNocaninvoiceSum.setText(bean.getResponse().getInfo().getNo_sure_amount_money()); // 不可开票金额
                    mTvBbcoinSum.setText(bean.getResponse().getInfo().getBbcoin());
                    mTvSpecialBbcoinSum.setText(bean.getResponse().getInfo().getSpecial_bbcoin());
                    mTvDepositSum.setText(bean.getResponse().getInfo().getDeposit());
                    // The same invoiceable amount is shown twice, once with a currency sign and
                    // once inside the invoice amount label.
                    mTvCaninvoiceSum.setText("￥" + bean.getResponse().getInfo().getSure_amount_money());
                    mTvInvoiceSum.setText("开票金额：￥" + bean.getResponse().getInfo().getSure_amount_money());

                    // 判断可开发票类型（电子普票、电子专票、纸质普票、纸质专票）
                    List<TradeInvoiceBean.ResponseBean.InvoiceCategorysBean> invoice_categorys = bean.getResponse().getInvoice_categorys();
                    // Kept so the template button and submit can detect the server offering no
                    // invoice types.
                    categorysBeanList = invoice_categorys;
                    // With an empty list, every flag stays false, so every checkbox tap is refused
                    // and submit shows the "no invoice type" dialog.
                    if (invoice_categorys.size() == 0) {

                    } else {
                        // Each recognised entry sets its flag and applies its check method, so the
                        // last recognised entry in server order ends up selected. Example: for
                        // entries (category 0, type 0) then (category 1, type 0), isZhiPu and
                        // isDianPu both become true, but checkDianPu runs last. That leaves
                        // category 1, invoice_type 0 and the email row showing.
                        for (int i = 0; i < invoice_categorys.size(); i++) {
                            if (invoice_categorys.size() == 0) {
                                break;
                            }
                            if ((invoice_categorys.get(i).getCategory() == 0) && (invoice_categorys.get(i).getType() == 0)) {
                                isZhiPu = true;
                                // 纸质普通
                                checkZhizhiPu();
                            } else if ((invoice_categorys.get(i).getCategory() == 1) && (invoice_categorys.get(i).getType() == 1)) {
                                isDianZhuan = true;
                                // 电子专用
                                checkDianZhuan();
                            } else if ((invoice_categorys.get(i).getCategory() == 1) && (invoice_categorys.get(i).getType() == 0)) {
                                isDianPu = true;
                                // 电子普通
                                checkDianPu();
                            } else if ((invoice_categorys.get(i).getCategory() == 0) && (invoice_categorys.get(i).getType() == 1)) {
                                isZhiZhuan = true;
                                // 纸质专用
                                checkZhiZhuan();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes tradeInvoiceList, the adapter's own list. A "type" of "1" opens the
        // distribution order detail, "2" opens the purchase order detail, and any other value
        // opens nothing.
        if (getIntent().getStringExtra("type").equals("1")) {
            // 跳转配货
            Intent intent = new Intent(InvoiceDetailActivity.this, DistributionOrderDetailActivity.class);
            intent.putExtra("trade_id", tradeInvoiceList.get(position).getTrade_id() + "");
            startActivity(intent);
        } else if (getIntent().getStringExtra("type").equals("2")) {
            // 跳转采购
            Intent intent = new Intent(InvoiceDetailActivity.this, PurchaseOrderDetailActivity.class);
            intent.putExtra("trade_id", tradeInvoiceList.get(position).getTrade_id() + "");
            startActivity(intent);
        }
    }

    // 不支持的开票类型提示弹窗
    private void dialogInvoiceTip(String title) {
        // Shows a non-cancelable notice whose confirm button adds no action of its own. click uses
        // it when it refuses an invoice type.
        new AlertIosDialog(InvoiceDetailActivity.this)
                .builder(R.layout.view_alertios_dialog)
                .setTitle(getResources().getString(R.string.dialog_tip))
                .setMsg(title)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked bank button to the sale_account code: "1" for mRbIcbcBank and "2" for
        // mRbNongBank. Any other id, including -1 for a cleared group, leaves the previous value
        // in place.
        if ((group.getCheckedRadioButtonId() != 0) && (group.getCheckedRadioButtonId() == mRbIcbcBank.getId())) {
            checkRadioButton = "1";
        } else if ((group.getCheckedRadioButtonId() != 0) && (group.getCheckedRadioButtonId() == mRbNongBank.getId())) {
            checkRadioButton = "2";
        }
    }

    /**
     * Holds the sale_account code from onCheckedChanged and stays null until a bank button is
     * checked.
     */
    private String checkRadioButton;
}
