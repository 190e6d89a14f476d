package com.example.achc.achcywapptest.Activity;

import static com.example.achc.achcywapptest.Activity.EntrustListTest.row;
import static com.example.achc.achcywapptest.Activity.EntrustListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.SharedPfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import backend.StubServer;

public class StatementTest extends AppTestBase {

    private static DuizhangdanActivity statement() throws Exception {
        loginAs(USER, PASSWORD);
        DuizhangdanActivity activity = Robolectric.buildActivity(DuizhangdanActivity.class).setup().get();
        waitFor(() -> activity.items != null);
        return activity;
    }

    private static void chooseCustomer(DuizhangdanActivity activity, int index) {
        activity.btnXz1.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(index);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(DuizhangdanActivity activity, String ym) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.etYearmonth.setText(ym);
        activity.btSearch.performClick();
    }

    /** Group, second-level or third-level title with its figure. */
    private static String line(ThirdModel model) {
        return model.getTitle() + " " + model.getRightdata();
    }

    @Test
    public void chosenCustomerAndMonthShowTheThreeLevels() throws Exception {
        DuizhangdanActivity activity = statement();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyyMM").format(lastMonth.getTime()), activity.etYearmonth.getText().toString());

        chooseCustomer(activity, 0);
        assertEquals("华东建材有限公司/0000100001", activity.etCustomN.getText().toString());
        activity.btnyearmonth.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202611", activity.etYearmonth.getText().toString());

        activity.btSearch.performClick();
        ExpandableListAdapter tree = activity.lv.getExpandableListAdapter();
        waitFor(() -> tree.getGroupCount() > 0);
        assertEquals(5, tree.getGroupCount());
        assertEquals("期初余额 7000.00", line((FirstModel) tree.getGroup(0)));
        assertEquals("本月发货 19500.00", line((FirstModel) tree.getGroup(1)));
        assertEquals("本月回款 10000.00", line((FirstModel) tree.getGroup(2)));
        assertEquals("期末余额 16500.00", line((FirstModel) tree.getGroup(3)));
        assertEquals(2, tree.getChildrenCount(1));
        SecondModel order = (SecondModel) tree.getChild(1, 0);
        assertEquals("DD20261101 15000.00", line(order));
        assertEquals("2026-11-03 9000.00", line(order.getListThirdModel().get(0)));
        assertEquals("2026-11-08 6000.00", line(order.getListThirdModel().get(1)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_dzd).getVisibility());
    }

    @Test
    public void noCustomerOrNoStatementIsSaid() throws Exception {
        DuizhangdanActivity activity = statement();
        activity.btSearch.performClick();
        assertEquals(activity.getString(R.string.bd_warning15), ShadowToast.getTextOfLatestToast());

        chooseCustomer(activity, 1);
        search(activity, "202610");
        waitFor(() -> activity.findViewById(R.id.ll_dzd).getVisibility() == View.VISIBLE);
        assertEquals("该客户202610没有对账单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.lv.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void failedRequestClosesTheProgress() throws Exception {
        DuizhangdanActivity activity = statement();
        chooseCustomer(activity, 0);
        search(activity, "202611");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the server drops the connection of every statement request from here on
        StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().remove("ledger");
        search(activity, "202610");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.tvListview.performItemClick(null, 1, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastFiveQueriesAreKeptAndATapRunsOneAgain() throws Exception {
        DuizhangdanActivity activity = statement();
        chooseCustomer(activity, 0);
        String[] months = {"202606", "202607", "202608", "202609", "202610", "202611", "202611"};
        for (String month : months) {
            search(activity, month);
        }
        assertEquals(5, rows(activity.tvListview));
        assertEquals("华东建材有限公司/0000100001   202607",
                ((TextView) row(activity.tvListview, 0).findViewById(R.id.tv_querydzdname)).getText().toString());
        String kept = SharedPfUtils.getPreferencesUtils("AccountInfo").getString(activity, F.phone);

        DuizhangdanActivity again = statement();
        assertEquals(5, rows(again.tvListview));
        assertEquals(kept, SharedPfUtils.getPreferencesUtils("AccountInfo").getString(again, F.phone));
        again.tvListview.performItemClick(null, 5, 0);
        ExpandableListAdapter tree = again.lv.getExpandableListAdapter();
        waitFor(() -> tree.getGroupCount() > 0);
        assertEquals("期末余额 16500.00", line((FirstModel) tree.getGroup(3)));
    }
}
