/*
 * Robolectric tests that drive the zd screens (coupon write-off, clerk edit, delivery addresses)
 * through their views. Each test checks the screen's text, the parameters that reached the local
 * backend (backend.lastParams) and the rows it changed (backend.data). The helpers idle the main
 * looper after every click, so the dialogs and work that a click posts exist before the next
 * lookup. Screens are opened with extras built from seeded rows. Each test then waits for a total
 * count of requests to an endpoint, and that count must include any request the screen makes while
 * opening. Flows across screens, such as the store picker, are linked by hand: the started intent
 * is opened, and its result is passed back with receiveResult.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.ui.zd.activity.BonusCreateActivity;
import com.example.bobocorn_sj.ui.zd.activity.EditBonusAddressActivity;
import com.example.bobocorn_sj.ui.zd.activity.EditClerkActivity;
import com.example.bobocorn_sj.ui.zd.activity.HeXiaoConfirmActivity;
import com.example.bobocorn_sj.ui.zd.activity.ZdSelectMainStoreActivity;
import com.example.bobocorn_sj.ui.zd.bean.HeXiaoCodeInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Coupon write-off, clerk edit and the points-shop delivery addresses (ui/zd/activity). */
public class ZdFormsTest extends AppTestCase {

    /**
     * Robolectric's main looper runs queued tasks only when told to; this runs them all, so posted
     * UI work has finished before an assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works for EditText too, and returns the plain string with any spans dropped.
     */
    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText only, with no key events; this is enough for screens that read their fields when
     * saving.
     */
    private static void type(FragmentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The idle makes any dialog or activity the click starts visible to the next lookup.
     */
    private static void tap(FragmentActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Always reads the newest dialog. If the last click opened no dialog, it returns the older
     * dialog's text, and aCodeWrittenOffOnceIsRefusedAndNoCoinsShow relies on that.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    /**
     * Clicks a button of the newest dialog, then idles, so the reply handling the click starts can
     * run.
     */
    private static void tapDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the live row, so changes made by requests show up. The index counts seeded rows
     * first, then any rows appended after them.
     */
    private static JsonObject row(String table, int index) {
        return backend.data.getAsJsonArray(table).get(index).getAsJsonObject();
    }

    /** Opens the write-off screen for the seeded coupon, as the scan does. */
    private FragmentActivity openWriteOff(int coupon, int channel, int store) {
        // Gson turns the seeded coupon row into HeXiaoCodeInfo.ResponseBean, so the row's field
        // names must match the bean's. The channel and store travel as int extras "id" and
        // "store_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeXiaoConfirmActivity.class)
                .putExtra("codeInfoBean", new Gson().fromJson(row("coupons", coupon), HeXiaoCodeInfo.ResponseBean.class))
                .putExtra("id", channel).putExtra("store_id", store);
        return open(HeXiaoConfirmActivity.class.getName(), intent);
    }

    /** Taps 确认, then 确定 in the question, and waits for the n-th write-off reply. */
    private static Map<String, String> confirmWriteOff(FragmentActivity screen, int n) {
        // n is the total number of card/hexiao requests to wait for, so a second write-off in the
        // same test passes 2.
        tap(screen, R.id.tv_confirm);
        assertEquals(screen.getString(R.string.dialog_confim_hexiao), dialogMessage());
        tapDialogButton(R.id.btn_pos);
        waitForRequests("card/hexiao", n);
        return backend.lastParams("card/hexiao");
    }

    /** Walks the province, city and county dialogs, tapping the given positions. */
    private static void pickArea(FragmentActivity screen, int rowId, int... positions) throws Exception {
        // areaList is private, so it is read by reflection. The test waits until it is non-empty
        // before tapping the row, which keeps the province dialog from opening on no areas.
        java.lang.reflect.Field areas = screen.getClass().getDeclaredField("areaList");
        areas.setAccessible(true);
        waitFor("the areas to load", () -> {
            try {
                return !((List<?>) areas.get(screen)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(screen, rowId);
        // Each position picks one level: the first is the province, the next the city, then the
        // county. Every click opens the next level's dialog, so the list is looked up again from
        // the newest dialog.
        for (int position : positions) {
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
            // performItemClick needs a row view, so the adapter builds one for the position; the
            // id passed is the position as well.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            idle();
        }
    }

    /**
     * Full write-off with a location fix: the coupon's fields on screen, the fields of the
     * card/hexiao request, the coin dialog, and the credit record the backend appends.
     */
    @Test
    public void writeOffShowsTheCouponSendsCodeChannelStoreAndPositionAndShowsTheCoins() {
        // Both location permissions are granted and a GPS fix is simulated, so the screen has a
        // position to send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);

        // Opens seeded coupon 0 with channel 3 and store 102.
        FragmentActivity screen = openWriteOff(0, 3, 102);
        assertEquals("扫描成功", text(screen, R.id.tv_title));
        assertEquals("猫眼电影", text(screen, R.id.tv_platform));
        assertEquals("抱抱堂中杯爆米花兑换券", text(screen, R.id.tv_confirm_name));
        assertEquals("卡券号: BB2026120100018", text(screen, R.id.tv_confirm_code));
        assertEquals("可用时间: 2026-12-01至2026-12-31", text(screen, R.id.tv_use_time));
        assertEquals("可用条件: 限合作影院卖品部使用", text(screen, R.id.tv_use_condition));
        // The condition text is a Spanned. Its first ForegroundColorSpan ends at 5, which covers
        // only the label 可用条件: (five characters) and leaves out the space and the condition.
        Spanned condition = (Spanned) ((TextView) screen.findViewById(R.id.tv_use_condition)).getText();
        ForegroundColorSpan span = condition.getSpans(0, condition.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, condition.getSpanEnd(span));
        assertEquals("+15抱抱币", text(screen, R.id.tv_coin));

        // This is the first card/hexiao request of the test, so n is 1.
        Map<String, String> sent = confirmWriteOff(screen, 1);
        assertEquals("BB2026120100018", sent.get("code"));
        assertEquals("3", sent.get("channel"));
        assertEquals("102", sent.get("store_id"));
        // The position is sent as longitude first, then latitude: the fix's 30.25 and 120.15
        // become "120.15,30.25".
        assertEquals("120.15,30.25", sent.get("position"));
        assertEquals("核销成功，获得15抱抱币", dialogMessage());
        tapDialogButton(R.id.btn_pos);
        // Tapping the success dialog's button closes the screen.
        assertTrue(screen.isFinishing());
        // The credit is the last record. store_id and amount are read with toString, so they print
        // unquoted only because the record holds them as JSON numbers; kind is a string and is
        // read with getAsString.
        JsonObject credit = row("records", backend.data.getAsJsonArray("records").size() - 1);
        assertEquals("102 bbcoin 15", credit.get("store_id") + " " + credit.get("kind").getAsString() + " "
                + credit.get("amount"));
    }

    /**
     * Second write-off of the same coupon, with no location permission and store 0.
     */
    @Test
    public void aCodeWrittenOffOnceIsRefusedAndNoCoinsShow() {
        confirmWriteOff(openWriteOff(0, 1, 0), 1);
        // Record count after the first write-off; the refused second one must leave it unchanged.
        int records = backend.data.getAsJsonArray("records").size();
        FragmentActivity again = openWriteOff(0, 1, 0);
        // Two card/hexiao requests have now been made in this test, hence n = 2.
        Map<String, String> sent = confirmWriteOff(again, 2);
        // no location permission and no store: neither is sent
        assertNull(sent.get("position"));
        assertNull(sent.get("store_id"));
        // the last dialog shown is still the question: no coins
        assertEquals(again.getString(R.string.dialog_confim_hexiao), dialogMessage());
        // A refused write-off leaves the screen open.
        assertFalse(again.isFinishing());
        assertEquals(records, backend.data.getAsJsonArray("records").size());
    }

    /**
     * gid and type go to signIn. With type "1" the clerk screen shows the belong-store row; with
     * "0" it hides it.
     */
    private FragmentActivity openClerk(String gid, String type) {
        signIn(gid, type);
        // uid "1" picks the clerk to load, and store_title is the text first shown in
        // tv_belong_store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditClerkActivity.class)
                .putExtra("uid", "1").putExtra("store_title", "抱抱堂西湖银泰店");
        FragmentActivity screen = open(EditClerkActivity.class.getName(), intent);
        // Opening the screen already sends one clerk/update to load the clerk, so the first save
        // is request number 2.
        waitForRequests("clerk/update", 1);
        return screen;
    }

    @Test
    public void clerkLoadsAndSavesANewMobileAreaAndStore() throws Exception {
        FragmentActivity screen = openClerk("19", "1");
        assertEquals("店员编辑", text(screen, R.id.tv_title));
        // The loading request carries no is_save; the save below sends is_save "1".
        assertNull(backend.lastParams("clerk/update").get("is_save"));
        assertEquals("zhaomin01", text(screen, R.id.tv_login_name_clerk));
        assertEquals("13800001111", text(screen, R.id.edit_mobile_clerk));
        assertEquals("赵敏", text(screen, R.id.edit_name_clerk));
        assertEquals("浙江省杭州市西湖区", text(screen, R.id.tv_area_clerk));
        assertEquals("文三路100号", text(screen, R.id.edit_address_clerk));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_belong).getVisibility());
        assertEquals("抱抱堂西湖银泰店", text(screen, R.id.tv_belong_store));

        type(screen, R.id.edit_mobile_clerk, "13900009999");
        // Positions 0, 0, 3 give province, city and county 北京市, 北京市, 海淀区, with codes 110000,
        // 110100, 110108.
        pickArea(screen, R.id.clerk_area_layout, 0, 0, 3);
        assertEquals("北京市北京市海淀区", text(screen, R.id.tv_area_clerk));

        // Robolectric records the started picker intent without launching it, so the test opens
        // that intent itself.
        tap(screen, R.id.belong_store);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("where"));
        FragmentActivity picker = open(pick.getComponent().getClassName(), pick);
        assertTrue(picker instanceof ZdSelectMainStoreActivity);
        waitForRequests("store/select_list", 1);
        ListView stores = picker.findViewById(R.id.lv_select);
        assertEquals(3, stores.getCount());
        // A null view is enough for this list; position 2 is the third store, 抱抱堂天河城店 (id 103).
        stores.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        assertEquals(0, shadowOf(picker).getResultCode());
        // The picker's result code and result intent are handed back to the clerk screen, as the
        // system would on return.
        shadowOf(screen).receiveResult(pick, 0, shadowOf(picker).getResultIntent());
        assertEquals("抱抱堂天河城店", text(screen, R.id.tv_belong_store));

        tap(screen, R.id.tv_save);
        waitForRequests("clerk/update", 2);
        Map<String, String> sent = backend.lastParams("clerk/update");
        // Expected order: uid, is_save, the typed mobile, the three area codes from the pick, and
        // the picked store's id.
        assertEquals("1 1 13900009999 110000 110100 110108 103", String.join(" ", sent.get("uid"),
                sent.get("is_save"), sent.get("mobile"), sent.get("province"), sent.get("city"),
                sent.get("district"), sent.get("store_id")));
        assertTrue(toastShown("编辑成功"));
        assertTrue(screen.isFinishing());
        // The backend stores the area as names built from the codes sent.
        assertEquals("北京市北京市海淀区", row("clerk_profiles", 0).get("area").getAsString());
    }

    /**
     * Clerk opened with type "0", saved without touching the area.
     */
    @Test
    public void mainStoreClerkHasNoStoreRowAndAnUntouchedAreaIsKept() {
        FragmentActivity screen = openClerk("19", "0");
        // With type "0" the belong-store row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_belong).getVisibility());
        tap(screen, R.id.tv_save);
        waitForRequests("clerk/update", 2);
        Map<String, String> sent = backend.lastParams("clerk/update");
        // Without the store row, the key is left out entirely, not sent empty.
        assertFalse(sent.containsKey("store_id"));
        // An area the user never picked goes out as province "-1". The backend then keeps the
        // stored area, district 330106 and store 102.
        assertEquals("-1", sent.get("province"));
        assertEquals("浙江省杭州市西湖区 330106 102", row("clerk_profiles", 0).get("area").getAsString() + " "
                + row("clerk_profiles", 0).get("district").getAsString() + " "
                + row("clerk_profiles", 0).get("store_id").getAsString());
    }

    /**
     * Picking a new province after a full area resets the city and county, and the backend's
     * refusal keeps the screen open.
     */
    @Test
    public void aNewProvinceDropsTheOldCityAndARefusedSaveKeepsTheClerkOpen() throws Exception {
        FragmentActivity screen = openClerk("19", "0");
        // A full Beijing pick first, then a second pick of province 2 (浙江省) alone; its city dialog
        // is dismissed unanswered.
        pickArea(screen, R.id.clerk_area_layout, 0, 0, 3);
        pickArea(screen, R.id.clerk_area_layout, 2);
        ShadowDialog.getLatestDialog().dismiss();
        // Only the province is shown, because the earlier city and county were dropped.
        assertEquals("浙江省", text(screen, R.id.tv_area_clerk));
        tap(screen, R.id.tv_save);
        waitForRequests("clerk/update", 2);
        Map<String, String> sent = backend.lastParams("clerk/update");
        // The dropped city and district go out as "-1". The backend refuses them with 地区编码有误, so
        // the screen stays open.
        assertEquals("330000 -1 -1", String.join(" ", sent.get("province"), sent.get("city"), sent.get("district")));
        assertFalse(screen.isFinishing());
        assertTrue(toastShown("地区编码有误"));
    }

    @Test
    public void createdAddressReachesTheBackendWithItsAreaAndDefault() throws Exception {
        // No extras, so the form starts empty under the 添加地址 title.
        FragmentActivity screen = open(BonusCreateActivity.class.getName(), null);
        assertEquals("添加地址", text(screen, R.id.tv_title));
        type(screen, R.id.edit_recieve_name, "李雷");
        type(screen, R.id.edit_recieve_mobile, "13700001234");
        type(screen, R.id.edit_address, "中山东路1号");
        // Positions 2, 1, 1 give 浙江省宁波市鄞州区, with codes 330000, 330200, 330212.
        pickArea(screen, R.id.area_layout, 2, 1, 1);
        assertEquals("浙江省宁波市鄞州区", text(screen, R.id.tv_area_cangku));
        ((RadioButton) screen.findViewById(R.id.rb_yes)).setChecked(true);

        tap(screen, R.id.tv_save);
        waitForRequests("bonus/address_create", 1);
        Map<String, String> sent = backend.lastParams("bonus/address_create");
        // rb_yes makes is_default "1".
        assertEquals("李雷 13700001234 330000 330200 330212 中山东路1号 1", String.join(" ", sent.get("consignee"),
                sent.get("mobile"), sent.get("province_id"), sent.get("city_id"), sent.get("district_id"),
                sent.get("address"), sent.get("is_default")));
        assertTrue(toastShown("添加成功"));
        assertTrue(screen.isFinishing());
        // Saving the new address as default clears the default on seeded row 0. The new address is
        // appended as row 1.
        assertEquals(0, row("bonus_addresses", 0).get("is_default").getAsInt());
        assertEquals("浙江省宁波市鄞州区", row("bonus_addresses", 1).get("area").getAsString());
    }

    @Test
    public void editedAddressShowsItsFieldsAndSendsTheNewAreaAndDefault() throws Exception {
        // Every extra is copied from seeded row 0 as a string under the same key, and the row's id
        // goes in as address_id.
        JsonObject address = row("bonus_addresses", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBonusAddressActivity.class);
        for (String field : new String[]{"consignee", "mobile", "area", "address", "province_id", "city_id",
                "district_id", "is_default"}) {
            intent.putExtra(field, address.get(field).getAsString());
        }
        intent.putExtra("address_id", address.get("id").getAsString());
        FragmentActivity screen = open(EditBonusAddressActivity.class.getName(), intent);
        assertEquals("编辑地址信息", text(screen, R.id.tv_title));
        assertEquals("张晓明", text(screen, R.id.edit_recieve_name));
        assertEquals("13800006621", text(screen, R.id.edit_recieve_mobile));
        assertEquals("广东省广州市天河区", text(screen, R.id.tv_area_cangku));
        assertEquals("天河路208号", text(screen, R.id.edit_address));
        // The row's is_default is shown by rb_yes being checked.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_yes)).isChecked());

        // Only a province is picked and the city dialog is dismissed. city_id and district_id then
        // go out empty, which is why the join below ends in two spaces.
        pickArea(screen, R.id.area_cangku_layout, 2);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("浙江省", text(screen, R.id.tv_area_cangku));
        tap(screen, R.id.tv_save);
        waitForRequests("bonus/address_update", 1);
        Map<String, String> refused = backend.lastParams("bonus/address_update");
        assertEquals("330000  ", String.join(" ", refused.get("province_id"), refused.get("city_id"),
                refused.get("district_id")));
        assertFalse(screen.isFinishing());
        // The refusal toast names city_id, and the screen stays open.
        assertTrue(toastShown("缺少参数city_id"));

        // Positions 3, 1, 1 give 广东省深圳市南山区, with codes 440000, 440300, 440305. Then rb_no sets
        // is_default to 0.
        pickArea(screen, R.id.area_cangku_layout, 3, 1, 1);
        ((RadioButton) screen.findViewById(R.id.rb_no)).setChecked(true);
        tap(screen, R.id.tv_save);
        // This is the second bonus/address_update of the test.
        waitForRequests("bonus/address_update", 2);
        Map<String, String> sent = backend.lastParams("bonus/address_update");
        // The address_id extra is sent under the key "id".
        assertEquals("1 440000 440300 440305 0", String.join(" ", sent.get("id"), sent.get("province_id"),
                sent.get("city_id"), sent.get("district_id"), sent.get("is_default")));
        assertTrue(screen.isFinishing());
        // The save updates seeded row 0 in place: its area names and its cleared default.
        assertEquals("广东省深圳市南山区 0", row("bonus_addresses", 0).get("area").getAsString() + " "
                + row("bonus_addresses", 0).get("is_default"));
    }
}
