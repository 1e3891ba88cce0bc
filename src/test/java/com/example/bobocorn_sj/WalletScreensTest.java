/*
 * Opens each wallet screen either through the 我的 tab's rows or directly with a direction extra,
 * then reads the record list the screen builds from the test backend. Screens use one of two id
 * pairs for their list and refresh layout, so list and refreshLayout try one id and fall back to
 * the other. rows reads only the RecyclerView's laid-out children, so the tall h1200dp screen
 * keeps every row of a page in view. pull counts requests on a path before and after a refresh or
 * load-more and waits for a new one, which ties each page assertion to a finished request.
 * addRecords appends to the shared backend data, so records added for one screen's kind stay in
 * place for the later screens of the same test.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.ui.fw.own.activity.BalanceActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.BbcoinActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBalanceActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBalanceDetailActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.SpecialBbcoinActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.TMSActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.TmsDetailActivity;
import com.example.bobocorn_sj.ui.fw.own.activity.YajinActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The six wallet screens the 我的 tabs open: their record lists, paging, status filter and detail taps. */
@Config(qualifiers = "h1200dp")
public class WalletScreensTest extends AppTestCase {
    /** Each wallet screen, the path it lists from, the record kind it shows and the own store's count of them. */
    private static final Object[][] SCREENS = {
            {BalanceActivity.class, "money/balance_record_list", "money", 2},
            {BbcoinActivity.class, "money/bbcoin_record_list", "bbcoin", 1},
            {YajinActivity.class, "money/deposit_record_list", "deposit", 1},
            {SpecialBalanceActivity.class, "money/special_money", "special_money", 2},
            {SpecialBbcoinActivity.class, "money/special_bbcoin_record_list", "special_bbcoin", 1},
            {TMSActivity.class, "money/tms_record_list", "special_tms", 1},
    };

    /**
     * Waits for user/main_info before tapping tab 3, so the tab's rows exist when the caller
     * clicks them.
     */
    private FragmentActivity ownTab(String gid, String type) {
        FragmentActivity main = startAs(gid, type);
        waitForRequests("user/main_info", 1);
        tapTab(main, 3);
        return main;
    }

    /** Taps the 我的 tab's row and opens the screen it starts. */
    private FragmentActivity openRow(FragmentActivity main, int row) {
        // The row's click only records the intent in Robolectric. The screen is then opened from
        // that same intent, so it receives the extras the tab put there.
        main.findViewById(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        FragmentActivity screen = open(started.getComponent().getClassName(), started);
        settle();
        return screen;
    }

    private FragmentActivity openScreen(Class<?> screen, String direction) {
        FragmentActivity opened = open(screen.getName(), new Intent().putExtra("direction", direction));
        settle();
        return opened;
    }

    private static RecyclerView list(FragmentActivity screen) {
        View list = screen.findViewById(R.id.recyclerview_tms);
        // Screens that lack recyclerview_tms use rv_special_balance; a screen with neither would
        // make this return null.
        return (RecyclerView) (list != null ? list : screen.findViewById(R.id.rv_special_balance));
    }

    private static SmartRefreshLayout refreshLayout(FragmentActivity screen) {
        View layout = screen.findViewById(R.id.refreshLayout_tms);
        return (SmartRefreshLayout) (layout != null ? layout : screen.findViewById(R.id.refresh_special_balance));
    }

    /** The rows on screen as "name date amount colour". */
    private static List<String> rows(FragmentActivity screen) {
        // Idling 100 ms lets pending adapter updates lay out rows before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = list(screen);
        // Text colours are compared with Color.RED and the app's green. Any other colour becomes
        // "other", so a wrongly coloured amount shows up in the row string.
        int green = RuntimeEnvironment.getApplication().getColor(R.color.green);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView num = row.findViewById(R.id.tv_num);
            int colour = num.getCurrentTextColor();
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_date)).getText() + " " + num.getText() + " "
                    + (colour == Color.RED ? "red" : colour == green ? "green" : "other"));
        }
        return rows;
    }

    private static int count(FragmentActivity screen) {
        return list(screen).getAdapter().getItemCount();
    }

    /** Runs a pull (refresh or load-more) and waits for its request and reply. */
    private static void pull(FragmentActivity screen, boolean more, String path) {
        // Counting earlier requests on the path means a previous request on the same path can't
        // satisfy the wait.
        long before = backend.requests.stream().filter(path::equals).count();
        SmartRefreshLayout layout = refreshLayout(screen);
        // autoRefresh and autoLoadMore return true only when they start; a false start fails here
        // instead of timing out in waitFor.
        assertEquals(true, more ? layout.autoLoadMore() : layout.autoRefresh());
        waitFor(path, () -> {
            // Each poll idles the main looper 50 ms so the pull's request can actually be sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return backend.requests.stream().filter(path::equals).count() > before;
        });
        settle();
        // Two further seconds of idling let the layout finish the pull before the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void addRecords(String kind, int n) {
        JsonArray records = backend.data.getAsJsonArray("records");
        for (int i = 0; i < n; i++) {
            JsonObject record = new JsonObject();
            // Ids start at 100 and all records belong to store 101. The created_at day is i + 1,
            // so every added record has its own date string.
            record.addProperty("id", 100 + i);
            record.addProperty("store_id", 101);
            record.addProperty("kind", kind);
            record.addProperty("type_name", "记录" + i);
            record.addProperty("amount", "1.00");
            record.addProperty("created_at", String.format("2026-10-%02d 08:00:00", i + 1));
            records.add(record);
        }
    }

    @Test
    public void ownTabRowsOpenScreensListingTheStoresRecords() {
        Object[][] expected = {
                {R.id.balance_layout, "money/balance_record_list", List.of(
                        "进货支付 2026-11-05 16:40:12 ￥ -219.50 red", "充值 2026-11-02 10:21:05 ￥ 1500.00 green")},
                {R.id.bbcoin_layout, "money/bbcoin_record_list", List.of("订单返币 2026-11-05 16:40:12 320抱抱币 green")},
                {R.id.yajin_layout, "money/deposit_record_list", List.of("押金缴纳 2026-10-30 14:00:00 ￥ 2000.00 green")},
                {R.id.special_balance_layout, "money/special_money", List.of(
                        "专项金使用 2026-11-09 19:25:33 ￥ -150.00 red", "专项金发放 2026-11-01 08:30:00 ￥ 600.00 green")},
                {R.id.special_bbcoin_layout, "money/special_bbcoin_record_list", List.of("专项币发放 2026-11-01 08:30:00 100抱抱币 green")},
                {R.id.tms_layout, "money/tms_record_list", List.of("TMS补贴 2026-11-10 11:11:11 ￥ 45.60 green")},
        };
        // User 17 of type 2 sees the rows for its own store. Each screen must ask for status 2 and
        // page 1, and must show exactly that store's records, newest first.
        FragmentActivity main = ownTab("17", "2");
        for (Object[] row : expected) {
            FragmentActivity screen = openRow(main, (Integer) row[0]);
            assertEquals(row[1].toString(), row[2], rows(screen));
            assertEquals("2", backend.lastParams(row[1].toString()).get("status"));
            assertEquals("1", backend.lastParams(row[1].toString()).get("page"));
        }
    }

    @Test
    public void totalRowsAskForStatus1AndListAllStores() {
        Object[][] expected = {
                {R.id.total_balance_layout, "money/balance_record_list", 3},
                {R.id.total_bbcoin_layout, "money/bbcoin_record_list", 2},
                {R.id.total_special_balance_layout, "money/special_money", 3},
                {R.id.total_special_bbcoin_layout, "money/special_bbcoin_record_list", 1},
                {R.id.total_special_tms_layout, "money/tms_record_list", 2},
        };
        // User 19 of type 1 sees the total rows. Each of these asks with status 1, and its
        // expected counts cover records of every store.
        FragmentActivity zd = ownTab("19", "1");
        for (Object[] row : expected) {
            FragmentActivity screen = openRow(zd, (Integer) row[0]);
            assertEquals(row[1].toString(), row[2], count(screen));
            assertEquals("1", backend.lastParams(row[1].toString()).get("status"));
        }
    }

    @Test
    public void refreshAndLoadMorePageThroughRecordsUntilAnEmptyPage() {
        for (Object[] s : SCREENS) {
            String path = s[1].toString();
            addRecords(s[2].toString(), 12);
            FragmentActivity screen = openScreen((Class<?>) s[0], "2");
            // The first page holds 10 of the 12 added records plus the own store's records.
            assertEquals(path, 10, count(screen));

            pull(screen, true, path);
            assertEquals("2", backend.lastParams(path).get("page"));
            // Page 2 brings the rest, so the total is 12 plus the screen's count in SCREENS; for
            // money/balance_record_list that is 12 + 2 = 14.
            int all = 12 + (Integer) s[3];
            assertEquals(path, all, count(screen));

            pull(screen, true, path);
            // Page 3 comes back empty: the count stays the same and loading more is refused
            // afterwards.
            assertEquals("3", backend.lastParams(path).get("page"));
            assertEquals(all, count(screen));
            assertFalse(path, refreshLayout(screen).autoLoadMore());

            pull(screen, false, path);
            assertEquals("1", backend.lastParams(path).get("page"));
            // A refresh asks for page 1 again and replaces the list with its 10 records instead of
            // appending them.
            assertEquals(path, 10, count(screen));
        }
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        // Replacing the whole records array empties every screen's list for the rest of this test.
        backend.data.add("records", new JsonArray());
        for (Object[] s : SCREENS) {
            FragmentActivity screen = openScreen((Class<?>) s[0], "2");
            assertEquals(s[1].toString(), View.VISIBLE, screen.findViewById(R.id.tv_empty_view).getVisibility());
            assertEquals(View.GONE, list(screen).getVisibility());
        }
    }

    @Test
    public void specialBalanceShowsItsTotalsOnlyWhenSwitchIs1() {
        FragmentActivity screen = openScreen(SpecialBalanceActivity.class, "2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.special_total_layout).getVisibility());
        // The four totals are expected in the order of ids: total, non-recharge, recharge and
        // other.
        String[] totals = {"5000.00", "3200.00", "1800.00", "450.00"};
        int[] ids = {R.id.tv_special_total, R.id.tv_special_non_recharge, R.id.tv_special_recharge, R.id.tv_special_other};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(totals[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }

        // The switch is read again on refresh, so setting it to "0" and pulling page 1 hides the
        // totals.
        backend.data.getAsJsonObject("special_cooperation").addProperty("switch", "0");
        pull(screen, false, "money/special_money");
        assertEquals(View.GONE, screen.findViewById(R.id.special_total_layout).getVisibility());
    }

    @Test
    public void recordTapOpensItsDetailWithTheRecordsId() {
        Object[][] cases = {{SpecialBalanceActivity.class, SpecialBalanceDetailActivity.class, "9"},
                {TMSActivity.class, TmsDetailActivity.class, "11"}};
        for (Object[] c : cases) {
            FragmentActivity screen = openScreen((Class<?>) c[0], "1");
            // Called only to idle the looper so the rows are laid out. The tap hits the second
            // row, whose record must carry id 9 or 11.
            rows(screen);
            list(screen).getChildAt(1).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            assertEquals(c[2], started.getStringExtra("id"));
            // The detail screen must show a non-empty title after it opens with the passed id.
            assertFalse(((TextView) open(started.getComponent().getClassName(), started)
                    .findViewById(R.id.tv_title)).getText().toString().isEmpty());
        }
    }
}
