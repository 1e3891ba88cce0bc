/*
 * Checks the 我的 tab of each main screen. It compares the profile, wallet figures and message
 * badges with the backend's initial data, and checks that every row starts the right screen with
 * the right extra. openOwnTab waits for the first user/main_info reply before tapping tab 3, so
 * the fields are filled when read. The badge tests then mark all messages read, return to the
 * screen and wait for a second user/main_info request before checking that the badges are hidden.
 * Type "1" shows all-store totals, while type "0" shows its own wallet, a cinema manager row and a
 * TMS message row.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.example.bobocorn_sj.ui.zd.activity.ClerkListActivity;
import com.google.gson.JsonElement;

import org.junit.Test;

/** The 我的 tabs: OwnFragment (MainActivity) and ZdOwnFragment (SingleMainActivity, ZdMainActivity). */
public class OwnTabsTest extends AppTestCase {

    private FragmentActivity openOwnTab(String gid, String type) {
        FragmentActivity screen = startAs(gid, type);
        // Waiting for the first user/main_info reply before switching tabs ensures the fields hold
        // the backend's values, not layout defaults.
        waitForRequests("user/main_info", 1);
        tapTab(screen, 3);
        return screen;
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int visibility(FragmentActivity screen, int id) {
        // Returns the raw visibility constant, so a caller can tell GONE from INVISIBLE.
        return screen.findViewById(id).getVisibility();
    }

    /** Taps each row, checks the screen it starts ({row id, screen, extra name, extra value}), opens it. */
    private void assertRowsOpen(FragmentActivity screen, Object[][] rows) {
        // Each row is {view id, activity class, extra name or null, expected value or null}.
        for (Object[] row : rows) {
            // The id is boxed as Integer inside the Object array, so it is cast back before
            // lookup.
            screen.findViewById((Integer) row[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // When the extra name is null, the expected value is null too and is compared with
            // null, so only the target class is checked. The message joins class and extra name so
            // a failure shows which row it was.
            assertEquals(row[1] + " " + row[2], row[3], row[2] == null ? null : started.getStringExtra((String) row[2]));
            // A single tap must start exactly one screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The started screen is really opened from the same intent, and its title must not be
            // empty, so the extras it got are enough to build it.
            assertFalse(text(open(started.getComponent().getClassName(), started), R.id.tv_title).isEmpty());
        }
    }

    private static void readAllMessages() {
        // Only the read flag changes; the message list keeps its length.
        for (JsonElement message : backend.data.getAsJsonArray("messages")) {
            message.getAsJsonObject().addProperty("read", true);
        }
    }

    @Test
    public void ownTabShowsProfileWalletAndUnreadMessages() {
        FragmentActivity main = openOwnTab("17", "2");
        assertEquals("张晓明", text(main, R.id.tv_user_name));
        assertEquals("138****6621", text(main, R.id.tv_user_phonenum));
        assertEquals("服务商", text(main, R.id.user_type));
        assertEquals("1280.50", text(main, R.id.tv_balance));
        assertEquals("320.00", text(main, R.id.tv_bbcoin));
        assertEquals("2000.00", text(main, R.id.tv_yajin));
        assertEquals("450.00", text(main, R.id.tv_special_balance));
        assertEquals("100.00", text(main, R.id.tv_special_bbcoin));
        assertEquals("45.60", text(main, R.id.tv_tms));
        assertEquals("88.00", text(main, R.id.tv_bonus));
        // tv_marketer_num is read as text, here "2", like the money fields.
        assertEquals("2", text(main, R.id.tv_marketer_num));
        // With the initial data, each of the four message badges is shown with a count of "1".
        for (int badge : new int[]{R.id.tv_ordermsg_num, R.id.tv_sysmsg_num, R.id.tv_accountmsg_num, R.id.tv_before_num}) {
            assertEquals(View.VISIBLE, visibility(main, badge));
            assertEquals("1", text(main, badge));
        }

        readAllMessages();
        // The screen is brought back and the second user/main_info request is awaited, so the
        // badges are checked after the reload.
        comeBackTo(main);
        waitForRequests("user/main_info", 2);
        for (int badge : new int[]{R.id.tv_ordermsg_num, R.id.tv_sysmsg_num, R.id.tv_accountmsg_num, R.id.tv_before_num}) {
            assertEquals(View.GONE, visibility(main, badge));
        }
    }

    @Test
    public void ownRowsOpenTheirScreens() {
        FragmentActivity main = openOwnTab("17", "2");
        // On this screen the wallet rows pass direction "2", and the four message rows pass msg
        // "1" to "4".
        assertRowsOpen(main, new Object[][]{
                {R.id.image_setting, SettingActivity.class, null, null},
                {R.id.bbcoin_layout, BbcoinActivity.class, "direction", "2"},
                {R.id.balance_layout, BalanceActivity.class, "direction", "2"},
                {R.id.special_balance_layout, SpecialBalanceActivity.class, "direction", "2"},
                {R.id.special_bbcoin_layout, SpecialBbcoinActivity.class, "direction", "2"},
                {R.id.tms_layout, TMSActivity.class, "direction", "2"},
                {R.id.yajin_layout, YajinActivity.class, "direction", "2"},
                {R.id.marketer_layout, MarketPersonnelActivity.class, null, null},
                {R.id.subjectInfo_layout, SubjectInfoActivity.class, null, null},
                {R.id.rl_order_msg, MessageCenterActivity.class, "msg", "1"},
                {R.id.rl_system_msg, MessageCenterActivity.class, "msg", "2"},
                {R.id.rl_account_msg, MessageCenterActivity.class, "msg", "3"},
                {R.id.before_show_msg, MessageCenterActivity.class, "msg", "4"},
        });
    }

    @Test
    public void zdOwnTabShowsAllStoresTotalsForType1() {
        FragmentActivity zd = openOwnTab("19", "1");
        assertEquals("张晓明", text(zd, R.id.tv_user_name));
        // Type "1" shows both total layouts.
        assertEquals(View.VISIBLE, visibility(zd, R.id.total_wallet_layout));
        assertEquals(View.VISIBLE, visibility(zd, R.id.total_balance_layout));
        // tv_balance and tv_total_balance show different figures for the same account: "2080.50"
        // and "1280.50".
        assertEquals("2080.50", text(zd, R.id.tv_balance));
        assertEquals("400.00", text(zd, R.id.tv_bbcoin));
        assertEquals("750.00", text(zd, R.id.tv_special_balance));
        assertEquals("58.00", text(zd, R.id.tv_special_tms));
        assertEquals("1280.50", text(zd, R.id.tv_total_balance));
        assertEquals("320.00", text(zd, R.id.tv_total_bbcoin));
        assertEquals("450.00", text(zd, R.id.tv_total_special_balance));
        assertEquals("3", text(zd, R.id.tv_clerk_num));
        // Type "1" hides the TMS message row and the cinema manager row.
        assertEquals(View.GONE, visibility(zd, R.id.tms_msg));
        assertEquals(View.GONE, visibility(zd, R.id.cinema_manager_layout));
        assertEquals("1", text(zd, R.id.tv_ordermsg_num));
    }

    @Test
    public void zdOwnTabShowsOwnWalletCinemaManagerAndTmsForType0() {
        FragmentActivity single = openOwnTab("19", "0");
        // Type "0" hides the total layouts and shows its own wallet fields instead.
        assertEquals(View.GONE, visibility(single, R.id.total_wallet_layout));
        assertEquals(View.GONE, visibility(single, R.id.total_balance_layout));
        assertEquals("1280.50", text(single, R.id.tv_balance));
        assertEquals("2000.00", text(single, R.id.tv_yajin));
        assertEquals("88.00", text(single, R.id.tv_bonus));
        assertEquals(View.VISIBLE, visibility(single, R.id.cinema_manager_layout));
        // The manager's name and masked phone share one TextView, separated by a space.
        assertEquals("李经理 139****0087", text(single, R.id.tv_cinema_manager));
        assertEquals(View.VISIBLE, visibility(single, R.id.tms_msg));
        assertEquals(View.VISIBLE, visibility(single, R.id.tv_tms_num));

        readAllMessages();
        comeBackTo(single);
        waitForRequests("user/main_info", 2);
        // After the reload the TMS badge hides along with the other message badges.
        assertEquals(View.GONE, visibility(single, R.id.tv_tms_num));
        assertEquals(View.GONE, visibility(single, R.id.tv_before_num));
    }

    @Test
    public void zdOwnRowsOpenTheirScreens() {
        FragmentActivity zd = openOwnTab("19", "1");
        // The zd screen adds msg "5" for the TMS row, and its total rows pass direction "1" to the
        // same screens that its own rows open with "2".
        assertRowsOpen(zd, new Object[][]{
                {R.id.image_setting, SettingActivity.class, null, null},
                {R.id.balance_layout, BalanceActivity.class, "direction", "2"},
                {R.id.bbcoin_layout, BbcoinActivity.class, "direction", "2"},
                {R.id.yajin_layout, YajinActivity.class, "direction", "2"},
                {R.id.special_balance_layout, SpecialBalanceActivity.class, "direction", "2"},
                {R.id.special_bbcoin_layout, SpecialBbcoinActivity.class, "direction", "2"},
                {R.id.special_tms_layout, TMSActivity.class, "direction", "2"},
                {R.id.clerk_layout, ClerkListActivity.class, null, null},
                {R.id.subjectInfo_layout, SubjectInfoActivity.class, null, null},
                {R.id.rl_order_msg, MessageCenterActivity.class, "msg", "1"},
                {R.id.rl_system_msg, MessageCenterActivity.class, "msg", "2"},
                {R.id.rl_account_msg, MessageCenterActivity.class, "msg", "3"},
                {R.id.before_show_msg, MessageCenterActivity.class, "msg", "4"},
                {R.id.tms_msg, MessageCenterActivity.class, "msg", "5"},
                {R.id.total_balance_layout, BalanceActivity.class, "direction", "1"},
                {R.id.total_special_balance_layout, SpecialBalanceActivity.class, "direction", "1"},
                {R.id.total_special_bbcoin_layout, SpecialBbcoinActivity.class, "direction", "1"},
                {R.id.total_special_tms_layout, TMSActivity.class, "direction", "1"},
                {R.id.total_bbcoin_layout, BbcoinActivity.class, "direction", "1"},
        });
    }
}
