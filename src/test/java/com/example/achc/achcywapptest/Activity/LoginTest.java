package com.example.achc.achcywapptest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.achc.achcywapptest.R;
import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.SharedPfUtils;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backend.StubServer;

public class LoginTest extends AppTestBase {

    private static loginPageActivity startLogin() {
        return Robolectric.buildActivity(loginPageActivity.class).setup().get();
    }

    private static void logIn(loginPageActivity activity, String mobile, String password) {
        activity.etName.setText(mobile);
        activity.etPwd.setText(password);
        activity.login.performClick();
    }

    @Test
    public void loginFetchesHomeDataThenOpensHomeAndIsRemembered() throws Exception {
        F.token = "";
        F.paomadeng = "";
        F.Checkmessage = "";
        loginPageActivity activity = startLogin();
        logIn(activity, USER, PASSWORD);
        waitFor(() -> !F.token.isEmpty() && !F.paomadeng.isEmpty() && !F.Checkmessage.isEmpty() && "150000.00".equals(F.pushByfh));

        assertEquals(USER, F.phone);
        assertEquals("张三", F.usernname);
        assertEquals("zhangsan@example.com", F.email);
        assertEquals("700000.00", F.pushKkd);
        assertEquals("90.00", F.pushZrfh);
        assertEquals("35.00", F.pushYkwt);
        assertTrue(F.paomadeng.startsWith("1、11月20日出厂P.O 42.5的7天强度已出 2、"));
        assertTrue(F.paomadeng.contains("3、"));
        assertTrue(F.Checkmessage.contains("到期"));
        assertEquals(F.token, SharedPfUtils.getPreferencesUtils("AccountInfo").getString(activity, "token"));
        assertEquals("张三", SharedPfUtils.getPreferencesUtils("AccountInfo").getString(activity, "username"));
        assertEquals(PushManager.getInstance().getClientid(activity), F.sn);

        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(activity.isFinishing());
        assertEquals(USER, activity.getSharedPreferences("igexin", Context.MODE_PRIVATE).getString("alias", null));

        loginPageActivity next = startLogin();
        assertEquals(USER, next.etName.getText().toString());
        assertEquals(PASSWORD, next.etPwd.getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
        F.token = "";
        loginPageActivity activity = startLogin();
        logIn(activity, USER, "");
        assertEquals(activity.getString(R.string.lp_warning1), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        logIn(activity, USER, "wrong");
        waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", F.token);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheirDialogsAndPages() {
        loginPageActivity activity = startLogin();
        activity.tvForgetpwd.performClick();
        assertEquals(activity.getString(R.string.dialogmessage_1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        activity.tvLxwm.performClick();
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        int[] numbers = {R.id.telimg01, R.id.telimg02, R.id.telimg03};
        for (int i = 0; i < numbers.length; i++) {
            ((TextView) contact.findViewById(numbers[i])).performClick();
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:010-555010" + (i + 1), call.getDataString());
        }

        activity.tvJtgw.performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(activity.getString(R.string.jtgwurl), site.getDataString());

        activity.creatCount.performClick();
        assertEquals(CreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createdAccountLogsIn() throws Exception {
        String mobile = "13900000009";
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.et_mobile)).setText(mobile);
        create.findViewById(R.id.bt_getcode).performClick();
        waitFor(() -> StubServer.registCode(mobile) != null);

        ((TextView) create.findViewById(R.id.et_code)).setText(StubServer.registCode(mobile));
        ((TextView) create.findViewById(R.id.et_password)).setText("new123");
        create.findViewById(R.id.bt_regist).performClick();
        waitFor(create::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        F.token = "";
        F.Checkmessage = "";
        logIn(startLogin(), mobile, "new123");
        // a new account has no email yet and, without customers, no row of home figures
        waitFor(() -> !F.Checkmessage.isEmpty());
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(mobile, F.phone);
        assertEquals("", F.email);
    }

    @Test
    public void createRefusesEmptyFieldAndWrongCode() throws Exception {
        String mobile = "13900000008";
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        create.findViewById(R.id.bt_getcode).performClick();
        assertEquals(create.getString(R.string.cr_warning2), ShadowToast.getTextOfLatestToast());

        ((TextView) create.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) create.findViewById(R.id.et_password)).setText("new123");
        create.findViewById(R.id.bt_regist).performClick();
        assertEquals(create.getString(R.string.cr_warning1), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((TextView) create.findViewById(R.id.et_code)).setText("000000x");
        create.findViewById(R.id.bt_regist).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!create.isFinishing());
    }

    @Test
    public void crashIsRecordedThenHandedOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            startLogin();
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());
            File[] logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
            assertEquals(1, logs.length);
            assertTrue(logs[0].length() > 0);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
