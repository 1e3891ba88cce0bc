/*
 * Runs a form screen that creates or edits an invoice template and saves it to the server.
 * initView reads the "router" extra: "edit" triggers httpDetail, which fills the form and sets
 * invoice_type, category, email and recipientAddress from the server's detail response. Checkbox
 * clicks update the same fields, and the save button sends them all to TEMPLATE_SAVE through
 * httpRequest. On a successful save the activity sets result CODE and finishes. The launching
 * intent must carry "router" because it is dereferenced without a null check, and in edit mode it
 * must also carry "id".
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.api.HttpInterface;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.fw.main.bean.TemplateDetailBean;
import com.example.bobocorn_sj.utils.LogUtil;
import com.example.bobocorn_sj.utils.NetCallBack;
import com.example.bobocorn_sj.utils.OkGoUtils;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 新建/编辑模板
 */

public class CreateEditTemplateActivity extends BaseActivity {
    /**
     * Sent as the "type" parameter. The detail response overwrites it with the raw server value
     * before the checkboxes are updated.
     */
    int invoice_type=0;//是否为增值；默认普通（0普通，1是专用）
    /**
     * Decides whether the shared address field is sent as "email" (1) or as "recipient_address"
     * (0). It stays at 1 unless the detail response or a click changes it.
     */
    int category=1;//是否为电子;默认电子（0是纸质，1是电子）
    //控件
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edit_company_rise)
    EditText mEditCompanyRise;
    @Bind(R.id.edit_taxpyer_num)
    EditText mEditTaxpyerNum;
    /**
     * One field holds either the e-mail or the postal address, depending on category.
     * mTvMailAddress and the hint are switched to match.
     */
    @Bind(R.id.edit_e_mail)
    EditText mEditMailAddress;
    @Bind(R.id.edit_recieve_mail)
    EditText mEditRecieveMail;
    @Bind(R.id.edit_mobile)
    EditText mEditMobile;
    @Bind(R.id.tv_mail_address)
    TextView mTvMailAddress;
    @Bind(R.id.checkbox_putong)
    CheckBox checkBoxPuTong;
    @Bind(R.id.checkbox_zhuanyong)
    CheckBox checkboxZhuangYong;
    @Bind(R.id.checkbox_dianzi)
    CheckBox checkBoxDianzi;
    @Bind(R.id.checkbox_zhizhi)
    CheckBox checkboxZhizhi;
    @Bind(R.id.edit_invoice_mobile)
    EditText mEditInvoiceMpbile;
    @Bind(R.id.edit_invoice_address)
    EditText mEditInvoiceAddress;
    @Bind(R.id.edit_bank)
    EditText mEditBank;
    @Bind(R.id.edit_bank_account)
    EditText mEditBankAccount;
    @Bind(R.id.layout_area)
    RelativeLayout mLayoutArea;
    @Bind(R.id.edit_area)
    EditText mEditArea;


    /**
     * Only "create" and "edit" are handled. Any other value leaves the title unset and sends no
     * id.
     */
    private String router;//从哪个页面过来的
    /**
     * Passed to setResult on a successful save. Its value 0 equals Activity.RESULT_CANCELED, so
     * the caller has to compare against CODE rather than RESULT_OK.
     */
    public static final int CODE = 0;
    /**
     * Set only from the detail response and set to "" when the switch dialog is confirmed. Typing
     * in the field never updates it, and it only decides whether switching to paper shows the
     * warning dialog.
     */
    private String email;//电子邮箱
    /**
     * Counterpart of email: loaded from the server, cleared by the dialog, and checked before
     * switching to electronic.
     */
    private String recipientAddress;//邮寄地址


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_edit_template;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        router = intent.getStringExtra("router");
        initToolBar();
        // Must exist before httpDetail runs, because both requests show it and hand it to
        // OkGoPost.
        loadingDialog = new LoadingDialog(CreateEditTemplateActivity.this, "", R.style.ShareDialog);
        // Create mode skips loading and keeps the defaults: invoice_type 0 and category 1.
        if (router.equals("edit")){//编辑模式
            httpDetail();
        }
    }

    //初始化标题等ui
    private void initToolBar() {
        if (router.equals("create")){
            mTvTitle.setText("新建模板");
        }else if (router.equals("edit")){
            mTvTitle.setText("编辑模板");
        }
    }
    //请求新建/编辑网络
    private void httpRequest(){
        // When offline, only a toast is shown and no request is sent. The loading dialog never
        // appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(CreateEditTemplateActivity.this, "你的网络连接不给力,请连接后重试");
            return;
        }

        HttpParams httpParams = new HttpParams();
        if (router.equals("edit")){//编辑模式
            // The template id is sent only when editing, so a create request has no "id" key.
            httpParams.put("id", getIntent().getStringExtra("id"));
        }
        httpParams.put("company_name",mEditCompanyRise.getText().toString().trim());
        httpParams.put("type",invoice_type+"");
        httpParams.put("category",category+"");
        httpParams.put("recipient_name",mEditRecieveMail.getText().toString().trim());
        httpParams.put("recipient_phone",mEditMobile.getText().toString().trim());
        httpParams.put("recipient_area",mEditArea.getText().toString().trim());
        httpParams.put("taxpayer_number",mEditTaxpyerNum.getText().toString().trim());
        // For example, with category 1 the field text goes out as "email" and no recipient_address
        // key is added; with category 0 it is the reverse.
        if (category==1){
            httpParams.put("email",mEditMailAddress.getText().toString().trim());
        }else if (category==0){
            httpParams.put("recipient_address",mEditMailAddress.getText().toString().trim());
        }

        // The four optional billing fields are sent on every save, as an empty string when left
        // blank.
        httpParams.put("billing_address",mEditInvoiceAddress.getText().toString().trim().equals("")?"":mEditInvoiceAddress.getText().toString().trim());
        httpParams.put("billing_phone",mEditInvoiceMpbile.getText().toString().trim().equals("")?"":mEditInvoiceMpbile.getText().toString().trim());
        httpParams.put("bank_name",mEditBank.getText().toString().trim().equals("")?"":mEditBank.getText().toString().trim());
        httpParams.put("bank_number",mEditBankAccount.getText().toString().trim().equals("")?"":mEditBankAccount.getText().toString().trim());
        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.TEMPLATE_SAVE, CreateEditTemplateActivity.this, httpParams, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                //返回到我的模板管理
                Intent intent=new Intent(CreateEditTemplateActivity.this, InvoiceMangeActivity.class);
                // setResult must come before finish so that the result reaches the caller. The
                // intent carries no extras.
                setResult(CODE, intent);
                finish();

            }
        });
    }
    //模板详情
    private void httpDetail() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(CreateEditTemplateActivity.this, "你的网络连接不给力,请连接后重试");
            return;
        }
        HttpParams httpParams = new HttpParams();
        // The detail request names the id "template_id", while the save request names it "id".
        httpParams.put("template_id", getIntent().getStringExtra("id"));

        loadingDialog.show();
        OkGoUtils.OkGoPost(HttpInterface.INVOICE_TEMPLATE_DETAIL, CreateEditTemplateActivity.this, httpParams, this, loadingDialog, new NetCallBack() {
            @Override
            public void onSuccess(String response) {


                // A parse error or a null response object is caught and only printed. Any fields
                // already set before the exception keep their values.
                try {
                    Gson gson = new Gson();
                    TemplateDetailBean bean = gson.fromJson(response, TemplateDetailBean.class);
                    //填充数据
                    mEditCompanyRise.setText(bean.getResponse().getCompany_name());//公司名称
                    mEditRecieveMail.setText(bean.getResponse().getRecipient_name());//收件人
                    mEditMobile.setText(bean.getResponse().getRecipient_phone());//手机
                    mEditArea.setText(bean.getResponse().getRecipient_area());//地区
                    mEditTaxpyerNum.setText(bean.getResponse().getTaxpayer_number());//纳税人识别号


                    invoice_type=bean.getResponse().getType();//发票类型
                    if (bean.getResponse().getType() == 0) {//发票类型
                        checkBoxPuTong.setChecked(true);
                        checkboxZhuangYong.setChecked(false);
                    } else if (bean.getResponse().getType() == 1) {
                        checkBoxPuTong.setChecked(false);
                        checkboxZhuangYong.setChecked(true);
                    }
                    // Only 0 and 1 are handled. Any other value leaves category at its current
                    // value and the address field empty.
                    if (bean.getResponse().getCategory() == 0) {//邮寄类型
                        category=0;
                        checkBoxDianzi.setChecked(false);
                        checkboxZhizhi.setChecked(true);
                        // The click handlers compare the hint to string resources. For this field
                        // to count as already in address mode, this literal must match the text of
                        // R.string.invoice_full_address.
                        mTvMailAddress.setText("邮寄地址:");
                        mEditMailAddress.setHint("请输入详细地址");
                        // Only the address is recorded here. email keeps its earlier value, which
                        // is null on the first load.
                        recipientAddress= bean.getResponse().getRecipient_address();
                        mEditMailAddress.setText(bean.getResponse().getRecipient_address());

                    } else if (bean.getResponse().getCategory() == 1) {//邮寄类型
                        category=1;
                        checkBoxDianzi.setChecked(true);
                        checkboxZhizhi.setChecked(false);
                        mTvMailAddress.setText("电子邮箱:");
                        mEditMailAddress.setHint("请输入电子邮箱");
                        email= bean.getResponse().getEmail();
                        mEditMailAddress.setText(bean.getResponse().getEmail());
                    }

                    mEditInvoiceAddress.setText(bean.getResponse().getBilling_address());//注册地址
                    mEditInvoiceMpbile.setText(bean.getResponse().getBilling_phone());//手机电话
                    mEditBank.setText(bean.getResponse().getBank_name());//银行名称
                    mEditBankAccount.setText(bean.getResponse().getBank_number());//银行账户


                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * A single handler serves the save button and all four checkboxes.
     */
    @OnClick({R.id.tv_save,R.id.checkbox_putong, R.id.checkbox_zhuanyong, R.id.checkbox_dianzi, R.id.checkbox_zhizhi})
    public void click(View view) {

        switch (view.getId()) {
            // The clicked box is always re-checked and its partner unchecked, so each pair behaves
            // like a radio group even when the same box is tapped twice.
            case R.id.checkbox_putong:
                checkBoxPuTong.setChecked(true);
                checkboxZhuangYong.setChecked(false);
                invoice_type=0;//普通
                // contentHint sets the same optional hints for both invoice types.
                contentHint();//专用->普通，内容hint改变
                break;
            case R.id.checkbox_zhuanyong:
                checkBoxPuTong.setChecked(false);
                checkboxZhuangYong.setChecked(true);
                invoice_type=1;//专用
                contentHint();//普通->专用，内容hint改变
                break;
            case R.id.checkbox_dianzi:
                checkBoxDianzi.setChecked(true);
                checkboxZhizhi.setChecked(false);
                category=1;//电子

                // The warning appears only when a server-loaded address exists and the hint does
                // not already equal the e-mail resource. Example: a template loaded with category
                // 0 and an address sets recipientAddress and the address hint, so tapping
                // electronic opens the dialog. Otherwise the label and hint switch and the typed
                // text stays. category is already 1 before the dialog opens.
                if (recipientAddress!=null&&!TextUtils.isEmpty(recipientAddress)&&!(mEditMailAddress.getHint().toString().equals(getString(R.string.invoice_e_mail)))){//弹框提醒
                    dialogInvoice();
                }else {
                    mTvMailAddress.setText("电子邮箱:");
                    mEditMailAddress.setHint(getResources().getString(R.string.invoice_e_mail));
                }
                break;
            case R.id.checkbox_zhizhi:
                checkBoxDianzi.setChecked(false);
                checkboxZhizhi.setChecked(true);
                category=0;//纸质
                LogUtil.e("checkbox_zhizhi==",mEditMailAddress.getHint().toString());
                // This mirrors the electronic case: only a loaded e-mail, with the field not in
                // address mode, triggers the dialog.
                if (email!=null&&!TextUtils.isEmpty(email)&&! (mEditMailAddress.getHint().toString().equals(getString(R.string.invoice_full_address)))){//弹框提醒
                    dialogInvoice();
                }else {
                    mTvMailAddress.setText("邮寄地址:");
                    mEditMailAddress.setHint(getResources().getString(R.string.invoice_full_address));
                }
                break;
            case R.id.tv_save://保存
                // No validation happens here; whatever is in the fields, including empty strings,
                // is sent.
                httpRequest();
                break;
        }
    }
    //普通<->专用，显示改变
    public void contentHint(){
            mEditInvoiceAddress.setHint("注册地址(选填)");
            mEditInvoiceMpbile.setHint("手机电话(选填)");
            mEditBank.setHint("银行名称(选填)");
            mEditBankAccount.setHint("银行账户(选填)");

    }
    //收件地址/电子邮箱->两个不同，显示改变
    private void dialogInvoice(){
        // The dialog cannot be cancelled and has only a confirm button, so the checkbox change
        // already made is never undone. onClick reads category, which the click handler updated
        // before opening the dialog.
        new AlertIosDialog(CreateEditTemplateActivity.this).builder(R.layout.view_alertios_dialog)
                .setTitle(this.getResources().getString(R.string.dialog_tip))
                .setMsg(this.getResources().getString(R.string.tip_invoice_address_email)).setCancelable(false).setPositiveButton(this.getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing email means a later switch back to paper skips the dialog, because
                // email is then empty.
                if (category==0){//切换到纸质，清空电子邮箱
                    email="";
                    mTvMailAddress.setText("邮寄地址:");
                    mEditMailAddress.setText("");
                    mEditMailAddress.setHint("请输入详细地址");
                }else {
                    // This branch is reached with category 1: the loaded address is dropped and
                    // the field is emptied for an e-mail address.
                    recipientAddress="";
                    mTvMailAddress.setText("电子邮箱:");
                    mEditMailAddress.setText("");
                    mEditMailAddress.setHint("请输入电子邮箱");
                }
            }
        }).show();
    }

}
