/*
 * Robolectric tests that drive the customer-credit, entrust-list and entrust-detail activities
 * against StubServer data. Each test logs in, sets fields on F, builds an activity and waits for
 * its list to fill. It then checks row texts, the activity started by a tap, dialogs, and the
 * entrust states the server has stored. The static helpers turn an XListView's adapter into
 * data-row counts, views and texts, and EntrustQueryTest reuses rows and rowTexts.
 */
package com.example.achc.achcywapptest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;

public class EntrustListTest extends AppTestBase {

    /** The rows an XListView shows, without its header and footer. */
    static int rows(ListView list) {
        // For example, an adapter count of 8 means 6 data rows.
        return list.getAdapter().getCount() - 2;
    }

    static View row(ListView list, int index) {
        // index + 1 skips the header at adapter position 0; the adapter is given no view to reuse,
        // and tests call this again after a change rather than keep an older view.
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** The texts of the list's rows: level 1 and 2 titles, and the level 3 entrust numbers. */
    static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            View row = row(list, i);
            // Ids a row lacks are skipped, so each row adds only the text of its own level; trim
            // removes leading and trailing whitespace.
            int[] ids = {R.id.title_level1, R.id.title_level2, R.id.etl_frmno};
            for (int id : ids) {
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString().trim());
                }
            }
        }
        return texts;
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // if nothing was started, the result is null and getComponent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Logs in and sets the four F fields before building, because setup runs onCreate through
     * onResume in a single call.
     */
    private static SelectEntrustActivity entrusts(int category, String khdh, String yddd, String ddNo) throws Exception {
        loginAs(USER, PASSWORD);
        F.category = category;
        F.khdh = khdh;
        F.yddd = yddd;
        F.ddNo = ddNo;
        return Robolectric.buildActivity(SelectEntrustActivity.class).setup().get();
    }

    private static String state(String frmno) {
        // Reads the first user's entrusts from the server's live data, so it shows what cancel
        // requests changed; null means no entrust has that number.
        for (JsonElement entrust : StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("entrusts")) {
            if (entrust.getAsJsonObject().get("frmno").getAsString().equals(frmno)) {
                return entrust.getAsJsonObject().get("state").getAsString();
            }
        }
        return null;
    }

    @Test
    public void customerCreditOpensItsDetail() throws Exception {
        loginAs(USER, PASSWORD);
        // With clickpage 1, the test expects tvListview to fill with two customer rows.
        F.clickpage = 1;
        CustomJcListActivity list = Robolectric.buildActivity(CustomJcListActivity.class).setup().get();
        waitFor(() -> rows(list.tvListview) == 2);
        // Adapter position 2 is the second data row, after the header; tapping it is expected to
        // put that customer's number into F.khdh.
        list.tvListview.performItemClick(null, 2, 0);
        assertEquals(CustomJcDetailListActivity.class.getName(), startedClass(list));
        assertEquals("0000100002", F.khdh);

        // Robolectric only records the started intent, so the detail screen is built here by hand
        // with the F values the tap left.
        CustomJcDetailListActivity detail = Robolectric.buildActivity(CustomJcDetailListActivity.class).setup().get();
        assertEquals("户头名称：江南水泥经销部", ((TextView) detail.findViewById(R.id.tv_khname)).getText().toString());
        assertEquals("客户代号：0000100002", ((TextView) detail.findViewById(R.id.tv_khdh)).getText().toString());
        assertEquals("可开单余额：200000.00", ((TextView) detail.findViewById(R.id.tv_kkdye)).getText().toString());
        assertEquals("已开委托余额：30000.00", ((TextView) detail.findViewById(R.id.tv_ykwtye)).getText().toString());
    }

    /**
     * With clickpage 2 and category 1, the same screen offers a place list and an order-number
     * search, and each choice leads to the entrust list.
     */
    @Test
    public void placeAndOrderNumberEachListTheirEntrusts() throws Exception {
        loginAs(USER, PASSWORD);
        F.clickpage = 2;
        F.category = 1;
        CustomJcListActivity choose = Robolectric.buildActivity(CustomJcListActivity.class).setup().get();
        waitFor(() -> rows(choose.tvListyddd) == 2);
        // Position 2 picks the second place; the tap is expected to set F.yddd and clear F.khdh,
        // so the entrust screen filters by place alone.
        choose.tvListyddd.performItemClick(null, 2, 0);
        assertEquals(SelectEntrustActivity.class.getName(), startedClass(choose));
        assertEquals("苏州工地", F.yddd);
        assertEquals("", F.khdh);
        SelectEntrustActivity byPlace = Robolectric.buildActivity(SelectEntrustActivity.class).setup().get();
        waitFor(() -> rows(byPlace.tvSelview) > 0);
        assertEquals(3, rows(byPlace.tvSelview));
        // Three rows are one level 1 title, one order title and one entrust, so text 2 is that
        // entrust's number.
        assertEquals("*0006", rowTexts(byPlace.tvSelview).get(2));

        // A partial order number, which the search is expected to match to exactly one order.
        choose.ddno.setText("1101");
        choose.wtdsearch.performClick();
        waitFor(() -> rows(choose.tvListddno) == 1);
        // Position 1 is the only data row; choosing by order clears F.yddd.
        choose.tvListddno.performItemClick(null, 1, 0);
        assertEquals(SelectEntrustActivity.class.getName(), startedClass(choose));
        assertEquals("DD20261101", F.ddNo);
        assertEquals("", F.yddd);
        SelectEntrustActivity byOrder = Robolectric.buildActivity(SelectEntrustActivity.class).setup().get();
        waitFor(() -> rows(byOrder.tvSelview) > 0);
        // Four rows matches the grouping test below: a level 1 title, the order title and its two
        // entrusts.
        assertEquals(4, rows(byOrder.tvSelview));
    }

    @Test
    public void groupedListKeepsEveryOrderAndEntrustAndOpensTheTappedOne() throws Exception {
        // Category 1 with only a customer number lists that customer's entrusts, grouped under
        // place and order titles.
        SelectEntrustActivity sent = entrusts(1, "0000100001", "", "");
        waitFor(() -> rows(sent.tvSelview) > 0);
        List<String> texts = rowTexts(sent.tvSelview);
        assertEquals("▽ 华东建材有限公司/南京仓库", texts.get(0));
        assertEquals("▽ DD20261101", texts.get(1));
        assertEquals("*0001", texts.get(2));
        assertEquals("*0002", texts.get(3));
        assertEquals("▽ DD20261102", texts.get(4));
        assertEquals("*0003", texts.get(5));
        // Six texts are one level 1 title, two order titles and three entrusts, so no order or
        // entrust is lost in grouping.
        assertEquals(6, texts.size());

        // Position 2 is the first order title, which opens nothing; position 4 is the second
        // entrust under it.
        sent.tvSelview.performItemClick(null, 2, 0);
        assertNull(shadowOf(sent).getNextStartedActivity());
        sent.tvSelview.performItemClick(null, 4, 0);
        assertEquals(SendOrderDescActivity.class.getName(), startedClass(sent));
        // The tap is expected to store the full number of the tapped entrust.
        assertEquals("WT2026110002", F.frmNo);
    }

    @Test
    public void cancelCheckedEntrustsAndOneByItsButton() throws Exception {
        // Category 3 builds the same grouped list, with a checkbox and a cancel button on each
        // entrust row.
        SelectEntrustActivity cancel = entrusts(3, "0000100001", "", "");
        waitFor(() -> rows(cancel.tvSelview) == 6);
        View first = row(cancel.tvSelview, 2);
        int width = cancel.getResources().getDisplayMetrics().widthPixels;
        // Measures the row at full screen width with unbounded height, so getLineCount reflects
        // real wrapping; one line means the station text fits on the row.
        first.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TextView station = (TextView) first.findViewById(R.id.etl_zydd);
        assertEquals("江宁站/YD001", station.getText().toString());
        assertEquals(1, station.getLineCount());
        // With nothing checked, the toolbar action only shows a toast.
        cancel.toolbarRightFrame.performClick();
        assertEquals("您还没有选中任何数据！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(cancel.tvSelview, 2).findViewById(R.id.chb_select_way_point)).performClick();
        ((CheckBox) row(cancel.tvSelview, 5).findViewById(R.id.chb_select_way_point)).performClick();
        // Rows 2 and 5 are the entrusts numbered 0001 and 0003, which sit under different orders.
        cancel.toolbarRightFrame.performClick();
        // Confirming sends the cancel request; the list is then expected to reload without the two
        // entrusts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three rows are left: the level 1 title, the first order title and its remaining entrust;
        // the second order's title goes with its only entrust.
        waitFor(() -> rows(cancel.tvSelview) == 3);
        assertEquals("*0002", rowTexts(cancel.tvSelview).get(2));
        // The stored state of each cancelled entrust is expected to become 10.
        assertEquals("10", state("WT2026110001"));
        assertEquals("10", state("WT2026110003"));

        // The last entrust's own button opens a confirmation naming its number.
        row(cancel.tvSelview, 2).findViewById(R.id.etl_fszx).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("WT2026110002"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no entrusts left, the empty-list text is expected to show.
        waitFor(() -> cancel.tvNodata2.getVisibility() == View.VISIBLE);
        assertEquals(cancel.getString(R.string.se_warning1), cancel.tvNodata2.getText().toString());
        assertEquals("10", state("WT2026110002"));
    }

    @Test
    public void detailShowsTheEntrust() throws Exception {
        loginAs(USER, PASSWORD);
        // Only F.frmNo picks the entrust; the detail text arrives asynchronously, so the test
        // waits for it to be non-empty.
        F.frmNo = "WT2026110004";
        SendOrderDescActivity detail = Robolectric.buildActivity(SendOrderDescActivity.class).setup().get();
        TextView desc = (TextView) detail.findViewById(R.id.tv_orderdesc);
        waitFor(() -> desc.getText().length() > 0);
        // startsWith checks the first four lines and leaves any later lines unchecked.
        assertTrue(desc.getText().toString().startsWith("委托单号：WT2026110004\n客户代号：0000100002\n客户名称：江南水泥经销部\n预达地点：苏州工地"));
    }

    /**
     * Waits for a dialog, checks its title, confirms it and expects the login screen to start.
     * reset then clears the recorded latest dialog, so the next call waits for a new dialog
     * instead of finding this one.
     */
    private static void assertSessionDialog(Activity screen, String title) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loginPageActivity.class.getName(), startedClass(screen));
        ShadowAlertDialog.reset();
    }

    @Test
    public void staleTokenAndExpiredPasswordShowTheirDialogs() throws Exception {
        // A second login is expected to make the server refuse the first token; putting that token
        // back into F makes the next screen's request use it.
        loginAs(USER, PASSWORD);
        String token = F.token;
        loginAs(USER, PASSWORD);
        F.token = token;
        F.clickpage = 1;
        assertSessionDialog(Robolectric.buildActivity(CustomJcListActivity.class).setup().get(), "异地登录提醒");

        // This user has its own password; the test expects each screen below to answer with the
        // expired-password dialog.
        loginAs(EXPIRED_USER, "old123");
        F.frmNo = "WT2026110001";
        // One login serves all three screens, because each dialog is confirmed and reset before
        // the next screen is built.
        assertSessionDialog(Robolectric.buildActivity(SendOrderDescActivity.class).setup().get(), "密码过期提醒");
        F.category = 1;
        assertSessionDialog(Robolectric.buildActivity(SelectEntrustActivity.class).setup().get(), "密码过期提醒");
        assertSessionDialog(Robolectric.buildActivity(CustomJcListActivity.class).setup().get(), "密码过期提醒");
    }
}
