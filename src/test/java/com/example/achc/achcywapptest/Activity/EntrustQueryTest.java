/*
 * Robolectric tests of the entrust query form, which is SelectEntrustActivity built after login
 * with category 2 and flag '*'. They fill the condition fields, choose a start date in the date
 * picker and a place in a chooser dialog, then run the query. They check the grouped rows and the
 * detail screen a tap opens. They also check the dialog shown when the session is refused, and
 * that checking the all button finds an entrust the default flag misses.
 */
package com.example.achc.achcywapptest.Activity;

import static com.example.achc.achcywapptest.Activity.EntrustListTest.rowTexts;
import static com.example.achc.achcywapptest.Activity.EntrustListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class EntrustQueryTest extends AppTestBase {

    private static SelectEntrustActivity queryForm() throws Exception {
        loginAs(USER, PASSWORD);
        F.category = 2;
        // Checking the all radio button later is expected to change this value.
        F.flag = "*";
        return Robolectric.buildActivity(SelectEntrustActivity.class).setup().get();
    }

    @Test
    public void conditionsNarrowTheQueryAndATapOpensTheEntrust() throws Exception {
        SelectEntrustActivity form = queryForm();
        form.etKhdh.setText("00001");
        form.etCpmc.setText("华东");
        form.btnstartdate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 10 is the eleventh month; the field is expected to
        // show it zero-padded, with slashes.
        picker.updateDate(2026, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback posted by the button click before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026/11/01", form.etStartdate.getText().toString());
        form.etEnddate.setText("2026/11/06");

        // items2 is filled from a server reply after the activity is created, so the chooser can
        // only list places once it is set.
        waitFor(() -> form.items2 != null);
        // The chooser is opened by sending a down/up touch pair to the place field.
        form.yddd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        form.yddd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("南京仓库", "苏州工地"), Arrays.asList(form.items2));
        // clickOnItem selects the first place, and the positive button applies it to the field.
        shadowOf(chooser).clickOnItem(0);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南京仓库", form.yddd.getText().toString());

        form.btQuery.performClick();
        waitFor(() -> rows(form.tvSelview) > 0);
        // The conditions narrow the result to one customer, one place and one order, which leaves
        // exactly two entrusts.
        assertEquals(Arrays.asList("▽ 华东建材有限公司/南京仓库", "▽ DD20261101", "*0001", "*0002"), rowTexts(form.tvSelview));
        // Position 4 is the second entrust row, after the header and the two title rows.
        form.tvSelview.performItemClick(null, 4, 0);
        assertEquals(SendOrderDescActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("WT2026110002", F.frmNo);
    }

    @Test
    public void refusedSessionOnQueryShowsItsDialog() throws Exception {
        SelectEntrustActivity form = queryForm();
        // Waiting for items2 lets the form's startup request finish with a valid token before the
        // token is made stale.
        waitFor(() -> form.items2 != null);
        String token = F.token;
        loginAs(USER, PASSWORD);
        F.token = token;
        form.btQuery.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("异地登录提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void expiredEntrustIsFoundOnlyWithAll() throws Exception {
        SelectEntrustActivity form = queryForm();
        form.etKhdh.setText("0000100002");
        // Within this range the default flag finds nothing for this customer.
        form.etStartdate.setText("2026/10/01");
        form.etEnddate.setText("2026/10/31");
        form.btQuery.performClick();
        waitFor(() -> form.tvNodata2.getVisibility() == View.VISIBLE);
        assertEquals(form.getString(R.string.se_warning1), form.tvNodata2.getText().toString());

        form.radioGroupflag.check(R.id.rb_all);
        assertEquals("", F.flag);
        // idleFor moves the looper clock, and with it SystemClock.uptimeMillis, two seconds ahead
        // before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.btQuery.performClick();
        waitFor(() -> rows(form.tvSelview) > 0);
        // Text 2 is the first entrust under the two titles; the empty-list text is expected to be
        // hidden again.
        assertEquals("*0005", rowTexts(form.tvSelview).get(2));
        assertEquals(View.GONE, form.tvNodata2.getVisibility());
    }
}
