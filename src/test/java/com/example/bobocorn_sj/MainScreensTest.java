/*
 * Checks the three tabbed main screens that the gid/type pairs "17"/"2", "19"/"0" and "19"/"1"
 * open. It covers which fragment each tab shows, how bus events switch tabs, what the tab badges
 * count, that a recreated screen keeps its tab, and the invoice reminder dialog. Each test starts
 * a screen with the inherited startAs and drives it by tapping tabs or posting EventBus events. It
 * reads what is shown from the fragment manager by tag. Badge and reminder checks edit
 * backend.data and then wait for the named request to be counted again, so the screen has reloaded
 * before anything is asserted.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.events.CreateOrderEvent;
import com.example.bobocorn_sj.events.OrderOperationEvent;
import com.example.bobocorn_sj.events.PurchaseAgainEvent;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreensTest extends AppTestCase {
    /**
     * Fragment tags by tab position for the "17"/"2" screen; index i must be the fragment that tab
     * i shows.
     */
    private static final String[] MAIN_TAGS = {"mainFragment", "purchaseFragment", "orderFragment", "ownFragment"};
    /**
     * Tags for the "19"/"0" screen; its last three tags begin with "zd", and its last two are the
     * same strings ZD_TAGS uses.
     */
    private static final String[] SINGLE_TAGS = {"singleMainFragment", "zdpurchaseFragment", "zdorderFragment", "zdownFragment"};
    /**
     * Tags for the "19"/"1" screen; only the first two entries differ from SINGLE_TAGS, so passing
     * the wrong array fails on those tabs.
     */
    private static final String[] ZD_TAGS = {"zdmainFragment", "zdstoreFragment", "zdorderFragment", "zdownFragment"};

    /** Exactly the fragment of the given tab is shown, and the tab strip agrees. */
    private static void assertShows(FragmentActivity screen, String[] tags, int tab) {
        for (int i = 0; i < tags.length; i++) {
            // Every tag must be found, so a tag the screen lacks ends in a NullPointerException,
            // not an assertion. The tag is the failure message, so a mismatch names the fragment
            // whose hidden state is wrong.
            assertEquals(tags[i], i != tab, screen.getSupportFragmentManager().findFragmentByTag(tags[i]).isHidden());
        }
        // The tab strip's selected index is checked as well as the fragments, since the two are
        // switched separately.
        assertEquals(tab, tabs(screen).getCurrentTab());
    }

    /**
     * A null count means the badge must be GONE; otherwise it must be VISIBLE with exactly that
     * text, such as "5".
     */
    private static void assertBadge(CommonTabLayout tabs, int tab, String count) {
        View badge = tabs.getMsgView(tab);
        if (count == null) {
            assertEquals(View.GONE, badge.getVisibility());
        } else {
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(count, tabs.getMsgView(tab).getText().toString());
        }
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        // Idling the main looper runs whatever the event queued there, so the caller asserts after
        // the tab switch or reload has happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingATabShowsItsFragmentOnly() {
        FragmentActivity screen = startAs("17", "2");
        assertShows(screen, MAIN_TAGS, 0);
        // The order 2, 1, 3, 0 reaches each tab from a different previous tab and ends back on the
        // first.
        for (int tab : new int[]{2, 1, 3, 0}) {
            tapTab(screen, tab);
            assertShows(screen, MAIN_TAGS, tab);
        }
    }

    @Test
    public void orderAndPurchaseEventsSwitchTabs() {
        FragmentActivity main = startAs("17", "2");
        // CreateOrderEvent moves each screen to tab 2 and PurchaseAgainEvent to tab 1, whatever
        // the account.
        post(new CreateOrderEvent());
        assertShows(main, MAIN_TAGS, 2);
        post(new PurchaseAgainEvent());
        assertShows(main, MAIN_TAGS, 1);
        closeScreens();

        FragmentActivity single = startAs("19", "0");
        post(new CreateOrderEvent());
        assertShows(single, SINGLE_TAGS, 2);
        post(new PurchaseAgainEvent());
        assertShows(single, SINGLE_TAGS, 1);
        closeScreens();

        FragmentActivity zd = startAs("19", "1");
        post(new CreateOrderEvent());
        assertShows(zd, ZD_TAGS, 2);
    }

    @Test
    public void mainScreenBadgesFollowOrdersAndMessages() {
        FragmentActivity main = startAs("17", "2");
        // The first index/list_num reply fills the badges from the initial data: the order tab
        // shows "2" and the own tab shows "5".
        waitForRequests("index/list_num", 1);
        assertBadge(tabs(main), 2, "2");
        assertBadge(tabs(main), 3, "5");

        // Marking every message read and the first order finished changes what the next
        // index/list_num reply counts.
        for (JsonElement message : backend.data.getAsJsonArray("messages")) {
            message.getAsJsonObject().addProperty("read", true);
        }
        backend.data.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", "finished");
        // The cancel event makes the screen ask again, so the second request is awaited. The order
        // badge drops from "2" to "1" and the message badge hides.
        post(new OrderOperationEvent("cancel"));
        waitForRequests("index/list_num", 2);
        assertBadge(tabs(main), 2, "1");
        assertBadge(tabs(main), 3, null);
    }

    @Test
    public void otherMainScreensBadgeMessagesOnly() {
        for (String type : new String[]{"0", "1"}) {
            // The request log is cleared per account, so waitForRequests counts only this screen's
            // requests. Without the clear, the second pass would see a count of 1 at once.
            backend.requests.clear();
            FragmentActivity screen = startAs("19", type);
            waitForRequests("index/list_num", 1);
            // On these two screens tab 2 never gets an order badge; only the own tab shows the
            // message count.
            assertBadge(tabs(screen), 2, null);
            assertBadge(tabs(screen), 3, "5");
        }
    }

    @Test
    public void recreatedMainScreensKeepTheirTab() {
        // Each account row pairs with the tag array at the same index in tags.
        String[][] accounts = {{"17", "2"}, {"19", "0"}, {"19", "1"}};
        String[][] tags = {MAIN_TAGS, SINGLE_TAGS, ZD_TAGS};
        for (int i = 0; i < accounts.length; i++) {
            FragmentActivity screen = startAs(accounts[i][0], accounts[i][1]);
            tapTab(screen, 2);
            screen = recreate(screen);
            // The idle lets the recreated screen finish restoring its fragments before their
            // hidden state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertShows(screen, tags[i], 2);
            closeScreens();
        }
    }

    /** The text of the showing dialog built on view_alertios_dialog, if any. */
    private static String reminder() {
        // Only dialogs that are still showing and have a txt_msg view count; the first such
        // dialog's text is returned, and null is returned when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.txt_msg);
            if (dialog.isShowing() && message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void mainScreenRemindsOfOrdersWaitingForAnInvoice() {
        startAs("17", "2");
        // The reminder appears after the invoice/notify reply, so that request is awaited first.
        waitForRequests("invoice/notify", 1);
        assertEquals("您有1笔订单可以开发票", reminder());
        closeScreens();

        // Marking the third order invoiced leaves no order to remind about on the next start.
        backend.data.getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("invoiced", true);
        // Resetting the dialog list keeps the first run's reminder from being found by the second
        // check.
        ShadowDialog.reset();
        startAs("17", "2");
        waitForRequests("invoice/notify", 2);
        assertNull(reminder());
    }
}
