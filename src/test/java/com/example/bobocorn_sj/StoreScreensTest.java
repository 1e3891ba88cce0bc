/*
 * Drives the store create and edit screens with typed fields, area dialogs, picker screens and a
 * camera or album picture that is then cropped. It checks the parameters each save sends and what
 * the backend keeps. takePicture feeds the screen the shadow activity results for pick and crop,
 * writing PICTURE where each request asks. pick and returnResult share pickerIntent to forward a
 * picker's result. The edit tests register the test on EventBus, and onStoreEvent collects the
 * StoreEvent each save posts. Other tests check that hidden blocks are not sent, that a cancelled
 * pick shows a toast, and that offline saves send nothing.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.events.StoreEvent;
import com.example.bobocorn_sj.ui.fw.store.activity.CreateMainStoreActivity;
import com.example.bobocorn_sj.ui.fw.store.activity.CreateSubStoreActivity;
import com.example.bobocorn_sj.ui.fw.store.activity.EditMainStoreActivity;
import com.example.bobocorn_sj.ui.fw.store.activity.EditSubStoreActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Real graphics, so the cropped picture is decoded, compressed and encoded as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreScreensTest extends AppTestCase {
    /** A 16 × 16 orange PNG: what the camera, the album and the crop hand back. */
    private static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGP4nyVPEmIY1TCqYfhqAABGR4gQEQBh1AAAAABJRU5ErkJggg==");
    /**
     * Filled only in tests that register this object on EventBus; JUnit builds a new instance for
     * each test, so the list starts empty.
     */
    private final List<StoreEvent> events = new ArrayList<>();
    /**
     * Set by pick and read by returnResult, so a result must be returned before the next pick
     * overwrites it.
     */
    private Intent pickerIntent;

    @Subscribe
    public void onStoreEvent(StoreEvent event) {
        // Events arrive in posting order, so index 0 is the first store event after registration.
        events.add(event);
    }

    @After
    public void unregister() {
        // Runs after every test, so a registered instance stops receiving events posted on the
        // shared default bus by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extras come in name, value pairs; an odd count throws at extras[i + 1]. For example,
     * "sub_store_id", "301", "main_store_id", "201" adds two string extras.
     */
    private FragmentActivity open(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen.getName(), intent);
    }

    private static void tap(Activity screen, int id) {
        // Clicking and then idling the main looper lets dialogs, popups and started screens appear
        // before the caller looks for them.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the text is set; nothing is idled, so listeners that post work run at the next tap or
     * idle.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        // Both INVISIBLE and GONE count as not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the area dialogs from the view (once the areas are read) and taps the rows given. */
    private static void pickArea(Activity screen, int id, int... rows) {
        // Each attempt taps the view again. While the areas are still loading, the empty dialog is
        // dismissed so the next try opens a fresh one. The loop ends with a filled dialog left
        // open.
        waitFor("the areas", () -> {
            tap(screen, id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (((ListView) dialog.findViewById(R.id.lv_area)).getCount() > 0) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // Each row is clicked on the newest dialog and must close it; the next level then opens as
        // a new dialog. For example, rows 2, 0, 2 give "浙江省杭州市西湖区", sent as 330000/330100/330106.
        for (int row : rows) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog.findViewById(R.id.lv_area);
            list.performItemClick(null, row, row);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    private static void write(Uri uri, byte[] bytes) throws Exception {
        // Writing through the content resolver reaches whatever URI the screen put in its request.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
    }

    /** Taps the slot, takes a picture with the camera or the album, crops it; returns the crop request. */
    private static Intent takePicture(Activity screen, int slot, boolean camera) throws Exception {
        // Both permissions are granted first so the tap leads straight to the popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        tap(screen, slot);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(camera ? R.id.photo_camera : R.id.photo_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(screen);
        // For the camera, the picture goes to the request's EXTRA_OUTPUT and the result carries no
        // data. For the album, a file in the app's files folder is returned as the data URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Intent data = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            write(pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT), PICTURE);
        } else {
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            java.io.File album = new java.io.File(screen.getFilesDir(), "album.png");
            java.nio.file.Files.write(album.toPath(), PICTURE);
            data = new Intent().setData(Uri.fromFile(album));
        }
        // Delivering the pick result makes the screen start the crop request read next.
        shadow.receiveResult(pick, Activity.RESULT_OK, data);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is written before its result is delivered, so the screen finds the
        // picture when it reacts.
        write(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), PICTURE);
        // The crop result is what sets the picture and begins the upload.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        return crop;
    }

    /** The crop's output size has the crop frame's aspect, so the picture is not stretched. */
    private static void keepsAspect(Intent crop) {
        // Cross-multiplying checks that aspectX:aspectY equals outputX:outputY without integer
        // division.
        assertEquals(crop.getIntExtra("aspectX", 0) * crop.getIntExtra("outputY", 0), crop.getIntExtra("aspectY", 0) * crop.getIntExtra("outputX", 0));
    }

    /** The attachment id of the newest kept upload. */
    private static String lastUpload() {
        List<JsonElement> files = backend.data.getAsJsonArray("store_files").asList();
        // The newest upload is the last entry of store_files, so this must run right after the
        // upload it refers to.
        return files.get(files.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** Opens the picker the tap started, runs the choice on it and hands its result back. */
    private FragmentActivity pick(FragmentActivity screen, int id) {
        tap(screen, id);
        // The picker is opened from the exact intent the screen started, so its extras match a
        // real launch.
        pickerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        return open(pickerIntent.getComponent().getClassName(), pickerIntent);
    }

    private void returnResult(FragmentActivity screen, FragmentActivity picker) {
        // The picker must have finished itself; its result code and intent are then handed back
        // under the saved request.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(FragmentActivity picker, int row) {
        // The wait ends only once the list holds more than row items, so the row exists before it
        // is clicked.
        waitFor("the list", () -> ((ListView) picker.findViewById(R.id.lv_select)).getCount() > row);
        ListView list = picker.findViewById(R.id.lv_select);
        // A real row view from the adapter is passed to the click so that item listeners reading
        // the view get one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject store(String table, String title) {
        // The first store whose title matches is returned; null means no such store is kept.
        for (JsonElement store : backend.data.getAsJsonArray(table)) {
            if (store.getAsJsonObject().get("title").getAsString().equals(title)) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void createMainStoreSendsFieldsAreaAndPhoto() throws Exception {
        FragmentActivity screen = open(CreateMainStoreActivity.class);
        // The check is against tv_title, while the edit screen's title sits in toolbar_title.
        assertEquals("新建总店", text(screen, R.id.tv_title));
        type(screen, R.id.edit_main_store_name, "星河影城华东总店");
        type(screen, R.id.edit_login_name, "huadong");
        type(screen, R.id.edit_login_mobile, "13900000002");
        type(screen, R.id.edit_name, "王芳");
        type(screen, R.id.edit_wechat, "wf_wx");
        type(screen, R.id.edit_qq, "10001");
        type(screen, R.id.edit_email, "wf@example.com");
        type(screen, R.id.edit_detail_area, "文三路8号");
        type(screen, R.id.edit_beizhu, "新开");
        pickArea(screen, R.id.edit_area, 2, 0, 2);
        assertEquals("浙江省杭州市西湖区", text(screen, R.id.edit_area));
        Intent crop = takePicture(screen, R.id.image_photo_mainstore, true);
        // The main store picture asks for an aspectX of 10.
        assertEquals(10, crop.getIntExtra("aspectX", 0));
        keepsAspect(crop);
        // The upload must have finished before saving, or the cover would not yet hold its id.
        waitForRequests("upload/file", 1);
        tap(screen, R.id.tv_save);
        waitForRequests("store/create_main_store", 1);

        Map<String, String> sent = backend.lastParams("store/create_main_store");
        assertEquals(lastUpload(), sent.get("cover"));
        // Province, city and district codes are joined with slashes to check all three in one
        // assertion.
        assertEquals("330000/330100/330106", sent.get("user_province") + "/" + sent.get("user_city") + "/" + sent.get("user_district"));
        assertEquals("星河影城华东总店 huadong 13900000002 王芳 wf_wx 10001 wf@example.com 文三路8号 新开", String.join(" ",
                sent.get("title"), sent.get("user_name"), sent.get("mobile"), sent.get("realname"), sent.get("weixin"),
                sent.get("qq"), sent.get("email"), sent.get("user_address"), sent.get("remark")));
        assertTrue(toastShown("创建成功"));
        assertTrue(screen.isFinishing());
        // The backend keeps the new store with the uploaded id as its cover.
        assertEquals(lastUpload(), store("main_stores", "星河影城华东总店").get("cover").getAsString());
    }

    @Test
    public void editMainStoreLoadsAndSaves() throws Exception {
        // Registering before opening catches the StoreEvent the save posts.
        EventBus.getDefault().register(this);
        FragmentActivity screen = open(EditMainStoreActivity.class, "main_store_id", "201");
        // Opening the edit screen already counts one update_main_store request, so the save is the
        // second.
        waitForRequests("store/update_main_store", 1);
        assertEquals("编辑总店", text(screen, R.id.toolbar_title));
        assertEquals("星河影城总店", text(screen, R.id.edit_mainstore_name));
        assertEquals("华南区域总店", text(screen, R.id.edit_beizhu));
        type(screen, R.id.edit_mainstore_name, "星河影城华南总店");
        keepsAspect(takePicture(screen, R.id.image_photo_mainstore, false));
        waitForRequests("upload/file", 1);
        tap(screen, R.id.tv_save);
        waitForRequests("store/update_main_store", 2);

        Map<String, String> sent = backend.lastParams("store/update_main_store");
        // is_save "1" goes with the edited title, the unchanged remark and the new cover.
        assertEquals("201 1 星河影城华南总店 华南区域总店 " + lastUpload(), String.join(" ", sent.get("store_id"), sent.get("is_save"),
                sent.get("title"), sent.get("remark"), sent.get("cover")));
        // Main stores post type 1 with action update; sub stores post type 2.
        assertEquals("1 update", events.get(0).type + " " + events.get(0).action);
        assertTrue(screen.isFinishing());
        assertNotNull(store("main_stores", "星河影城华南总店"));
    }

    @Test
    public void createSubStoreSendsThePickedValuesAndClosesFromTheDialog() throws Exception {
        FragmentActivity screen = open(CreateSubStoreActivity.class);
        type(screen, R.id.store_name, "星河影城西湖店");
        FragmentActivity types = pick(screen, R.id.store_type_layout);
        // Type row 4 is "影院", which is sent as category 100 and shows the cinema rows.
        tapRow(types, 4);
        returnResult(screen, types);
        assertEquals("影院", text(screen, R.id.store_type));
        // A returned result must not be treated as a cancel.
        assertFalse(toastShown("用户点击了取消"));
        assertTrue(shown(screen, R.id.zzb_layout) && shown(screen, R.id.moviehall_layout) && shown(screen, R.id.hing_zzb_id));
        type(screen, R.id.zzb_id, "ZZB-0099");
        type(screen, R.id.mvh_hall, "6");

        FragmentActivity channels = pick(screen, R.id.store_channel_layout);
        // Rows 0 and 3 are toggled on, shown as "院线, 线上平台" and sent as channel_ids [1, 4].
        tapRow(channels, 0);
        tapRow(channels, 3);
        tap(channels, R.id.tv_save);
        returnResult(screen, channels);
        assertEquals("院线, 线上平台", text(screen, R.id.store_channel));
        // The main store pick is sent as parent_platid 201.
        FragmentActivity mains = pick(screen, R.id.select_mainstore);
        tapRow(mains, 0);
        returnResult(screen, mains);
        assertEquals("星河影城总店", text(screen, R.id.select_mainstore));

        pickArea(screen, R.id.edit_substore_area, 2, 0, 2);
        // Rows 3, 1, 1 give "广东省深圳市南山区", sent as user_district 440305.
        pickArea(screen, R.id.edit_area_main, 3, 1, 1);
        assertEquals("浙江省杭州市西湖区", text(screen, R.id.substore_area));
        assertEquals("广东省深圳市南山区", text(screen, R.id.edit_area_main));
        ((RadioButton) screen.findViewById(R.id.rb_personal)).setChecked(true);
        assertTrue(shown(screen, R.id.personal_layout) && !shown(screen, R.id.company_layout));
        ((RadioButton) screen.findViewById(R.id.rb_noallow_stock)).setChecked(true);
        type(screen, R.id.edit_idcard, "330106199001010011");
        // A company name is typed while its block is hidden, to check that it is not sent.
        type(screen, R.id.edit_company_name, "不应发送");
        String[] slots = new String[4];
        int[] views = {R.id.image_photo_substore, R.id.iamge_business_license, R.id.image_idcard_face, R.id.image_idcard_back};
        for (int i = 0; i < 4; i++) {
            // Even slots (0 and 2) use the camera and odd slots use the album, so both paths are
            // covered.
            keepsAspect(takePicture(screen, views[i], i % 2 == 0));
            // Upload counts add up across the loop, so slot i waits for upload i + 1.
            waitForRequests("upload/file", i + 1);
            slots[i] = lastUpload();
        }
        tap(screen, R.id.tv_save);
        waitForRequests("store/create_sub_store", 1);
        // The ID number must not appear in any log line under that tag.
        assertFalse(ShadowLog.getLogsForTag("CreateSubStoreActivity").stream().anyMatch(log -> log.msg.contains("330106199001010011")));

        Map<String, String> sent = backend.lastParams("store/create_sub_store");
        // Row 4 becomes category 100, the ZZB id and hall count go as typed, and the main store
        // goes as 201.
        assertEquals("100 ZZB-0099 6 [1, 4] 201", String.join(" ", sent.get("category"), sent.get("zzb"),
                sent.get("cinema_halls"), sent.get("channel_ids"), sent.get("parent_platid")));
        assertEquals("330106 440305 0 0 1", String.join(" ", sent.get("district"), sent.get("user_district"),
                sent.get("paper_type"), sent.get("is_purchase_enable"), sent.get("is_consume_enable")));
        // Slots 0, 2 and 3 are sent; slot 1, the business licence, is not sent for a personal
        // store.
        assertEquals(slots[0] + " " + slots[2] + " " + slots[3] + " 330106199001010011", String.join(" ",
                sent.get("cover"), sent.get("cert_idcard_front"), sent.get("cert_idcard_back"), sent.get("id_card")));
        assertNull(sent.get("company"));
        assertNull(sent.get("licence"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("创建成功", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The screen stays open until the success dialog's positive button is clicked.
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(store("sub_stores", "星河影城西湖店"));
    }

    @Test
    public void anotherTypeHidesTheCinemaRowsAndCompanySendsOnlyItsBlock() {
        FragmentActivity screen = open(CreateSubStoreActivity.class);
        type(screen, R.id.store_name, "街角便利店二号");
        // Picking row 4 and then row 0 checks that the cinema rows hide again when the type
        // changes away from 影院.
        for (int row : new int[]{4, 0}) {
            FragmentActivity types = pick(screen, R.id.store_type_layout);
            tapRow(types, row);
            returnResult(screen, types);
        }
        assertFalse(shown(screen, R.id.zzb_layout) || shown(screen, R.id.moviehall_layout) || shown(screen, R.id.hing_mvh_hall));
        ((RadioButton) screen.findViewById(R.id.rb_personal)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.rb_company)).setChecked(true);
        assertTrue(shown(screen, R.id.company_layout) && !shown(screen, R.id.personal_layout));
        // Fields in hidden blocks are filled with "不应发送" so their absence from the request shows
        // that hidden blocks are skipped.
        type(screen, R.id.zzb_id, "不应发送");
        type(screen, R.id.edit_company_name, "杭州便利有限公司");
        type(screen, R.id.edit_taxpayer_num, "91330106MA2A000001");
        type(screen, R.id.edit_idcard, "不应发送");
        tap(screen, R.id.tv_save);
        waitForRequests("store/create_sub_store", 1);

        Map<String, String> sent = backend.lastParams("store/create_sub_store");
        // Row 0 is category 1 and company is paper_type 1; with no channel picked, channel_ids is
        // sent as "[]".
        assertEquals("1 1 杭州便利有限公司 91330106MA2A000001 []", String.join(" ", sent.get("category"),
                sent.get("paper_type"), sent.get("company"), sent.get("taxpayer_number"), sent.get("channel_ids")));
        assertNull(sent.get("zzb"));
        assertNull(sent.get("id_card"));
        assertNull(sent.get("cert_idcard_front"));
    }

    @Test
    public void editSubStoreLoadsWhatIsHeldAndSavesTheChanges() {
        EventBus.getDefault().register(this);
        FragmentActivity screen = open(EditSubStoreActivity.class, "sub_store_id", "301", "main_store_id", "201");
        waitForRequests("store/update_sub_store", 1);
        // All loaded fields are joined with spaces and checked in one assertion.
        assertEquals("星河影城南山店 影院 ZZB-0012 8 院线,社区 广东省深圳市南山区 科技园路1号 深圳星河影业有限公司 "
                        + "91440300MA5F000001 星河影城总店 三楼影院", String.join(" ",
                text(screen, R.id.et_sub_store_name), text(screen, R.id.tv_store_type), text(screen, R.id.et_zzb_id),
                text(screen, R.id.et_movie_hall), text(screen, R.id.tv_store_channel), text(screen, R.id.et_sub_store_area),
                text(screen, R.id.et_sub_store_detail), text(screen, R.id.et_company_name), text(screen, R.id.et_taxper_num),
                text(screen, R.id.tv_belong_main_store), text(screen, R.id.et_beizhu)));
        assertTrue(shown(screen, R.id.zzb_layout) && shown(screen, R.id.company_layout));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_noallow_cancel)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_allow_stock)).isChecked());
        // The two pictures load from files/9001 and files/9002, which the request log must show.
        waitFor("the pictures", () -> ((ImageView) screen.findViewById(R.id.image_photo_substore)).getDrawable() != null
                && ((ImageView) screen.findViewById(R.id.iamge_business_license)).getDrawable() != null);
        assertTrue(backend.requests.contains("files/9001") && backend.requests.contains("files/9002"));

        FragmentActivity channels = pick(screen, R.id.store_channel_layout);
        ListView list = channels.findViewById(R.id.lv_select);
        waitFor("the channels", () -> list.getCount() == 4);
        // The held channels 院线 and 社区 come back checked as rows 0 and 2; tapping row 1 adds 商超,
        // giving [1, 2, 3].
        assertTrue(list.isItemChecked(0) && !list.isItemChecked(1) && list.isItemChecked(2));
        tapRow(channels, 1);
        tap(channels, R.id.tv_save);
        returnResult(screen, channels);
        assertEquals("院线, 商超, 社区", text(screen, R.id.tv_store_channel));
        type(screen, R.id.et_sub_store_name, "星河影城南山旗舰店");
        ((RadioButton) screen.findViewById(R.id.rb_allow_cancel)).setChecked(true);
        tap(screen, R.id.tv_save);
        waitForRequests("store/update_sub_store", 2);
        Map<String, String> sent = backend.lastParams("store/update_sub_store");
        assertEquals("301 1 星河影城南山旗舰店 100 [1, 2, 3] 440305 201 1 1", String.join(" ", sent.get("store_id"),
                sent.get("is_save"), sent.get("title"), sent.get("category"), sent.get("channel_ids"),
                sent.get("district"), sent.get("parent_platid"), sent.get("paper_type"), sent.get("is_consume_enable")));
        assertEquals("2 update", events.get(0).type + " " + events.get(0).action);
        assertTrue(screen.isFinishing());
        assertEquals("1", store("sub_stores", "星河影城南山旗舰店").get("is_consume_enable").getAsString());
    }

    @Test
    public void aPersonalSubStoreLoadsItsIdBlock() {
        // main_store_id "0" loads a store with no main store, and its save sends no parent_platid.
        FragmentActivity screen = open(EditSubStoreActivity.class, "sub_store_id", "302", "main_store_id", "0");
        waitForRequests("store/update_sub_store", 1);
        assertTrue(shown(screen, R.id.personal_layout) && !shown(screen, R.id.company_layout) && !shown(screen, R.id.zzb_layout));
        assertEquals("330106199001010011 便利店 浙江省杭州市西湖区", String.join(" ", text(screen, R.id.et_id_card),
                text(screen, R.id.tv_store_type), text(screen, R.id.et_sub_store_area)));
        waitFor("the ID pictures", () -> ((ImageView) screen.findViewById(R.id.image_idcard_face)).getDrawable() != null
                && ((ImageView) screen.findViewById(R.id.image_idcard_back)).getDrawable() != null);
        tap(screen, R.id.tv_save);
        waitForRequests("store/update_sub_store", 2);
        assertFalse(backend.lastParams("store/update_sub_store").containsKey("parent_platid"));
    }

    @Test
    public void aPictureIsCroppedShownAndUploadedAndACancelSaysSo() throws Exception {
        FragmentActivity screen = open(EditSubStoreActivity.class, "sub_store_id", "302", "main_store_id", "0");
        waitForRequests("store/update_sub_store", 1);
        Intent crop = takePicture(screen, R.id.image_idcard_face, false);
        // The ID card slot asks for an aspectY of 7.
        assertEquals(7, crop.getIntExtra("aspectY", 0));
        keepsAspect(crop);
        waitForRequests("upload/file", 1);
        assertTrue(((ImageView) screen.findViewById(R.id.image_idcard_face)).getDrawable() instanceof BitmapDrawable);
        // The third store_files entry holds the new upload; whitespace is removed from the sent
        // file before the compare, since the sent encoding may contain line breaks.
        String kept = backend.data.getAsJsonArray("store_files").asList().get(2).getAsJsonObject().get("base64").getAsString();
        assertEquals(backend.lastParams("upload/file").get("file").replaceAll("\\s", ""), kept);
        tap(screen, R.id.tv_save);
        waitForRequests("store/update_sub_store", 2);
        // The saved store points at the same upload through cert_idcard_front.
        assertEquals(lastUpload(), backend.lastParams("store/update_sub_store").get("cert_idcard_front"));

        // Only the album permission is granted, since only the album path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FragmentActivity create = open(CreateSubStoreActivity.class);
        tap(create, R.id.image_photo_substore);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled album pick with no data must show the cancel toast and start no crop.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(toastShown("用户点击了取消"));
        assertNull(shadowOf(create).getNextStartedActivityForResult());
    }

    @Test
    public void aSubStoreWithoutItsNameIsRefusedAndNoDialogShows() {
        FragmentActivity screen = open(CreateSubStoreActivity.class);
        tap(screen, R.id.tv_save);
        // Even with no name a request is sent; the backend refuses it, so sub_stores keeps its 2
        // entries.
        waitForRequests("store/create_sub_store", 1);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No message dialog may be showing, so a success dialog has not appeared.
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.txt_msg) != null);
        }
        assertFalse(screen.isFinishing());
        assertEquals(2, backend.data.getAsJsonArray("sub_stores").size());
    }

    @Test
    public void offlineSaveSaysSoAndSendsNothing() {
        FragmentActivity main = open(CreateMainStoreActivity.class);
        FragmentActivity sub = open(CreateSubStoreActivity.class);
        // The network goes away after both screens are open, so only the saves meet it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(main, R.id.edit_main_store_name, "离线总店");
        tap(main, R.id.tv_save);
        assertTrue(toastShown("你的网络连接不给力,请连接后重试"));
        // Resetting toasts keeps the first screen's toast from satisfying the second check.
        ShadowToast.reset();
        type(sub, R.id.store_name, "离线门店");
        tap(sub, R.id.tv_save);
        assertTrue(toastShown("你的网络连接不给力,请连接后重试"));
        assertFalse(main.isFinishing() || sub.isFinishing());
        // Settling first lets any late request reach the backend before the log is checked as
        // empty.
        settle();
        assertTrue(backend.requests.isEmpty());
    }
}
