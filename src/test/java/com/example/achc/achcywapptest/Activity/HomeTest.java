package com.example.achc.achcywapptest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StubServer;

public class HomeTest extends AppTestBase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void assertOpens(HomeActivity home, int button, Class<?> page) {
        home.findViewById(button).performClick();
        assertEquals(page.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsLoginFiguresAndOpensEachScreenInItsMode() throws Exception {
        loginAs(USER, PASSWORD);
        F.pushKkd = "700000.00";
        F.paomadeng = "1、新化验单 ";
        F.Checkmessage = "您的密码将于2027-01-30到期";
        F.colour = "#2E7D32";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.home_kkd, "700000.00"), text(home, R.id.tv_kkd));
        assertEquals("1、新化验单 ", text(home, R.id.tv_paomadeng));
        assertEquals("您的密码将于2027-01-30到期", text(home, R.id.tv_checkmessage));

        assertOpens(home, R.id.bt_customjc, CustomJcListActivity.class);
        assertEquals(1, (int) F.clickpage);
        assertOpens(home, R.id.bt_sent, CustomJcListActivity.class);
        assertEquals(2, (int) F.clickpage);
        assertEquals(1, (int) F.category);
        assertOpens(home, R.id.bt_entrustquery, SelectEntrustActivity.class);
        assertEquals(2, (int) F.category);
        assertOpens(home, R.id.bt_cancel, CustomJcListActivity.class);
        assertEquals(2, (int) F.clickpage);
        assertEquals(3, (int) F.category);
        assertOpens(home, R.id.bt_dzd, DuizhangdanActivity.class);
        assertOpens(home, R.id.bt_hyd, HuayandanListActivity.class);
        assertOpens(home, R.id.bt_message, MessageActivity.class);
    }

    /** Starts home with a newer server version at that address and accepts the notice. */
    private static HomeActivity acceptNewerVersion(String address) throws Exception {
        JsonObject version = StubServer.data().getAsJsonObject("version");
        version.addProperty("v_number", 2);
        version.addProperty("v_address", address);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(version.get("v_meno").getAsString(), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return home;
    }

    @Test
    public void newerVersionIsDownloadedFromItsAddressAndInstalled() throws Exception {
        File apk = new File("/sdcard/updateAPK/apkName.apk");
        apk.delete();
        HomeActivity home = acceptNewerVersion("http://download.example/zcm/app-V2.0.apk");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        assertEquals(StubServer.data().get("apk").getAsString(), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedDownloadClosesTheProgress() throws Exception {
        HomeActivity home = acceptNewerVersion("http://download.example:81/zcm/app-V2.0.apk");
        waitFor(() -> "网络断开，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(HomeActivity.class).setup();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
