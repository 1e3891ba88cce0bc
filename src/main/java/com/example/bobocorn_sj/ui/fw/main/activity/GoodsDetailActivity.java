/*
 * Shows one product from a purchase list with its price, unit, delivery and shelf-life text, and
 * keeps a bottom cart bar in step with a cart passed in from the calling screen. The cart is
 * selectedList, keyed by product id, while purchaseBean and purchaseList carry per-product
 * quantities. handlerCarNum and clearShopCar keep those quantities equal to the cart entries, and
 * update then recomputes the count, total and button label from selectedList. update depends on df
 * and on the views, so initData has to run before it. Leaving the screen returns the three
 * collections to MainActivity as the result, and the purchase button hands the adapter's list to
 * CupStyleActivity or StockOrderActivity.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.base.BaseActivity;
import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.fw.main.adapter.GoodsDetailShopCarAdapter;
import com.example.bobocorn_sj.ui.fw.main.bean.PurchaseListBean;
import com.example.bobocorn_sj.utils.ToastUtils;
import com.example.bobocorn_sj.widget.MyListView;
import com.example.bobocorn_sj.widget.dialog.AlertIosDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    /**
     * Scratch space for update: it adds up the cart total there and resets it to 0.0 after
     * display, so no value carries between calls.
     */
    Double totleMoney = 0.0;
    TextView mTvTitle;
    ImageView imageGoods;
    TextView tvGoodsPrice;
    TextView tvGoodsName;
    TextView tvGoodsLogistics;
    TextView tvGoodsUnit;
    TextView sellDate;
    TextView tvGoodsSellDate;
    TextView goodsIntro;
    TextView tvGoodsIntro;
    ImageView mTvCar;
    LinearLayout llShopcar;
    TextView tvTotleMoney;
    TextView tvTotleNum;
    TextView tvAddShopcar;
    RelativeLayout rlBottomLayout;
    /**
     * Static, so every instance shares it; each initData assigns a new two-decimal format, e.g.
     * 25.5 shows as "25.50".
     */
    private static DecimalFormat df = null;
    private PurchaseListBean.ResponseBean.DataBean purchaseBean;
    /**
     * Cart keyed by product id. Adding this product appends purchaseBean itself, so its cart entry
     * and purchaseBean are then the same object.
     */
    private SparseArray<PurchaseListBean.ResponseBean.DataBean> selectedList;
    private List<PurchaseListBean.ResponseBean.DataBean> purchaseList;
    private GoodsDetailShopCarAdapter shopCarAdapter;
    private PopupWindow popupWindow;
    private Intent intent;
    /**
     * Result code sent when leaving through the on-screen back view. Hardware Back sends
     * KEYCODE_BACK as the code instead.
     */
    private final int GOODS_DETAIL_TLAG = 110;
    private boolean mix_device_trade;
    /**
     * Purchase category read from the extras. Values 0 and 2 choose the delivery texts in
     * initData, and the value is passed on as purchase_category when ordering.
     */
    private int type;
    private String sub_store_id;

    @Override
    public void initView() {
        mTvTitle.setText("商品详情");
        String goods_detail = getIntent().getStringExtra("goods_detail");
        purchaseBean = getIntent().getParcelableExtra("purchaseBean");
        selectedList = getIntent().getExtras().getSparseParcelableArray("selectedList");
        purchaseList = getIntent().getExtras().getParcelableArrayList("purchaseList");
        mix_device_trade = getIntent().getExtras().getBoolean("mix_device_trade");
        type = getIntent().getExtras().getInt("purchase_category");
        sub_store_id = getIntent().getExtras().getString("sub_store_id");
        initData(goods_detail);
    }

    private void initData(String goods_detail) {
        df = new DecimalFormat("0.00");
        if (purchaseBean != null) {
            // A null URL still goes through Glide; only an exact empty string shows the
            // placeholder directly. In both cases the placeholder covers the image until loading
            // ends.
            if (!"".equals(purchaseBean.getCover_url())) {
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.item_imagebackground);
                Glide.with(this)
                        .asBitmap()
                        .load(purchaseBean.getCover_url())
                        .apply(options)
                        .into(imageGoods);
            } else {
                imageGoods.setImageResource(R.mipmap.item_imagebackground);
            }
            tvGoodsPrice.setText("￥" + purchaseBean.getPrice());
            tvGoodsName.setText(purchaseBean.getTitle());
            // Type 0 gets fixed texts. Type 2 reads delivery_date and shelf_life, where "0" means
            // no data; for example, a shelf_life of "180" yields "180天 有效期不低于保质期1/3". Any other
            // type leaves both views with their layout text.
            if (type == 0) {
                tvGoodsLogistics.setText("下单后3天内发货, 订单确认前可随时取消订单");
                tvGoodsSellDate.setText("暂无信息");
            } else if (type == 2) {
                tvGoodsLogistics.setText(purchaseBean.getDelivery_date().equals("0") ? "暂无信息" : "下单后" + purchaseBean.getDelivery_date() + "天内发货, 订单确认前可以取消订单");
                tvGoodsSellDate.setText(!purchaseBean.getShelf_life().equals("0") ?
                        purchaseBean.getShelf_life() + "天 有效期不低于保质期1/3" : "暂无信息");
            }
            tvGoodsUnit.setText(purchaseBean.getUnit());
            tvGoodsIntro.setText(purchaseBean.getIntro());

            // The adapter is built here so that update and handlerCarNum have one before the popup
            // first opens. showPopuWindow later replaces it with a new adapter over the same
            // selectedList.
            shopCarAdapter = new GoodsDetailShopCarAdapter(this, selectedList);
            shopCarAdapter.setData(selectedList);
            // Fills the cart bar from the incoming cart, so the button reads 立即进货 ("stock now")
            // only if this product is already in it.
            update(true);
        }
    }


    /**
     * Hardware Back returns the same bundle as the tv_back_goods view, but its result code is
     * KEYCODE_BACK (4) rather than 110. The caller can therefore tell the two ways out apart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("purchaseBean", purchaseBean);
                bundle.putSparseParcelableArray("selectedList", selectedList);
                bundle.putParcelableArrayList("purchaseList", (ArrayList<? extends Parcelable>) purchaseList);
                intent.putExtras(bundle);
                setResult(keyCode, intent);
                finish();
                break;
        }
        // Back is consumed here; every other key keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_goods:
                intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("purchaseBean", purchaseBean);
                bundle.putSparseParcelableArray("selectedList", selectedList);
                bundle.putParcelableArrayList("purchaseList", (ArrayList<? extends Parcelable>) purchaseList);
                intent.putExtras(bundle);
                setResult(GOODS_DETAIL_TLAG, intent);
                finish();
                break;
            case R.id.ll_shopcar:
                // The cart bar toggles the popup. On opening, handlerCarNum(0, …) copies
                // purchaseBean's quantity into its cart entry, if there is one, and refreshes the
                // bar.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopuWindow(rlBottomLayout);
                    handlerCarNum(0, purchaseBean, true);
                }
                break;
            case R.id.tv_add_shopcar://调取进货详情页
                // The label stands for state: update shows 立即进货 only when this product is in the
                // cart, so that label starts checkout. Otherwise the tap adds 10 units; for
                // example, a quantity of 0 becomes 10 and purchaseBean is appended under its id.
                if (tvAddShopcar.getText().equals("立即进货")) {
                    goPruchase();
                    return;
                } else if (tvAddShopcar.getText().equals("加入购物车")) {
                    int num = purchaseBean.getNumber() + 10;
                    purchaseBean.setNumber(num);
                    selectedList.append(purchaseBean.getId(), purchaseBean);
                    // The entry just appended is found by mode 1, which copies its quantity onto
                    // matching purchaseList entries.
                    handlerCarNum(1, purchaseBean, true);
                }
                // Reached after an add, or when the label matches neither text. An open popup
                // closes; otherwise it opens and the bar is refreshed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopuWindow(rlBottomLayout);
                    update(true);
                }
                break;
        }
    }


    public void showPopuWindow(RelativeLayout relativeLayout) {
        // Inflated with the decor view only for layout parameters; false keeps the content from
        // being attached there.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_shop_car, (ViewGroup) getWindow().getDecorView(), false);
       View cl_mainLayout=findViewById(R.id.cl_mainLayout);
        // The popup spans the full width and wraps the list's height. Its initial content is
        // replaced by contentView just below.
        popupWindow = new PopupWindow(cl_mainLayout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);

        popupWindow.setContentView(contentView);

        // Being focusable with a non-null background lets an outside touch or Back dismiss the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        MyListView listView = contentView.findViewById(R.id.lv_shopcar);
        LinearLayout clear = contentView.findViewById(R.id.ll_delete_shopcar);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCar();
            }
        });
        // A new adapter is made each time the popup opens and replaces the field, so later
        // handlerCarNum and goPruchase calls use the adapter tied to this popup's list.
        shopCarAdapter = new GoodsDetailShopCarAdapter(this, selectedList);
        listView.setAdapter(shopCarAdapter);
        shopCarAdapter.notifyDataSetChanged();
        // Without an anchor, the popup is set up but never shown.
        if(relativeLayout == null){
            return;
        }
        // Posting waits until the bar has been laid out, so getLocationOnScreen returns its real
        // position. The finishing check stops a popup from being shown over an activity that is
        // closing.
        relativeLayout.post(() -> {                    // 设置偏移---->在底部
            if (isFinishing() || isDestroyed()){
                return;
            }
            // 获取窗口根布局的WindowInsets
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(relativeLayout);
            int bottomInset = 0;
            if (insets != null) {
                bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            }
            int[] location = new int[2];
            relativeLayout.getLocationOnScreen(location);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            LogUtils.e("screenHeight===" + screenHeight);
            // 计算底部偏移量
            int offsetY = screenHeight - location[1];
            // An empty cart shows no popup even though it was built.
            if (selectedList.size() > 0) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
            }
        });

    }

    public void clearCar() {
        // The dialog appears only for a non-empty cart. Confirm runs clearShopCar, while cancel
        // only closes the dialog.
        if (selectedList != null && selectedList.size() > 0) {
            new AlertIosDialog(this).builder(R.layout.view_alertios_dialog)
                    .setTitle(getResources().getString(R.string.dialog_tip))
                    .setMsg("确认要清空购物车?")
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dialog_confim), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearShopCar();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    }

    public void clearShopCar() {
        // Sets the cart, purchaseBean and every purchaseList entry to zero together, so all three
        // agree. update then shows a count of 0 and the add label.
        selectedList.clear();
        purchaseBean.setNumber(0);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        for (int i = 0; i < purchaseList.size(); i++) {
            purchaseList.get(i).setNumber(0);
        }
        update(true);
    }


    /**
     * The parameter type shadows the field of the same name. Mode 0 copies dataBean's quantity
     * into its cart entry, purchaseList and purchaseBean, and removes the entry at zero. Mode 1
     * adds a missing product or copies the quantity into purchaseList. Mode 3 adds like mode 1 and
     * removes an entry whose quantity is zero. Any other value only calls update.
     */
    public void handlerCarNum(int type, PurchaseListBean.ResponseBean.DataBean dataBean, boolean ifAdapter) {
        PurchaseListBean.ResponseBean.DataBean selectedBean;
        if (type == 0) {//查看，修改购物车
            selectedBean = selectedList.get(dataBean.getId());
            if (selectedBean == null) {
                // A product missing from the cart has its quantity forced to 0, so the shown
                // number matches an empty cart entry.
                dataBean.setNumber(0);
            } else {
                selectedBean.setNumber(dataBean.getNumber());
                for (int i = 0; i < purchaseList.size(); i++) {
                    if (purchaseList.get(i).getId() == selectedBean.getId()) {
                        purchaseList.get(i).setNumber(selectedBean.getNumber());
                    }
                }
                if (selectedBean.getId() == purchaseBean.getId()) {
                    purchaseBean.setNumber(selectedBean.getNumber());
                }
            }
            if (selectedBean != null) {
                // A zero quantity removes the entry, and the popup closes once the last entry is
                // gone. The adapter is then given the smaller cart.
                if (selectedBean.getNumber() == 0) {
                    dataBean.setNumber(0);
                    selectedList.delete(selectedBean.getId());
                    if (selectedList.size() == 0) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    shopCarAdapter.setData(selectedList);
                } else {
                    dataBean.setNumber(dataBean.getNumber());
                }
            }
        } else if (type == 1) {//执行进货方法
            selectedBean = selectedList.get(dataBean.getId());
            if (selectedBean == null) {
                // The argument is stored by reference, so later quantity changes on dataBean also
                // change the cart.
                selectedList.append(dataBean.getId(), dataBean);
            } else {
                selectedBean.setNumber(dataBean.getNumber());
                for (int i = 0; i < purchaseList.size(); i++) {
                    if (purchaseList.get(i).getId() == selectedBean.getId()) {
                        purchaseList.get(i).setNumber(selectedBean.getNumber());
                    }
                }
                dataBean.setNumber(dataBean.getNumber());
            }
        } else if (type == 3) {
            selectedBean = selectedList.get(dataBean.getId());
            if (selectedBean == null) {
                selectedList.append(dataBean.getId(), dataBean);
            } else {
                selectedBean.setNumber(dataBean.getNumber());
                if (selectedBean.getNumber() == 0) {
                    dataBean.setNumber(0);
                    selectedList.delete(selectedBean.getId());
                    shopCarAdapter.setData(selectedList);
                }
                for (int i = 0; i < purchaseList.size(); i++) {
                    // This loop reassigns dataBean to each list entry in turn. After it, dataBean
                    // refers to the last purchaseList entry, not the argument.
                    dataBean = purchaseList.get(i);
                    if (purchaseList.get(i).getId() == selectedBean.getId()) {
                        dataBean.setNumber(selectedBean.getNumber());
                    }
                }
                dataBean.setNumber(dataBean.getNumber());
            }
        }
        update(ifAdapter);
    }


    /**
     * 更新购物车ui
     */
    public void update(boolean ifAdapter) {
        // Sums quantity and quantity times price over the cart. For example, 10 at "2.50" plus 20
        // at "1.00" shows "(共30件)" and "￥45.00". A price that is not numeric makes parseDouble
        // throw.
        int num = 0;
        int size = selectedList.size();
        for (int i = 0; i < size; i++) {
            PurchaseListBean.ResponseBean.DataBean temp = selectedList.valueAt(i);
            num += temp.getNumber();
            String price = temp.getPrice();
            totleMoney = totleMoney + temp.getNumber() * Double.parseDouble(price);
        }
        tvTotleNum.setText("(共" + String.valueOf(num) + "件)");
        tvTotleMoney.setText("￥" + df.format(totleMoney));
        // Reset so the next call starts from zero.
        totleMoney = 0.0;
        if (num < 1) {
            mTvCar.setImageResource(R.mipmap.shopcar_no);
            tvAddShopcar.setText("加入购物车");
        } else {
            mTvCar.setImageResource(R.mipmap.shopcar_yes);
            // With items in the cart, the label depends only on whether this product's id is among
            // them.
            PurchaseListBean.ResponseBean.DataBean dataBean = selectedList.get(purchaseBean.getId());
            if (dataBean == null) {
                tvAddShopcar.setText("加入购物车");
            } else {
                tvAddShopcar.setText("立即进货");
            }
        }
        // Passing false lets a caller refresh the bar without redrawing the list.
        if (shopCarAdapter != null && ifAdapter) {
            shopCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the popup from outliving its window when the activity is
        // destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void goPruchase() {
        // Without mixed trade, a cart whose deposit flags include both "1" and "0" is refused,
        // since device goods must be ordered alone. Then getNext picks the route: 1 goes to
        // CupStyleActivity, 2 shows the two-box minimum, 3 goes to StockOrderActivity with
        // category 0 and an empty cup_list, and 4 asks the user to choose goods.
        if (!mix_device_trade) {//设备单采
            if (shopCarAdapter.getIsDeposit().contains("1") && shopCarAdapter.getIsDeposit().contains("0")) {
                ToastUtils.showShortToast(this, "设备商品只可以单独进货");
                return;
            } else if (!tvTotleNum.getText().toString().equals("0")) {
                if (shopCarAdapter.getNext() == 1) {
                    Intent intent = new Intent(this, CupStyleActivity.class);
                    intent.putExtra("category", shopCarAdapter.getCategory());
                    intent.putExtra("lists", shopCarAdapter.getList());
                    intent.putExtra("purchase_category", type);
                    // sub_store_id is passed on only when it is non-empty, so the next screen
                    // finds no such extra otherwise.
                    if(sub_store_id != null && !sub_store_id.equals("")){
                        intent.putExtra("sub_store_id",sub_store_id);
                    }
                    startActivity(intent);
                } else if (shopCarAdapter.getNext() == 2) {
                    ToastUtils.showShortToast(this, "散装最少起订为2箱，谢谢！");
                } else if (shopCarAdapter.getNext() == 3) {
                    Intent intent = new Intent(this, StockOrderActivity.class);
                    intent.putExtra("lists", shopCarAdapter.getList());
                    intent.putExtra("cup_list", "");
                    intent.putExtra("cupnumber", "本次进货不含散装无杯桶");
                    intent.putExtra("category", 0);
                    intent.putExtra("purchase_category", type);
                    if(sub_store_id != null && !sub_store_id.equals("")){
                        intent.putExtra("sub_store_id",sub_store_id);
                    }
                    startActivity(intent);
                } else if (shopCarAdapter.getNext() == 4) {
                    ToastUtils.showShortToast(this, "请先选择进货商品，谢谢。");
                }
            } else if (tvTotleNum.getText().toString().equals("0")) {
                ToastUtils.showShortToast(this, "请先选择进货商品，谢谢。");
            }
        } else {
            // With mixed trade allowed, the deposit check is skipped and the same getNext routing
            // follows.
            if (!tvTotleNum.getText().toString().equals("0")) {
                if (shopCarAdapter.getNext() == 1) {
                    Intent intent = new Intent(this, CupStyleActivity.class);
                    intent.putExtra("category", shopCarAdapter.getCategory());
                    intent.putExtra("lists", shopCarAdapter.getList());
                    intent.putExtra("purchase_category", type);
                    if(sub_store_id != null && !sub_store_id.equals("")){
                        intent.putExtra("sub_store_id",sub_store_id);
                    }
                    startActivity(intent);
                } else if (shopCarAdapter.getNext() == 2) {
                    ToastUtils.showShortToast(this, "散装最少起订为2箱，谢谢！");
                } else if (shopCarAdapter.getNext() == 3) {
                    Intent intent = new Intent(this, StockOrderActivity.class);
                    intent.putExtra("lists", shopCarAdapter.getList());
                    intent.putExtra("cup_list", "");
                    intent.putExtra("cupnumber", "本次进货不含散装无杯桶");
                    intent.putExtra("category", 0);
                    intent.putExtra("purchase_category", type);
                    if(sub_store_id != null && !sub_store_id.equals("")){
                        intent.putExtra("sub_store_id",sub_store_id);
                    }
                    startActivity(intent);
                } else if (shopCarAdapter.getNext() == 4) {
                    ToastUtils.showShortToast(this, "请先选择进货商品，谢谢。");
                }
            } else if (tvTotleNum.getText().toString().equals("0")) {
                ToastUtils.showShortToast(this, "请先选择进货商品，谢谢。");
            }
        }
    }
}
