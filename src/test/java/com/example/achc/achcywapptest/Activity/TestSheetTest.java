package com.example.achc.achcywapptest.Activity;

import static com.example.achc.achcywapptest.Activity.EntrustListTest.row;
import static com.example.achc.achcywapptest.Activity.EntrustListTest.rowTexts;
import static com.example.achc.achcywapptest.Activity.EntrustListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import backend.StubServer;

public class TestSheetTest extends AppTestBase {

    @Test
    public void sheetsAreGroupedByDateAndProductWithTheirDetails() throws Exception {
        loginAs(USER, PASSWORD);
        HuayandanListActivity activity = Robolectric.buildActivity(HuayandanListActivity.class).setup().get();
        waitFor(() -> rows(activity.tvOrderlist) > 0);
        assertEquals(Arrays.asList("2026-11-20", "P.O 42.5", "南京仓库", "南京仓库", "P.C 32.5", "苏州工地",
                "2026-11-06", "P.O 42.5", "南京仓库"), rowTexts(activity.tvOrderlist));
        View second = row(activity.tvOrderlist, 3);
        assertEquals("HY2026112002", ((TextView) second.findViewById(R.id.etl_khdh)).getText().toString());
        assertEquals("7天 - ", ((TextView) second.findViewById(R.id.etl_issend)).getText().toString());
        assertEquals("28天 > ", ((TextView) second.findViewById(R.id.etl_isth)).getText().toString());

        TextView footer = (TextView) row(activity.tvOrderlist, rows(activity.tvOrderlist));
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("加载更多", footer.getText().toString());
    }

    @Test
    public void noSheetsShowsTheNoDataText() throws Exception {
        StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().add("testsheets", new JsonArray());
        loginAs(USER, PASSWORD);
        HuayandanListActivity activity = Robolectric.buildActivity(HuayandanListActivity.class).setup().get();
        waitFor(() -> activity.tvNodata1.getVisibility() == View.VISIBLE);
        assertEquals("暂无化验单", activity.tvNodata1.getText().toString());
        assertEquals(0, rows(activity.tvOrderlist));
    }
}
