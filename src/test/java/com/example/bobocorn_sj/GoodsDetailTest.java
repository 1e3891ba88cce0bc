/*
 * Robolectric tests that drive GoodsDetailActivity entirely through its launch intent. Each test
 * fills the goods list and the cart with stock, opens the screen with openDetail, taps views and
 * idles the main looper, then reads labels, cart popup rows, started intents or the result intent
 * that 返回 hands back. The goods and cart fields belong to the test instance and openDetail reads
 * them at call time, so changes made between calls, such as clearing them or setNumber on a cart
 * entry, shape only the next screen opened. The row helpers go through the latest popup window, so
 * the cart popup must already have been opened.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.ui.fw.main.activity.CupStyleActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.GoodsDetailActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.StockOrderActivity;
import com.example.bobocorn_sj.ui.fw.main.bean.PurchaseListBean.ResponseBean.DataBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** GoodsDetailActivity: one product and the purchase cart, all carried by its intent. */
public class GoodsDetailTest extends AppTestCase {

    /** A product as the goods list delivers it; the cart and the list hold their own copies. */
    private static DataBean bean(int id, String title, String price, int number, String more) {
        // Builds the bean from a lenient JSON string. title and price sit inside single quotes, so
        // they must not contain one. more is appended as raw JSON and must start with a comma. A
        // key in more that repeats a default, such as ",is_deposit:'1'", comes later in the string
        // and replaces the default '0' that the tests rely on.
        return new Gson().fromJson("{id:" + id + ",title:'" + title + "',price:'" + price + "',number:" + number
                + ",cover_url:'',unit:'箱',intro:'介绍" + id + "',is_deposit:'0',is_bulk:'0'" + more + "}", DataBean.class);
    }

    /**
     * The JSON round trip gives a separate object, so setting a count on the copy leaves the
     * original unchanged, and the reverse holds too.
     */
    private static DataBean copy(DataBean bean) {
        return new Gson().fromJson(new Gson().toJson(bean), DataBean.class);
    }

    /**
     * Sent as purchaseList; its order sets the order of listCounts on the way back.
     */
    private final List<DataBean> goods = new ArrayList<>();
    /**
     * Keyed by product id and holding only products whose count is above zero, as the screen
     * expects for selectedList.
     */
    private final SparseArray<DataBean> cart = new SparseArray<>();

    /** Puts the products in the goods list; those with a count go in the cart too, as copies. */
    private void stock(DataBean... beans) {
        for (DataBean bean : beans) {
            goods.add(bean);
            if (bean.getNumber() > 0) {
                // Because this is a copy, a later cart.get(3).setNumber(20) raises only the cart
                // count, while the goods list entry keeps its 10.
                cart.append(bean.getId(), copy(bean));
            }
        }
    }

    private FragmentActivity openDetail(int index, boolean mix, int category, String subStore) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_detail", "1");
        Bundle extras = new Bundle();
        // The shown product is a third copy, so the counts the screen hands back for it can be
        // told apart from the list entry and the cart entry.
        extras.putParcelable("purchaseBean", copy(goods.get(index)));
        // SparseArray has no Intent putter of its own, so it travels in a Bundle merged into the
        // intent's extras.
        extras.putSparseParcelableArray("selectedList", cart);
        intent.putExtras(extras);
        intent.putParcelableArrayListExtra("purchaseList", new ArrayList<>(goods));
        intent.putExtra("mix_device_trade", mix);
        intent.putExtra("purchase_category", category);
        intent.putExtra("sub_store_id", subStore);
        return open(GoodsDetailActivity.class.getName(), intent);
    }

    private static void tap(View view) {
        view.performClick();
        // Clicks can post work to the main looper; idling runs that work so the assertions see the
        // updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int cartIcon(FragmentActivity screen) {
        // Returns the resource id the cart drawable was created from, which the tests compare with
        // R.mipmap.shopcar_yes or shopcar_no.
        return shadowOf(((ImageView) screen.findViewById(R.id.tv_car)).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow popup() {
        // Null until the screen has shown a popup; every row helper depends on it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The cart row showing the product, or null. */
    private static View row(String title) {
        ListView list = popup().getContentView().findViewById(R.id.lv_shopcar);
        // The list has no child rows until it is measured and laid out, so it is given a
        // 1080-pixel width before its children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_shopcar_title)).getText().toString())) {
                return row;
            }
        }
        // Null lets the tests assert that a row whose count dropped to zero was removed.
        return null;
    }

    private static void tapInRow(String title, int id) {
        // The row must exist, or this throws before tapping.
        tap(row(title).findViewById(id));
    }

    /** The count the product's cart row shows. */
    private static String rowCount(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_shopcar_num)).getText().toString();
    }

    /** Taps 返回 and returns what the screen hands back. */
    private static Intent back(FragmentActivity screen) {
        tap(screen.findViewById(R.id.tv_back_goods));
        // The result intent set by the screen when it finishes.
        return shadowOf(screen).getResultIntent();
    }

    /** Each product's count in the goods list handed back. */
    private static List<Integer> listCounts(Intent result) {
        List<Integer> counts = new ArrayList<>();
        // Counts come out in goods-list order, e.g. [1, 0, 3] for the first, second and third
        // product.
        for (DataBean bean : result.<DataBean>getParcelableArrayListExtra("purchaseList")) {
            counts.add(bean.getNumber());
        }
        return counts;
    }

    @Test
    public void opensWithTheProductAndItsLinesForCategories0And2() {
        stock(bean(1, "原味爆米花", "12.50", 0, ",delivery_date:'5',shelf_life:'180'"),
                bean(2, "焦糖爆米花", "15.00", 0, ",delivery_date:'0',shelf_life:'0'"));
        // Category 0 shows fixed logistics text even though delivery_date is '5', and shows 暂无信息
        // for the sell date despite shelf_life '180'.
        FragmentActivity screen = openDetail(0, false, 0, "");
        assertEquals("商品详情", text(screen, R.id.tv_title_goods));
        assertEquals(R.mipmap.item_imagebackground,
                shadowOf(((ImageView) screen.findViewById(R.id.image_goods)).getDrawable()).getCreatedFromResId());
        assertEquals("￥12.50", text(screen, R.id.tv_goods_price));
        assertEquals("原味爆米花", text(screen, R.id.tv_goods_name));
        assertEquals("箱", text(screen, R.id.tv_goods_unit));
        assertEquals("介绍1", text(screen, R.id.tv_goods_intro));
        assertEquals("下单后3天内发货, 订单确认前可随时取消订单", text(screen, R.id.tv_goods_logistics));
        assertEquals("暂无信息", text(screen, R.id.tv_goods_sell_date));
        // Both counts are 0, so the cart starts empty and the icon is shopcar_no.
        assertEquals("(共0件)", text(screen, R.id.tv_totle_num));
        assertEquals(R.mipmap.shopcar_no, cartIcon(screen));
        assertEquals("加入购物车", text(screen, R.id.tv_add_shopcar));

        // Category 2 builds both lines from the product's own fields: delivery_date 5 gives 5天 and
        // shelf_life 180 gives 180天.
        FragmentActivity category2 = openDetail(0, false, 2, "");
        assertEquals("下单后5天内发货, 订单确认前可以取消订单", text(category2, R.id.tv_goods_logistics));
        assertEquals("180天 有效期不低于保质期1/3", text(category2, R.id.tv_goods_sell_date));
        // With delivery_date and shelf_life both '0', category 2 falls back to 暂无信息 for both
        // lines.
        FragmentActivity noData = openDetail(1, false, 2, "");
        assertEquals("暂无信息", text(noData, R.id.tv_goods_logistics));
        assertEquals("暂无信息", text(noData, R.id.tv_goods_sell_date));
    }

    @Test
    public void addToCartAddsTenShowsTheCartAndTotals() {
        stock(bean(1, "原味爆米花", "12.50", 0, ""), bean(2, "可乐", "2.00", 3, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        // Only 可乐 has a count, 3, so the total starts at 3 and the shown product is not yet in the
        // cart.
        assertEquals("(共3件)", text(screen, R.id.tv_totle_num));
        assertEquals(R.mipmap.shopcar_yes, cartIcon(screen));
        assertEquals("加入购物车", text(screen, R.id.tv_add_shopcar));

        // Adding puts 10 of the shown product in the cart: 3 + 10 = 13 items, 3 × 2.00 + 10 ×
        // 12.50 = 131.00. The button then reads 立即进货.
        tap(screen.findViewById(R.id.tv_add_shopcar));
        assertTrue(popup().isShowing());
        assertEquals("10", rowCount("原味爆米花"));
        assertEquals("(共13件)", text(screen, R.id.tv_totle_num));
        assertEquals("￥131.00", text(screen, R.id.tv_totle_money));
        assertEquals("立即进货", text(screen, R.id.tv_add_shopcar));
    }

    @Test
    public void cartRowsChangeOnlyTheirOwnCountAndTheShownProductKeepsItsCount() {
        stock(bean(1, "原味爆米花", "12.50", 2, ""), bean(2, "可乐", "2.00", 1, ""), bean(3, "纸杯", "8.00", 2, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        // The cart opens with 2 + 1 + 2 = 5 items.
        tap(screen.findViewById(R.id.ll_shopcar));
        assertTrue(popup().isShowing());

        tapInRow("原味爆米花", R.id.tv_shopcar_minus);
        // Closing and reopening the popup rebuilds its rows, so the next read shows the count
        // after the minus tap: 2 − 1 = 1.
        tap(screen.findViewById(R.id.ll_shopcar));
        assertFalse(popup().isShowing());
        tap(screen.findViewById(R.id.ll_shopcar));
        assertEquals("1", rowCount("原味爆米花"));

        // 纸杯 goes from 2 to 3, giving 1 + 1 + 3 = 5 items and 12.50 + 2.00 + 3 × 8.00 = 38.50.
        tapInRow("纸杯", R.id.tv_shopcar_add);
        assertEquals("(共5件)", text(screen, R.id.tv_totle_num));
        assertEquals("￥38.50", text(screen, R.id.tv_totle_money));

        // 可乐 drops from 1 to 0, so its row goes. The popup stays open because the cart still holds
        // items.
        tapInRow("可乐", R.id.tv_shopcar_minus);
        assertNull(row("可乐"));
        assertTrue(popup().isShowing());
        Intent result = back(screen);
        assertEquals(1, result.<DataBean>getParcelableExtra("purchaseBean").getNumber());
        // The handed-back list carries the cart's counts. 可乐 falls to 0 and leaves selectedList,
        // which keeps 2 entries.
        assertEquals(List.of(1, 0, 3), listCounts(result));
        SparseArray<DataBean> returned = result.getExtras().getSparseParcelableArray("selectedList");
        assertEquals(2, returned.size());
        assertEquals(3, returned.get(3).getNumber());
    }

    @Test
    public void anEmptiedCartCloses() {
        stock(bean(1, "原味爆米花", "12.50", 0, ""), bean(2, "可乐", "2.00", 1, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        tap(screen.findViewById(R.id.ll_shopcar));
        // Taking the only cart item to zero closes the popup and resets the icon and total.
        tapInRow("可乐", R.id.tv_shopcar_minus);
        assertFalse(popup().isShowing());
        assertEquals("(共0件)", text(screen, R.id.tv_totle_num));
        assertEquals(R.mipmap.shopcar_no, cartIcon(screen));
        assertEquals(List.of(0, 0), listCounts(back(screen)));
    }

    @Test
    public void clearAsksThenEmptiesTheCartAndZeroesEveryCount() {
        stock(bean(1, "原味爆米花", "12.50", 10, ""), bean(2, "可乐", "2.00", 5, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        // The shown product already has 10 in the cart, so the button starts as 立即进货.
        assertEquals("立即进货", text(screen, R.id.tv_add_shopcar));
        tap(screen.findViewById(R.id.ll_shopcar));
        View clear = popup().getContentView().findViewById(R.id.ll_delete_shopcar);

        tap(clear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要清空购物车?", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The negative button leaves the cart as it was, with 10 + 5 = 15 items.
        tap(dialog.findViewById(R.id.btn_neg));
        assertEquals("(共15件)", text(screen, R.id.tv_totle_num));

        tap(clear);
        // Confirming empties the cart, closes the popup and turns the button back to 加入购物车.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertFalse(popup().isShowing());
        assertEquals("(共0件)", text(screen, R.id.tv_totle_num));
        assertEquals("￥0.00", text(screen, R.id.tv_totle_money));
        assertEquals("加入购物车", text(screen, R.id.tv_add_shopcar));

        // Adding after a clear starts again at 10. The handed-back list and cart then hold only
        // that product.
        tap(screen.findViewById(R.id.tv_add_shopcar));
        assertEquals("10", rowCount("原味爆米花"));
        assertEquals("(共10件)", text(screen, R.id.tv_totle_num));
        Intent result = back(screen);
        assertEquals(List.of(10, 0), listCounts(result));
        assertEquals(1, result.getExtras().getSparseParcelableArray("selectedList").size());
    }

    @Test
    public void orderGoesToStockOrderWithTheChosenGoods() {
        stock(bean(1, "原味爆米花", "12.50", 10, ",delivery_date:'3',shelf_life:'90'"), bean(2, "可乐", "2.00", 5, ""));
        FragmentActivity screen = openDetail(0, false, 2, "88");
        // The shown product is in the cart, so the button places the order instead of adding.
        tap(screen.findViewById(R.id.tv_add_shopcar));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(StockOrderActivity.class.getName(), started.getComponent().getClassName());
        List<?> lists = (List<?>) started.getSerializableExtra("lists");
        assertEquals(2, lists.size());
        assertEquals(10, ((DataBean) lists.get(0)).getNumber());
        // No product is bulk, so there is no cup list and cupnumber carries the no-bulk text.
        assertEquals("", started.getStringExtra("cup_list"));
        assertEquals("本次进货不含散装无杯桶", started.getStringExtra("cupnumber"));
        assertEquals(0, started.getIntExtra("category", -1));
        // category is 0 on this path, while purchase_category and sub_store_id are the values
        // passed in by openDetail.
        assertEquals(2, started.getIntExtra("purchase_category", -1));
        assertEquals("88", started.getStringExtra("sub_store_id"));
        // Opening the started intent checks that the next screen can be built from what was sent.
        assertFalse(text(open(started.getComponent().getClassName(), started), R.id.tv_title).isEmpty());
    }

    @Test
    public void orderRefusesMixedDepositGoodsAndSendsBulkGoodsToTheirCupStyle() {
        stock(bean(1, "爆米花机", "3000.00", 1, ",is_deposit:'1'"), bean(2, "可乐", "2.00", 5, ""));
        // A deposit product mixed with other goods is refused with a toast and starts nothing,
        // unless mix_device_trade is true.
        FragmentActivity mixed = openDetail(0, false, 0, "");
        tap(mixed.findViewById(R.id.tv_add_shopcar));
        assertTrue(toastShown("设备商品只可以单独进货"));
        assertNull(shadowOf(mixed).getNextStartedActivity());
        FragmentActivity allowed = openDetail(0, true, 0, "");
        tap(allowed.findViewById(R.id.tv_add_shopcar));
        assertEquals(StockOrderActivity.class.getName(), shadowOf(allowed).getNextStartedActivity().getComponent().getClassName());

        goods.clear();
        cart.clear();
        // box_number is 10, so a count of 10 is one box, under the two-box minimum.
        stock(bean(3, "散装爆米花", "90.00", 10, ",is_bulk:'1',box_number:10"), bean(2, "可乐", "2.00", 5, ""));
        FragmentActivity oneBox = openDetail(0, false, 0, "");
        tap(oneBox.findViewById(R.id.tv_add_shopcar));
        assertTrue(toastShown("散装最少起订为2箱，谢谢！"));
        assertNull(shadowOf(oneBox).getNextStartedActivity());

        // 20 / 10 gives two boxes, which passes the minimum.
        cart.get(3).setNumber(20);
        FragmentActivity twoBoxes = openDetail(0, false, 1, "");
        tap(twoBoxes.findViewById(R.id.tv_add_shopcar));
        Intent started = shadowOf(twoBoxes).getNextStartedActivity();
        // A bulk product sends the order to CupStyleActivity with category 1, not to
        // StockOrderActivity.
        assertEquals(CupStyleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("category", -1));
        assertEquals(2, ((List<?>) started.getSerializableExtra("lists")).size());
        assertEquals(1, started.getIntExtra("purchase_category", -1));
        // This path does not forward sub_store_id.
        assertFalse(started.hasExtra("sub_store_id"));
        assertFalse(text(open(started.getComponent().getClassName(), started), R.id.tv_title).isEmpty());
    }

    @Test
    public void backReturnsTheCartWithResult110() {
        stock(bean(1, "原味爆米花", "12.50", 0, ""), bean(2, "可乐", "2.00", 3, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        // The tap adds 10 of the shown product, since it was not in the cart.
        tap(screen.findViewById(R.id.tv_add_shopcar));
        Intent result = back(screen);
        assertTrue(screen.isFinishing());
        // 110 is the result code the calling screen receives with the cart.
        assertEquals(110, shadowOf(screen).getResultCode());
        DataBean shown = result.getParcelableExtra("purchaseBean");
        assertEquals(10, shown.getNumber());
        SparseArray<DataBean> returned = result.getExtras().getSparseParcelableArray("selectedList");
        assertEquals(2, returned.size());
        assertNotNull(returned.get(1));
        // Both products come back with their counts: 10 added here and the 3 already in the cart.
        assertEquals(List.of(10, 3), listCounts(result));
    }

    @Test
    public void aVolumeKeyIsLeftToTheSystemAndTheHardwareBackClosesTheScreen() {
        stock(bean(1, "原味爆米花", "12.50", 0, ""));
        FragmentActivity screen = openDetail(0, false, 0, "");
        // onKeyDown returns false for a volume key, so the system handles it and the screen stays
        // open.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(screen.isFinishing());
        // The hardware back key is consumed with true and finishes the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }
}
