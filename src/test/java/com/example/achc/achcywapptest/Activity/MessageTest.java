package com.example.achc.achcywapptest.Activity;

import static com.example.achc.achcywapptest.Activity.EntrustListTest.row;
import static com.example.achc.achcywapptest.Activity.EntrustListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MessageTest extends AppTestBase {

    private static long dispatcherThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void messagesAreListedAndATapOpensItsEntrust() throws Exception {
        loginAs(USER, PASSWORD);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> rows(activity.tvMessagelist) == 2);
        View second = row(activity.tvMessagelist, 1);
        assertEquals("WT2026110003", ((TextView) second.findViewById(R.id.tv_messagetitle)).getText().toString());
        assertEquals("提货量由20吨改为25吨", ((TextView) second.findViewById(R.id.tv_messagecontent)).getText().toString());

        // loading more again stops its footer and starts no further request queue
        long dispatchers = dispatcherThreads();
        TextView footer = (TextView) row(activity.tvMessagelist, rows(activity.tvMessagelist));
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("加载更多", footer.getText().toString());
        assertEquals(dispatchers, dispatcherThreads());

        activity.tvMessagelist.performItemClick(null, 2, 0);
        assertEquals(SendOrderDescActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("WT2026110003", F.frmNo);
    }
}
