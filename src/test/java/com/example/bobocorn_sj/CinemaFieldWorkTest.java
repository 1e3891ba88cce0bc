/*
 * Drives the field-work screens under Robolectric against the backend set up by AppTestCase. Each
 * test opens a screen with the intent its callers use and feeds it a location fix, camera results
 * or picker results. It waits for OkHttp replies by idling the main looper, then checks the views
 * and the parameters the backend recorded. Helpers chain screens by hand: they read the started
 * intent from the shadow, open the target with it, act on it and pass its result back with
 * receiveResult. A LoadingDialog appearing and going away is taken as the sign that a request has
 * been answered.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.ui.fw.main.activity.AdvertNameActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.CinemaListActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.PositionAdvertActivity;
import com.example.bobocorn_sj.ui.fw.main.adapter.PositionAdvertOuterAdapter;
import com.example.bobocorn_sj.ui.zd.activity.CameraVideoActivity;
import com.example.bobocorn_sj.ui.zd.activity.CreateJianboActivity;
import com.example.bobocorn_sj.ui.zd.activity.JianboChoiceStoreActivity;
import com.example.bobocorn_sj.ui.zd.activity.JianboTaskActivity;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Position advert photos, the camera, ad-monitoring tasks and the cinemas that have them. */
public class CinemaFieldWorkTest extends AppTestCase {

    @Before
    public void grantAndEnableGps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * waitFor with a condition that is always true idles the main looper once and returns, so
     * whatever the click posted has run.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        waitFor("the tap", () -> true);
    }

    /** PositionAdvertActivity as its callers open it, given a fix at lat/lng once it listens. */
    private FragmentActivity openPositionAdvert(double lat, double lng) {
        // The empty extras open the screen with no advert or cinema, so it looks for cinemas near
        // the location instead.
        FragmentActivity screen = open(PositionAdvertActivity.class.getName(), new Intent()
                .putExtra("pos_content_id", "").putExtra("cinemacode", "").putExtra("cinemaname", "").putExtra("name", ""));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated only after open, because the screen hears it only once its listener
        // is registered during setup. waitForReply then waits for the cinema_list request the fix
        // triggers.
        shadowOf(locationManager()).simulateLocation(fix);
        waitForReply();
        return screen;
    }

    /** Opens the screen the caller started, picks its row, and hands its result back to the caller. */
    private void pickIn(Activity caller, Intent started, int row) {
        // open passes the intent through a Parcel, so the picker reads copies of the extras, as it
        // would on a device.
        Activity picker = open(started.getComponent().getClassName(), started);
        ListView list = picker.findViewById(R.id.list_view);
        // The choices arrive from a backend reply, so the count is polled. A row index at or
        // beyond the count makes the wait fail after ten seconds.
        waitFor("the choices", () -> list.getAdapter().getCount() > row);
        // The row is passed as both position and id. The picker must finish on the tap, and
        // receiveResult delivers its result code and intent to the caller under the request that
        // started it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void pickAdvert(Activity screen, int row) {
        tap(screen, R.id.rl_advert);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvertNameActivity.class.getName(), started.getComponent().getClassName());
        pickIn(screen, started, row);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Picking an advert triggers a scene-template request. The first outer row must be laid
        // out, with a non-null holder, before rowFiles or cameraFromRow can reach its inner list.
        waitFor("the scenes", () -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
    }

    private static RecyclerView.Adapter<?> rowFiles(Activity screen, int row) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Each outer row holds its own inner file list, mRecy, and its count includes the add
        // slot. A new row reports 1, and a row with one file reports 2.
        return ((PositionAdvertOuterAdapter.OuterViewHolder) rows.findViewHolderForAdapterPosition(row)).mRecy.getAdapter();
    }

    /** Taps the row's add slot and 拍照或录像; the camera intent the screen started. */
    private static Intent cameraFromRow(Activity screen, int row) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        RecyclerView files = ((PositionAdvertOuterAdapter.OuterViewHolder) rows.findViewHolderForAdapterPosition(row)).mRecy;
        // The add slot is the last inner item, so its index is count − 1; for a row with no files
        // that is 0.
        files.findViewHolderForAdapterPosition(files.getAdapter().getItemCount() - 1).itemView.performClick();
        return cameraFromDialog(screen);
    }

    private static Intent cameraFromDialog(Activity screen) {
        // tv_camera is the camera choice of the dialog the add tap opened, which is the latest
        // dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        waitFor("the camera", () -> true);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraVideoActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the camera, presses the shutter (0) or record (1), and returns its result to the caller. */
    private Intent shoot(Activity caller, Intent started, int button) {
        Activity camera = open(CameraVideoActivity.class.getName(), started);
        ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(button).performClick();
        assertTrue(camera.isFinishing());
        // The camera reports result code 1, not RESULT_OK, and that same code is handed on to the
        // caller.
        assertEquals(1, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // A null caller tests the camera on its own, with no screen to receive the result.
        if (caller != null) {
            shadowOf(caller).receiveResult(started, 1, result);
        }
        return result;
    }

    /** Waits until the screen's loading dialog has been shown and is gone, its reply handled. */
    private static void waitForReply() {
        // Both halves are needed: without the first, the wait would pass before the dialog ever
        // appeared, and the second waits until every LoadingDialog shown has been dismissed. Shown
        // dialogs accumulate within a test, so a later call passes its first half at once and
        // relies on the new dialog already showing when the call starts.
        waitFor("the reply", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog)
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static void confirmSubmit(Activity screen) {
        tap(screen, R.id.tv_submit);
        // The submit tap must show the confirm dialog before its ok button is pressed; tap ensures
        // that by idling the looper once.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void oneCinemaNearFillsItAndAnAdvertPickLoadsItsScenes() {
        // At this fix the backend lists a single cinema, so the screen fills it in directly
        // instead of offering the picker.
        FragmentActivity screen = openPositionAdvert(31.2304, 121.4737);
        Map<String, String> asked = backend.lastParams("asdcenter/cinema_list");
        assertEquals("31.2304", asked.get("lat"));
        assertEquals("50", asked.get("radius"));
        assertEquals("上海外滩影城", text(screen, R.id.cinema_name));
        assertEquals("上海市黄浦区南京东路300号", text(screen, R.id.tv_cinema_address));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_cinema_address).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_cinema_name).getVisibility());
        // With the cinema already settled, tapping the cinema row starts no activity.
        tap(screen, R.id.rl_cinema);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Row 1 of the advert list is advert 302. Its template has one scene, so the screen shows
        // one outer row holding only its add slot.
        pickAdvert(screen, 1);
        assertEquals("31010101", backend.lastParams("pos_content/pos_content_list").get("cinemacode"));
        assertEquals("302", backend.lastParams("pos_content/get_scene_tpl").get("pos_content_id"));
        assertEquals("售票台海报", text(screen, R.id.position_advert));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, rowFiles(screen, 0).getItemCount());
    }

    @Test
    public void severalCinemasOpenThePickerWhosePickFillsCinemaAddressCodeAndWatermark() {
        // Several cinemas come back for this fix, so the name shows the picker prompt and the
        // arrow icon is visible.
        FragmentActivity screen = openPositionAdvert(39.95, 116.40);
        assertEquals("选择影院", text(screen, R.id.cinema_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_cinema_name).getVisibility());
        // Choosing an advert needs a cinema code, so before a cinema is picked the tap only
        // toasts.
        tap(screen, R.id.rl_advert);
        assertTrue(toastShown("请先选择影院"));

        tap(screen, R.id.rl_cinema);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CinemaListActivity.class.getName(), started.getComponent().getClassName());
        pickIn(screen, started, 1);
        assertEquals("北京中关村影城", text(screen, R.id.cinema_name));
        assertEquals("北京市海淀区中关村大街15号", text(screen, R.id.tv_cinema_address));

        pickAdvert(screen, 0);
        assertEquals("11010801", backend.lastParams("pos_content/pos_content_list").get("cinemacode"));
        // The camera intent carries FLAG zhengdiAdvert and the picked cinema's name, which the
        // watermark test below shows to be what marks the photo.
        Intent camera = cameraFromRow(screen, 0);
        assertEquals("zhengdiAdvert", camera.getStringExtra("FLAG"));
        assertEquals("北京中关村影城", camera.getStringExtra("cinemaname"));
    }

    @Test
    public void noCinemaNearShowsTheTipAndCloses() {
        // No cinema lies near this fix. The screen shows a tip dialog and stays open until the
        // dialog's btn_pos is tapped.
        FragmentActivity screen = openPositionAdvert(23.13, 113.26);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dialog_cinema_address_tip),
                ((TextView) tip.findViewById(R.id.txt_msg)).getText().toString());
        assertFalse(screen.isFinishing());
        tip.findViewById(R.id.btn_pos).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void filesTakenForRowsShowThereAndSubmitSendsEachWithItsSceneId() {
        FragmentActivity screen = openPositionAdvert(31.2304, 121.4737);
        pickAdvert(screen, 0);
        // Submitting before any file is taken is refused by the backend for the missing
        // input_file[]. The refusal is toasted and the screen stays open.
        confirmSubmit(screen);
        waitFor("the refusal", () -> toastShown("缺少参数input_file[]"));
        assertFalse(screen.isFinishing());

        // Files are taken for rows 1, 0 and 2 in that order, to check that each lands in the row
        // it was taken for.
        shoot(screen, cameraFromRow(screen, 1), 0);
        waitFor("the photo in row 2", () -> rowFiles(screen, 1).getItemCount() == 2);
        shoot(screen, cameraFromRow(screen, 0), 1);
        waitFor("the video in row 1", () -> rowFiles(screen, 0).getItemCount() == 2);
        assertEquals(2, rowFiles(screen, 1).getItemCount());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        ((PositionAdvertOuterAdapter.OuterViewHolder) rows.findViewHolderForAdapterPosition(0)).mRecy
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a taken file opens it through the app's FileProvider, so the viewer gets a
        // content URI under that authority rather than a file path.
        Uri video = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("content", video.getScheme());
        assertEquals("com.example.bobocorn_sj.FileProvider", video.getAuthority());
        // The third scene's row lies below the default screen (320×470 dp): it is laid out all the same.
        shoot(screen, cameraFromRow(screen, 2), 0);
        waitFor("the photo in row 3", () -> rowFiles(screen, 2).getItemCount() == 2);

        ((EditText) screen.findViewById(R.id.edit_remarks)).setText("立牌已摆放");
        confirmSubmit(screen);
        waitFor("the reply", screen::isFinishing);
        Map<String, String> sent = backend.lastParams("pos_content/pos_content_create");
        assertEquals("31010101", sent.get("cinemacode"));
        assertEquals("9001", sent.get("task_id"));
        assertEquals("立牌已摆放", sent.get("remark"));
        // Row 0's video was taken second but pairs with file id 1 and scene 11, so uploads follow
        // row order (rows 0, 1, 2 to scenes 11, 12, 15) rather than the order in which the files
        // were taken.
        JsonObject record = backend.data.getAsJsonArray("pos_records").get(0).getAsJsonObject();
        // Advert 301 is row 0 of the advert list picked above.
        assertEquals("301", record.get("pos_content_id").getAsString());
        String files = record.get("files").toString();
        assertTrue(files, files.contains("{\"file_id\":\"1\",\"scene_id\":\"11\"}")
                && files.contains("{\"file_id\":\"2\",\"scene_id\":\"12\"}")
                && files.contains("{\"file_id\":\"3\",\"scene_id\":\"15\"}"));
        // The .mp4 name in the stored data shows that row 0's video went up as a video file.
        assertTrue(backend.data.toString().contains(".mp4"));
        assertTrue(toastShown("成功"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAdvertGivenInTheIntentLoadsItsScenesAndAnotherPickDropsItsFiles() {
        // With advert 301 and its cinema given in the intent, the screen loads the three scenes
        // without a location fix or a pick.
        FragmentActivity screen = open(PositionAdvertActivity.class.getName(), new Intent().putExtra("pos_content_id", "301")
                .putExtra("cinemacode", "31010101").putExtra("cinemaname", "上海外滩影城").putExtra("name", "大堂立牌"));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor("the scenes", () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null);
        shoot(screen, cameraFromRow(screen, 0), 0);
        waitFor("the photo", () -> rowFiles(screen, 0).getItemCount() == 2);

        // Picking advert 302 replaces the scene rows and drops the files of the old rows. Only the
        // new photo is sent, with scene 13.
        pickAdvert(screen, 1);
        waitFor("the new scenes", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rowFiles(screen, 0).getItemCount());
        shoot(screen, cameraFromRow(screen, 0), 0);
        waitFor("the new photo", () -> rowFiles(screen, 0).getItemCount() == 2);
        confirmSubmit(screen);
        waitFor("the reply", screen::isFinishing);
        JsonObject record = backend.data.getAsJsonArray("pos_records").get(0).getAsJsonObject();
        assertEquals("[{\"file_id\":\"1\",\"scene_id\":\"13\"}]", record.get("files").toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to find the watermark
    public void captureReturnsASavedPhotoWatermarkedOnlyForPositionAdverts() {
        Intent advert = new Intent(RuntimeEnvironment.getApplication(), CameraVideoActivity.class)
                .putExtra("FLAG", "zhengdiAdvert").putExtra("cinemaname", "上海外滩影城");
        Intent result = shoot(null, advert, 0);
        // position 0 marks a photo result; recordingReturnsAVideoPath shows 1 for a video.
        assertEquals("0", result.getStringExtra("position"));
        Bitmap marked = BitmapFactory.decodeFile(result.getStringExtra("path_photo"));
        assertEquals(1024, marked.getWidth());
        assertEquals(768, marked.getHeight());
        // The watermark is found as pixels whose colour strays from the plain capture's grey.
        assertTrue(hasNonGrey(marked));

        Intent plainIntent = new Intent(RuntimeEnvironment.getApplication(), CameraVideoActivity.class)
                .putExtra("cinemaname", "上海外滩影城").putExtra("only_photo", "photo");
        Activity camera = open(CameraVideoActivity.class.getName(), plainIntent);
        // only_photo hides the record button, child 1.
        assertEquals(View.GONE, ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(1).getVisibility());
        Bitmap plain = BitmapFactory.decodeFile(shoot(null, plainIntent, 0).getStringExtra("path_photo"));
        assertEquals(1024, plain.getWidth());
        // Without FLAG zhengdiAdvert the photo carries no watermark, even though a cinema name is
        // given.
        assertFalse(hasNonGrey(plain));
    }

    /**
     * Samples every fourth pixel in each direction, one in sixteen, and compares only the red
     * channel with Color.GRAY's 136. Any sample outside 96 to 176 counts as marked, which assumes
     * an unmarked capture is close to that grey throughout.
     */
    private static boolean hasNonGrey(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(Color.GRAY)) > 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recordingReturnsAVideoPath() {
        // A plain camera intent with no extras leaves recording available.
        Intent result = shoot(null, new Intent(RuntimeEnvironment.getApplication(), CameraVideoActivity.class), 1);
        assertEquals("1", result.getStringExtra("position"));
        File video = new File(result.getStringExtra("video"));
        // The video must be a non-empty .mp4 saved in a folder named JCamera.
        assertTrue(video.getPath(), video.getPath().endsWith(".mp4") && video.length() > 0
                && video.getParent().endsWith("JCamera"));
    }

    private FragmentActivity openTask(String id) {
        // CreateJianboActivity loads the task detail for this id when it starts, so the helper
        // waits for that reply.
        FragmentActivity screen = open(CreateJianboActivity.class.getName(), new Intent().putExtra("content_monitor_id", id));
        waitForReply();
        return screen;
    }

    @Test
    public void monitoringTaskLoadsWithItsAuditRowsWhenRejected() {
        // Task 701 is in the rejected state, so the audit status and rejection reason rows show.
        // Task 704 hides the rejection row, and its demand tip reads 暂无.
        FragmentActivity rejected = openTask("701");
        assertEquals("701", backend.lastParams("content_monitor_task/detail").get("id"));
        assertEquals("上海外滩影城", text(rejected, R.id.cinema_name));
        assertEquals("春节档映前广告", text(rejected, R.id.advert_plan));
        assertEquals("3", text(rejected, R.id.edit_cinema_hall));
        assertEquals("2026-12-01", text(rejected, R.id.jianbo_time));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rl_audit_status).getVisibility());
        assertEquals("审核驳回", text(rejected, R.id.audit_status));
        assertEquals("照片看不清影厅号", text(rejected, R.id.tv_reject_reason));
        assertEquals("拍下映前广告第一帧和影厅号", text(rejected, R.id.tv_demand_tip));

        FragmentActivity open = openTask("704");
        assertEquals("北京三里屯影城", text(open, R.id.cinema_name));
        assertEquals(View.GONE, open.findViewById(R.id.rl_reject_layout).getVisibility());
        assertEquals("暂无", text(open, R.id.tv_demand_tip));
    }

    @Test
    public void pickedDateHallAndAttachedFilesAreSentAndSuccessCloses() throws Exception {
        FragmentActivity screen = openTask("702");
        AdapterView<?> grid = screen.findViewById(R.id.gridView);
        // Item 0 of an empty grid is the add slot. A null view is passed because the add tap here
        // is handled by its position.
        grid.performItemClick(null, 0, 0);
        shoot(screen, cameraFromDialog(screen), 0);
        // The grid count includes the add slot: 1 while empty, 2 after the photo and 3 after the
        // album picture.
        waitFor("the photo", () -> grid.getAdapter().getCount() == 2);

        // A real JPEG is written to disk so the screen can decode the file URI returned from the
        // album.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Position 1 is now the add slot, after the photo at 0.
        grid.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        waitFor("the album", () -> true);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor("the album picture", () -> grid.getAdapter().getCount() == 3);

        tap(screen, R.id.rl_jianbo_time);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 here shows as month 12 in the text checked
        // below.
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pick", () -> true);
        assertEquals("2026-12-24", text(screen, R.id.jianbo_time));
        ((EditText) screen.findViewById(R.id.edit_cinema_hall)).setText(" 5 ");

        confirmSubmit(screen);
        waitForReply();
        Map<String, String> sent = backend.lastParams("content_monitor_task/upload");
        assertEquals("702", sent.get("id"));
        // The hall typed as " 5 " is sent trimmed.
        assertEquals("5", sent.get("auditorium_id"));
        assertEquals("2026-12-24", sent.get("monitor_date"));
        // The two uploaded files get ids 1 and 2, which are sent comma-joined in a single
        // input_file[] value.
        assertEquals("1,2", sent.get("input_file[]"));
        assertEquals(2, backend.data.getAsJsonArray("uploads").size());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        done.findViewById(R.id.btn_pos).performClick();
        assertTrue(screen.isFinishing());

        FragmentActivity again = openTask("702");
        // Reopening the task shows the hall and date the backend saved from the submission.
        assertEquals("5", text(again, R.id.edit_cinema_hall));
        assertEquals("2026-12-24", text(again, R.id.jianbo_time));
    }

    @Test
    public void reSubmittedLoadedTaskSendsItsDate() {
        FragmentActivity screen = openTask("701");
        ((AdapterView<?>) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        shoot(screen, cameraFromDialog(screen), 1);
        waitFor("the video", () -> ((AdapterView<?>) screen.findViewById(R.id.gridView)).getAdapter().getCount() == 2);
        confirmSubmit(screen);
        waitForReply();
        // A loaded task already has a date and a hall, so resubmitting it without touching them
        // sends the loaded values.
        assertEquals("2026-12-01", backend.lastParams("content_monitor_task/upload").get("monitor_date"));
        assertEquals("3", backend.lastParams("content_monitor_task/upload").get("auditorium_id"));
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void cinemaListShowsOpenTaskCountsAndATapOpensThatCinemasTasks() {
        FragmentActivity screen = open(JianboChoiceStoreActivity.class.getName(), new Intent());
        waitForReply();
        assertEquals("待处理任务:3", text(screen, R.id.no_finish_task_num));
        ListView list = screen.findViewById(R.id.jianbo_choice_store_lv);
        // The view built for adapter position 2 is both read and clicked, so the tap hits the row
        // whose counts were checked.
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("北京三里屯影城", ((TextView) second.findViewById(R.id.tv_cinema_name)).getText().toString());
        assertEquals("待处理:1", ((TextView) second.findViewById(R.id.tv_task_num)).getText().toString());
        assertEquals("待处理:0", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_task_num)).getText().toString());

        list.performItemClick(second, 2, 2);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(JianboTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5002", started.getStringExtra("platid"));
        // The task screen opens from the passed intent and sets a non-empty title.
        assertNotEquals("", text(open(JianboTaskActivity.class.getName(), started), R.id.tv_title));
    }

    @Test
    public void cameraOpenedWithItsPermissionResumesThePreviewSoTheShutterTakes() {
        // CAMERA is granted again right before the camera opens. The shutter returns a photo only
        // once the preview has resumed with that permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent result = shoot(null, new Intent(RuntimeEnvironment.getApplication(), CameraVideoActivity.class), 0);
        assertEquals("0", result.getStringExtra("position"));
    }

    @Test
    public void aGalleryVideoWithNoFilePathAttachesNothingAndCrashesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        Uri video = Uri.parse("content://gallery/video/7");
        RoboCursor noPath = new RoboCursor();
        // The resolver answers the video URI with one row whose DATA column is null, so the screen
        // gets no file path for the video.
        noPath.setColumnNames(List.of(MediaStore.Video.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        FragmentActivity screen = openTask("702");
        shadowOf(screen.getContentResolver()).setCursor(video, noPath);
        AdapterView<?> grid = screen.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery_video).performClick();
        waitFor("the album", () -> true);
        // An exception on another thread would not fail the test by itself, so the default handler
        // is swapped to record any uncaught exception. It is restored in finally so later tests
        // keep the previous handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(video));
            // The sleep gives background work time to run before the grid is checked.
            Thread.sleep(500);
            waitFor("the grid", () -> true);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
        // The grid holds only the add slot, so nothing was attached.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
