/*
 * Robolectric tests for the invoice screens: filling an invoice by orders or by amount, picking a
 * template, creating and editing a template, paging history and the success screen. Each test
 * opens a screen from an intent built from key/value string pairs, taps views and idles the main
 * looper, waits until a path has seen a given number of requests on the inherited backend, then
 * checks the parameters last sent there and the backend data afterward. started() takes the next
 * started activity off the queue, so its calls must follow the order in which a screen starts
 * activities.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bobocorn_sj.ui.fw.MainActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.CreateEditTemplateActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceDetailActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceHistoryActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceHistoryDetailActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceHistoryTemplateActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceMangeActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceSuccessActivity;
import com.example.bobocorn_sj.ui.fw.main.activity.InvoiceTemplateActivity;
import com.example.bobocorn_sj.ui.fw.order.activity.PurchaseOrderDetailActivity;
import com.example.bobocorn_sj.ui.zd.SingleMainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** 填写详情, 选择模板, 新建/编辑模板, 开票历史 and 递交成功 against the backend stand-in. */
public class InvoiceScreensTest extends AppTestCase {
    /**
     * Compared against toast text with toastShown and counted by assertSaysOffline.
     */
    private static final String OFFLINE = "你的网络连接不给力,请连接后重试";

    /**
     * extras alternate key and value, so an odd count throws when extras[i + 1] is read, e.g.
     * ("a", "1", "b") fails at index 3.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private FragmentActivity byOrders(String... tradeIds) {
        // where 1 selects invoicing by orders, and num is the order count written as a string,
        // e.g. "2" for two ids.
        Intent intent = intent(InvoiceDetailActivity.class, "where", "1", "num", "" + tradeIds.length, "type", "2", "seller_type", "1");
        intent.putStringArrayListExtra("trade_id", new ArrayList<>(Arrays.asList(tradeIds)));
        return open(InvoiceDetailActivity.class.getName(), intent);
    }

    private static void tap(FragmentActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(FragmentActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static boolean checked(FragmentActivity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    /** The showing dialog built on view_alertios_dialog, if any. */
    private static Dialog dialog() {
        // Checks every dialog shown so far and returns the first one still showing with a txt_msg
        // view, so other kinds of dialog are skipped. Null means no prompt is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_msg) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    private static void confirmDialog() {
        // Needs a showing prompt; with none, dialog() returns null and this throws.
        dialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(FragmentActivity screen, Class<?> expected) {
        // Takes the next queued start, so a second call sees the next one; a missing start fails
        // with a null pointer.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Map<String, String> sent(String path) {
        return backend.lastParams(path);
    }

    private static RecyclerView.ViewHolder laidOutRow(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so it gets a
        // fixed 1080 × 1920 size first. Positions that are not laid out return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private FragmentActivity history(String objectType, String sellerType) {
        FragmentActivity screen = open(InvoiceHistoryTemplateActivity.class.getName(),
                intent(InvoiceHistoryTemplateActivity.class, "object_type", objectType, "seller_type", sellerType));
        // Waits for the first invoice/ls request so that the first page is in the list before the
        // test reads it.
        waitForRequests("invoice/ls", 1);
        return screen;
    }

    private static RecyclerView historyList(FragmentActivity screen) {
        return screen.findViewById(R.id.recyclerView_history);
    }

    @Test
    public void invoiceByOrdersSendsTheChosenKindAndTemplateAndIsListed() {
        signIn("17", "2");
        FragmentActivity detail = byOrders("5001", "5003");
        waitForRequests("invoice/get_orders", 1);
        // Each trade id passed in is sent, in order, as one list parameter.
        assertEquals("[5001, 5003]", sent("invoice/get_orders").get("order_ids"));
        ListView orders = detail.findViewById(R.id.listview_order_invoice);
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("120.00", text(detail, R.id.tv_nocaninvoice_sum));
        assertEquals("50.00", text(detail, R.id.tv_bbcoin_sum));
        assertEquals("60.00", text(detail, R.id.tv_deposit_sum));
        assertEquals("开票金额：￥740.00", text(detail, R.id.tv_invoice_sum));
        // both orders allow electronic and paper ordinary; the last allowed kind is preselected
        assertTrue(checked(detail, R.id.checkbox_zhizhi_putong));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.address_layout).getVisibility());

        // Paper special is not allowed for these orders, so the tap raises a prompt and leaves the
        // box unchecked.
        tap(detail, R.id.checkbox_zhizhi);
        assertEquals("该订单不支持开具纸质专用发票", dialogText());
        assertFalse(checked(detail, R.id.checkbox_zhizhi));
        confirmDialog();
        // Switching to electronic swaps the address field for the email field.
        tap(detail, R.id.checkbox_dianzi);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.email_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.address_layout).getVisibility());

        tap(detail, R.id.tv_other_title);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The picker is told the currently chosen kind, category 1 with invoice_type 0.
        assertEquals("1", pick.intent.getStringExtra("category"));
        assertEquals("0", pick.intent.getStringExtra("invoice_type"));
        FragmentActivity picker = open(InvoiceTemplateActivity.class.getName(), pick.intent);
        waitForRequests("invoice/template_list", 1);
        ListView templates = picker.findViewById(R.id.lv_template);
        assertEquals(1, templates.getAdapter().getCount());
        templates.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's finish result back to the detail screen by hand, which then asks for
        // that template's details.
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForRequests("invoice/template_detail", 1);
        assertEquals("1", sent("invoice/template_detail").get("template_id"));
        assertEquals("杭州抱抱堂食品有限公司", text(detail, R.id.edit_company_rise));
        assertEquals("finance@bbt.example", text(detail, R.id.edit_mail));
        assertEquals("91330106MA2B3C4D5E", text(detail, R.id.edit_taxpyer_num_dianzi));

        orders.performItemClick(null, 0, 0);
        assertEquals("5001", started(detail, PurchaseOrderDetailActivity.class).getStringExtra("trade_id"));

        // This bank choice is what sends sale_account 2.
        tap(detail, R.id.rb_nong_hangzhou_bank);
        tap(detail, R.id.tv_submit_order);
        assertEquals("确认提交", dialogText());
        confirmDialog();
        waitForRequests("invoice/create", 1);
        Map<String, String> request = sent("invoice/create");
        // mode 0 marks invoicing by orders, against 1 for invoicing by amount below.
        assertEquals("0", request.get("mode"));
        assertEquals("[5001, 5003]", request.get("order_ids"));
        assertEquals("0", request.get("type"));
        assertEquals("1", request.get("category"));
        assertEquals("finance@bbt.example", request.get("recipient_address"));
        assertEquals("2", request.get("sale_account"));
        Intent success = started(detail, InvoiceSuccessActivity.class);
        assertEquals("400-826-0577", success.getStringExtra("customer_phone"));
        assertTrue(detail.isFinishing());
        // After a successful create, the backend marks the first order invoiced.
        assertTrue(backend.data.getAsJsonArray("orders").get(0).getAsJsonObject().get("invoiced").getAsBoolean());

        FragmentActivity history = history("2", "1");
        TextView first = laidOutRow(historyList(history), 0).itemView.findViewById(R.id.tv_price_sum);
        // The new invoice appears as the first history row with the same 740.00 total.
        assertEquals("￥740.00", first.getText().toString());
    }

    /**
     * requests is the running total of create requests, including refused ones, so each call
     * passes one more than the one before.
     */
    private static void submit(FragmentActivity detail, int requests) {
        tap(detail, R.id.tv_submit_order);
        confirmDialog();
        waitForRequests("invoice/create", requests);
    }

    @Test
    public void invoiceByAmountSendsTheTypedAmountAndNeedsCompanyAndAmount() {
        FragmentActivity detail = open(InvoiceDetailActivity.class.getName(),
                intent(InvoiceDetailActivity.class, "where", "2", "type", "2", "seller_type", "1"));
        // Invoicing by amount shows a reminder toast as soon as the screen opens.
        assertTrue(toastShown("按金额开票时，请在备注中注明开票明细，谢谢!"));
        waitForRequests("invoice/get_orders", 1);
        // With no orders, an empty list is still requested.
        assertEquals("[]", sent("invoice/get_orders").get("order_ids"));
        assertEquals(View.GONE, detail.findViewById(R.id.order_num_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_price_layout).getVisibility());
        assertTrue(detail.findViewById(R.id.tv_order_price) instanceof EditText);
        type(detail, R.id.tv_order_price, "1888.00");
        // Remembered so the test can show that refused submissions store nothing and the accepted
        // one is appended at this index.
        int invoices = backend.data.getAsJsonArray("invoices").size();

        submit(detail, 1); // no company: refused
        type(detail, R.id.edit_company_rise, "杭州星光影城有限公司");
        type(detail, R.id.tv_order_price, "");
        submit(detail, 2); // no amount: refused
        assertFalse(detail.isFinishing());
        assertEquals(invoices, backend.data.getAsJsonArray("invoices").size());

        type(detail, R.id.tv_order_price, "1888.00");
        submit(detail, 3);
        assertEquals("1", sent("invoice/create").get("mode"));
        // The typed amount goes out as price_sum, and no order ids are sent.
        assertEquals("1888.00", sent("invoice/create").get("price_sum"));
        assertNull(sent("invoice/create").get("order_ids"));
        assertTrue(detail.isFinishing());
        JsonObject kept = backend.data.getAsJsonArray("invoices").get(invoices).getAsJsonObject();
        assertEquals("1888.00", kept.get("price_sum").getAsString());
    }

    @Test
    public void templateCreatedThenEditedAsksBeforeSwitchingFromAFilledAddress() {
        FragmentActivity create = open(CreateEditTemplateActivity.class.getName(),
                intent(CreateEditTemplateActivity.class, "router", "create"));
        assertEquals("新建模板", text(create, R.id.tv_title));
        type(create, R.id.edit_company_rise, "杭州抱抱堂食品有限公司");
        type(create, R.id.edit_taxpyer_num, "91330106MA2B3C4D5E");
        // Nothing has been typed into the address yet, so switching to paper asks nothing and
        // relabels the field for a postal address.
        tap(create, R.id.checkbox_zhizhi);
        assertNull(dialog());
        assertEquals("邮寄地址:", text(create, R.id.tv_mail_address));
        type(create, R.id.edit_e_mail, "文一西路1号");
        // Special and ordinary exclude each other, so checking one unchecks the other.
        tap(create, R.id.checkbox_zhuanyong);
        assertFalse(checked(create, R.id.checkbox_putong));
        tap(create, R.id.tv_save);
        waitForRequests("invoice/template_save", 1);
        Map<String, String> saved = sent("invoice/template_save");
        // No id marks a new template, while the edit below sends id 3.
        assertNull(saved.get("id"));
        assertEquals("1", saved.get("type"));
        assertEquals("0", saved.get("category"));
        assertEquals("文一西路1号", saved.get("recipient_address"));
        // A paper template sends recipient_address and no email.
        assertNull(saved.get("email"));
        assertTrue(create.isFinishing());
        assertEquals(0, shadowOf(create).getResultCode());
        // The screen finishes with result code 0 and a result intent that names
        // InvoiceMangeActivity.
        assertEquals(InvoiceMangeActivity.class.getName(), shadowOf(create).getResultIntent().getComponent().getClassName());

        FragmentActivity edit = open(CreateEditTemplateActivity.class.getName(),
                intent(CreateEditTemplateActivity.class, "router", "edit", "id", "3"));
        waitForRequests("invoice/template_detail", 1);
        assertEquals("编辑模板", text(edit, R.id.tv_title));
        assertEquals("杭州抱抱堂食品有限公司", text(edit, R.id.edit_company_rise));
        assertEquals("91330106MA2B3C4D5E", text(edit, R.id.edit_taxpyer_num));
        assertTrue(checked(edit, R.id.checkbox_zhuanyong));
        assertTrue(checked(edit, R.id.checkbox_zhizhi));
        assertEquals("文一西路1号", text(edit, R.id.edit_e_mail));

        tap(edit, R.id.checkbox_dianzi);
        // Switching kind with an address already filled asks first and keeps the text until the
        // switch is confirmed.
        assertEquals(edit.getString(R.string.tip_invoice_address_email), dialogText());
        assertEquals("文一西路1号", text(edit, R.id.edit_e_mail));
        confirmDialog();
        // Confirming clears the field and relabels it for email.
        assertEquals("", text(edit, R.id.edit_e_mail));
        assertEquals("电子邮箱:", text(edit, R.id.tv_mail_address));
        type(edit, R.id.edit_e_mail, "tax@bbt.example");
        tap(edit, R.id.tv_save);
        waitForRequests("invoice/template_save", 2);
        assertEquals("3", sent("invoice/template_save").get("id"));
        JsonObject template = backend.data.getAsJsonArray("invoice_templates").get(2).getAsJsonObject();
        assertEquals(1, template.get("category").getAsInt());
        assertEquals("tax@bbt.example", template.get("email").getAsString());
    }

    @Test
    public void historyPagesShowsEmptyAndOpensARow() {
        FragmentActivity screen = history("2", "1");
        InvoiceHistoryTemplateActivity history = (InvoiceHistoryTemplateActivity) screen;
        RecyclerView list = historyList(screen);
        // The first page holds 10 rows and is requested as page 1.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("1", sent("invoice/ls").get("page"));
        assertEquals("1", sent("invoice/ls").get("seller_type"));
        history.onLoadMore(null);
        waitForRequests("invoice/ls", 2);
        assertEquals("2", sent("invoice/ls").get("page"));
        // Page 2 adds 1 row, to 11. The next load adds none, and a refresh requests page 1 again,
        // back to 10 rows.
        assertEquals(11, list.getAdapter().getItemCount());
        history.onLoadMore(null);
        waitForRequests("invoice/ls", 3);
        assertEquals(11, list.getAdapter().getItemCount());
        history.onRefresh(null);
        waitForRequests("invoice/ls", 4);
        assertEquals("1", sent("invoice/ls").get("page"));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty_view).getVisibility());

        // A row can only be clicked after layout; the click opens that invoice's detail by id.
        laidOutRow(list, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", started(screen, InvoiceHistoryDetailActivity.class).getStringExtra("invoice_id"));

        FragmentActivity none = history("1", "2");
        // For these object and seller types the list is empty, so the empty view shows and the
        // list hides.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals(View.GONE, historyList(none).getVisibility());
    }

    @Test
    public void successShowsThePhoneAndRoutesByAccount() {
        Intent intent = intent(InvoiceSuccessActivity.class, "customer_phone", "400-826-0577", "object_type", "2", "seller_type", "1");
        // The account signed in decides where 开票记录 and back lead, and the same intent is reused
        // for each account.
        signIn("17", "2");
        FragmentActivity main = open(InvoiceSuccessActivity.class.getName(), intent);
        assertEquals("递交成功", text(main, R.id.tv_title));
        assertTrue(text(main, R.id.tv_success).endsWith("拨打客服电话400-826-0577"));
        tap(main, R.id.invoice_note);
        Intent history = started(main, InvoiceHistoryActivity.class);
        assertEquals("2", history.getStringExtra("object_type"));
        assertEquals("1", history.getStringExtra("seller_type"));
        // Opening the history leaves the success screen open; going back finishes it.
        assertFalse(main.isFinishing());
        tap(main, R.id.tv_back_invoice);
        started(main, MainActivity.class);
        assertTrue(main.isFinishing());

        signIn("19", "0");
        FragmentActivity single = open(InvoiceSuccessActivity.class.getName(), intent);
        tap(single, R.id.invoice_note);
        started(single, InvoiceHistoryTemplateActivity.class);
        // The hardware back key takes the same route as the back button.
        single.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(single, SingleMainActivity.class);
        assertTrue(single.isFinishing());

        signIn("19", "1");
        FragmentActivity zd = open(InvoiceSuccessActivity.class.getName(), intent);
        tap(zd, R.id.tv_back_invoice);
        // For this account, back only finishes the screen and starts nothing.
        assertNull(shadowOf(zd).getNextStartedActivity());
        assertTrue(zd.isFinishing());
    }

    /** Runs the step and checks it said the offline toast once more. */
    private static void assertSaysOffline(Runnable step) {
        // Counting toasts before and after shows that the step raised exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        step.run();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(toastShown(OFFLINE));
    }

    @Test
    public void offlineEachRequestSaysSoAndSendsNothing() {
        // With no active network, every screen shows the offline toast instead of sending a
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // One-element arrays let the lambdas hand back the screens they open.
        FragmentActivity[] detail = new FragmentActivity[1];
        assertSaysOffline(() -> detail[0] = byOrders("5003"));
        assertSaysOffline(() -> {
            tap(detail[0], R.id.tv_submit_order);
            confirmDialog();
        });
        tap(detail[0], R.id.tv_other_title);
        Intent pick = shadowOf(detail[0]).getNextStartedActivityForResult().intent;
        // Result code 2 with a template_id stands for a picked template, which triggers a detail
        // request that is refused offline.
        assertSaysOffline(() -> shadowOf(detail[0]).receiveResult(pick, 2, new Intent().putExtra("template_id", "1")));
        assertSaysOffline(() -> open(InvoiceTemplateActivity.class.getName(),
                intent(InvoiceTemplateActivity.class, "category", "1", "invoice_type", "0")));
        FragmentActivity[] edit = new FragmentActivity[1];
        assertSaysOffline(() -> edit[0] = open(CreateEditTemplateActivity.class.getName(),
                intent(CreateEditTemplateActivity.class, "router", "edit", "id", "1")));
        assertSaysOffline(() -> tap(edit[0], R.id.tv_save));
        FragmentActivity history = open(InvoiceHistoryTemplateActivity.class.getName(), intent(InvoiceHistoryTemplateActivity.class));
        // Opening history is checked only for the toast text, not for the count of toasts.
        assertTrue(toastShown(OFFLINE));
        assertSaysOffline(() -> ((InvoiceHistoryTemplateActivity) history).onLoadMore(null));
        // No screen sent any request while offline.
        assertTrue(backend.requests.isEmpty());
    }
}
