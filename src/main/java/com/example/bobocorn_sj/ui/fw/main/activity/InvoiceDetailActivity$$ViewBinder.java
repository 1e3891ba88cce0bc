/*
 * Binds the invoice detail screen's view fields to views in its layout, wires the click handlers,
 * and later clears those fields. bind finds each view by resource id in source through the Finder,
 * casts it to the field's declared type and assigns it on target. Four checkboxes and the submit
 * button also get a debouncing listener that calls target.click, so one method on the activity
 * handles all five by view id. unbind sets every field that bind assigned back to null. bind must
 * run after the layout is inflated and before the activity reads any of these fields.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bobocorn_sj.R;

/**
 * T is bounded by InvoiceDetailActivity so bind can assign its fields directly. Those fields have
 * package access and this binder is in the same package.
 */
public class InvoiceDetailActivity$$ViewBinder<T extends InvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so that view is looked up
    // only once.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description, such
    // as "field 'mTvTitle'", goes into that error. castView reports a wrong view type the same
    // way. A removed or retyped id therefore fails here at bind time, not later as a null field.
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvOtherTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_title, "field 'mTvOtherTitle'"), R.id.tv_other_title, "field 'mTvOtherTitle'");
    target.mEditCompanyRise = finder.castView((View) finder.findRequiredView(source, R.id.edit_company_rise, "field 'mEditCompanyRise'"), R.id.edit_company_rise, "field 'mEditCompanyRise'");
    target.mTaxpyerNumLayout = finder.castView((View) finder.findRequiredView(source, R.id.taxpyer_num_layout, "field 'mTaxpyerNumLayout'"), R.id.taxpyer_num_layout, "field 'mTaxpyerNumLayout'");
    // viewTaxpyer is declared as a plain View, so the found view is assigned without castView.
    target.viewTaxpyer = (View) finder.findRequiredView(source, R.id.view_taxpyer, "field 'viewTaxpyer'");
    target.mEditTaxpyerDianzi = finder.castView((View) finder.findRequiredView(source, R.id.edit_taxpyer_num_dianzi, "field 'mEditTaxpyerDianzi'"), R.id.edit_taxpyer_num_dianzi, "field 'mEditTaxpyerDianzi'");
    target.mTvOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'"), R.id.tv_order_num, "field 'mTvOrderNum'");
    target.mTvOrderPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'"), R.id.tv_order_price, "field 'mTvOrderPrice'");
    // The description names both the field and the method because a missing view would leave both
    // unbound.
    view = (View) finder.findRequiredView(source, R.id.checkbox_dianzi, "field 'mCheckboxDianzi' and method 'click'");
    target.mCheckboxDianzi = finder.castView(view, R.id.checkbox_dianzi, "field 'mCheckboxDianzi'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive again before it re-enables
    // itself on a later main-thread pass. A quick double tap therefore reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and click switches on its id to tell the
        // five bound views apart.
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkbox_zhizhi, "field 'mCheckboxZhizhi' and method 'click'");
    target.mCheckboxZhizhi = finder.castView(view, R.id.checkbox_zhizhi, "field 'mCheckboxZhizhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRbIcbcBank = finder.castView((View) finder.findRequiredView(source, R.id.rb_icbc_hangzhou_bank, "field 'mRbIcbcBank'"), R.id.rb_icbc_hangzhou_bank, "field 'mRbIcbcBank'");
    target.mRbNongBank = finder.castView((View) finder.findRequiredView(source, R.id.rb_nong_hangzhou_bank, "field 'mRbNongBank'"), R.id.rb_nong_hangzhou_bank, "field 'mRbNongBank'");
    // Only the radio group is bound here. The activity attaches its own checked-change listener to
    // it in initView.
    target.mRgBankDeposit = finder.castView((View) finder.findRequiredView(source, R.id.rg_bank_deposit, "field 'mRgBankDeposit'"), R.id.rg_bank_deposit, "field 'mRgBankDeposit'");
    view = (View) finder.findRequiredView(source, R.id.checkbox_zhizhi_putong, "field 'mCbZhizhiPuTong' and method 'click'");
    target.mCbZhizhiPuTong = finder.castView(view, R.id.checkbox_zhizhi_putong, "field 'mCbZhizhiPuTong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkbox_dianzi_zhuanyong, "field 'mCbDianZhiZhuanYong' and method 'click'");
    target.mCbDianZhiZhuanYong = finder.castView(view, R.id.checkbox_dianzi_zhuanyong, "field 'mCbDianZhiZhuanYong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mAddInfoLayout = finder.castView((View) finder.findRequiredView(source, R.id.add_info_layout, "field 'mAddInfoLayout'"), R.id.add_info_layout, "field 'mAddInfoLayout'");
    target.mEditInvoiceAddress = finder.castView((View) finder.findRequiredView(source, R.id.edit_invoice_address, "field 'mEditInvoiceAddress'"), R.id.edit_invoice_address, "field 'mEditInvoiceAddress'");
    target.mEditInvoiceMobile = finder.castView((View) finder.findRequiredView(source, R.id.edit_invoice_mobile, "field 'mEditInvoiceMobile'"), R.id.edit_invoice_mobile, "field 'mEditInvoiceMobile'");
    target.mEditBank = finder.castView((View) finder.findRequiredView(source, R.id.edit_bank, "field 'mEditBank'"), R.id.edit_bank, "field 'mEditBank'");
    target.mEditBankAccount = finder.castView((View) finder.findRequiredView(source, R.id.edit_bank_account, "field 'mEditBankAccount'"), R.id.edit_bank_account, "field 'mEditBankAccount'");
    target.mEditRecieveMail = finder.castView((View) finder.findRequiredView(source, R.id.edit_recieve_mail, "field 'mEditRecieveMail'"), R.id.edit_recieve_mail, "field 'mEditRecieveMail'");
    target.mEditMobile = finder.castView((View) finder.findRequiredView(source, R.id.edit_mobile, "field 'mEditMobile'"), R.id.edit_mobile, "field 'mEditMobile'");
    target.mEditArea = finder.castView((View) finder.findRequiredView(source, R.id.edit_area, "field 'mEditArea'"), R.id.edit_area, "field 'mEditArea'");
    target.mEditMailAddress = finder.castView((View) finder.findRequiredView(source, R.id.edit_mail_address, "field 'mEditMailAddress'"), R.id.edit_mail_address, "field 'mEditMailAddress'");
    target.mAddressLayout = finder.castView((View) finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'"), R.id.address_layout, "field 'mAddressLayout'");
    target.mEmailLayout = finder.castView((View) finder.findRequiredView(source, R.id.email_layout, "field 'mEmailLayout'"), R.id.email_layout, "field 'mEmailLayout'");
    target.mAreaLayout = finder.castView((View) finder.findRequiredView(source, R.id.area_layout, "field 'mAreaLayout'"), R.id.area_layout, "field 'mAreaLayout'");
    target.mEditEmail = finder.castView((View) finder.findRequiredView(source, R.id.edit_mail, "field 'mEditEmail'"), R.id.edit_mail, "field 'mEditEmail'");
    target.mEditBeizhu = finder.castView((View) finder.findRequiredView(source, R.id.edit_beizhu, "field 'mEditBeizhu'"), R.id.edit_beizhu, "field 'mEditBeizhu'");
    target.mOrderNumLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_num_layout, "field 'mOrderNumLayout'"), R.id.order_num_layout, "field 'mOrderNumLayout'");
    // Cast to the list view type declared on the field. The activity sets this view's adapter and
    // item-click listener after binding.
    target.mListViewOrderInvoice = finder.castView((View) finder.findRequiredView(source, R.id.listview_order_invoice, "field 'mListViewOrderInvoice'"), R.id.listview_order_invoice, "field 'mListViewOrderInvoice'");
    target.mTvNocaninvoiceSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_nocaninvoice_sum, "field 'mTvNocaninvoiceSum'"), R.id.tv_nocaninvoice_sum, "field 'mTvNocaninvoiceSum'");
    target.mTvBbcoinSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_bbcoin_sum, "field 'mTvBbcoinSum'"), R.id.tv_bbcoin_sum, "field 'mTvBbcoinSum'");
    target.mTvDepositSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_deposit_sum, "field 'mTvDepositSum'"), R.id.tv_deposit_sum, "field 'mTvDepositSum'");
    target.mTvSpecialBbcoinSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_special_bbcoin_sum, "field 'mTvSpecialBbcoinSum'"), R.id.tv_special_bbcoin_sum, "field 'mTvSpecialBbcoinSum'");
    target.mTvCaninvoiceSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_caninvoice_sum, "field 'mTvCaninvoiceSum'"), R.id.tv_caninvoice_sum, "field 'mTvCaninvoiceSum'");
    target.mTvInvoiceSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_invoice_sum, "field 'mTvInvoiceSum'"), R.id.tv_invoice_sum, "field 'mTvInvoiceSum'");
    target.llnocanLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_nocan_layout, "field 'llnocanLayout'"), R.id.ll_nocan_layout, "field 'llnocanLayout'");
    // The submit view has no field, so it gets only a listener and unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.tv_submit_order, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears each field bind assigned, in the same order. After this call any read of these fields
   * on target yields null.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvOtherTitle = null;
    target.mEditCompanyRise = null;
    target.mTaxpyerNumLayout = null;
    target.viewTaxpyer = null;
    target.mEditTaxpyerDianzi = null;
    target.mTvOrderNum = null;
    target.mTvOrderPrice = null;
    target.mCheckboxDianzi = null;
    target.mCheckboxZhizhi = null;
    target.mRbIcbcBank = null;
    target.mRbNongBank = null;
    target.mRgBankDeposit = null;
    target.mCbZhizhiPuTong = null;
    target.mCbDianZhiZhuanYong = null;
    target.mAddInfoLayout = null;
    target.mEditInvoiceAddress = null;
    target.mEditInvoiceMobile = null;
    target.mEditBank = null;
    target.mEditBankAccount = null;
    target.mEditRecieveMail = null;
    target.mEditMobile = null;
    target.mEditArea = null;
    target.mEditMailAddress = null;
    target.mAddressLayout = null;
    target.mEmailLayout = null;
    target.mAreaLayout = null;
    target.mEditEmail = null;
    target.mEditBeizhu = null;
    target.mOrderNumLayout = null;
    target.mListViewOrderInvoice = null;
    target.mTvNocaninvoiceSum = null;
    target.mTvBbcoinSum = null;
    target.mTvDepositSum = null;
    target.mTvSpecialBbcoinSum = null;
    target.mTvCaninvoiceSum = null;
    target.mTvInvoiceSum = null;
    target.llnocanLayout = null;
  }
}
