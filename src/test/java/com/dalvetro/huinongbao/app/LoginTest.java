/*
 * Drives the login screen under Robolectric against the stubs that Stubs.start brings up before
 * every test. Each test types into fields and taps, then lets replies land with settle or
 * settleUntil before asserting. The tests cover remembering the credentials, the rules that enable
 * the login button, the server's error text, where a login goes next depending on the intent extra
 * it was opened with, and logging out from the settings screen. Assertions read both the running
 * app's member through app().getMember() and the shared preferences or FileStorage copies, so what
 * a later start would see is checked as well.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Account.logIn;
import static com.dalvetro.huinongbao.app.Host.app;
import static com.dalvetro.huinongbao.app.Host.followWhenAsked;
import static com.dalvetro.huinongbao.app.Host.text;
import static com.dalvetro.huinongbao.app.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.common.storage.FileStorage;
import com.dalvetro.huinongbao.app.ui.AskQuestionsActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() {
        // Runs before each test, so every login below meets the seeded accounts; user 1 logs in
        // with 13800000001 and 123456, as the member id asserted after login shows.
        Stubs.start();
    }

    @Test
    public void loginSavesTheMemberAndRememberFillsTheFieldsNextTime() {
        Activity login = Host.start(LoginActivity.class);
        type(login, R.id.mobile, "13800000001");
        type(login, R.id.pwd, "123456");
        // The remember box is ticked before the login tap; the refill assertions on the second
        // screen rely on this case.
        Host.tap(login.findViewById(R.id.check_box_remind_username));
        Host.tap(login.findViewById(R.id.login));
        // The login reply arrives asynchronously, so the test waits until the activity is
        // finishing rather than for a fixed time, and only then checks the member id.
        Host.settleUntil(login::isFinishing);
        assertEquals(Long.valueOf(1), app().getMember().getHnUserId());
        assertTrue(login.isFinishing());
        // the remembered password is not stored as typed
        assertNotEquals("123456", app().getSharedPreferences("sp", 0).getString("password", ""));

        // A new LoginActivity in the same application refills the typed password although the
        // stored form differs from it, so the screen turns the stored form back into the typed
        // text.
        Activity again = Host.start(LoginActivity.class);
        assertEquals("13800000001", text(again, R.id.mobile));
        assertEquals("123456", text(again, R.id.pwd));
        // With both fields refilled, the button is enabled without any typing, under the enabling
        // rules that the next test checks.
        assertTrue(again.findViewById(R.id.login).isEnabled());
        // a password that an earlier version kept as typed is not refilled
        app().getSharedPreferences("sp", 0).edit().putString("password", "123456").commit();
        assertEquals("", text(Host.start(LoginActivity.class), R.id.pwd));
    }

    @Test
    public void loginNeedsFiveCharactersAndAValidPasswordAndAWrongOneShowsTheServersMsg() {
        Activity login = Host.start(LoginActivity.class);
        View button = login.findViewById(R.id.login);
        // With both fields empty, the button starts disabled.
        assertFalse(button.isEnabled());
        // Four characters fall below the length that the button needs, so even a valid
        // six-character password keeps it off; the eleven digits typed next enable it.
        type(login, R.id.mobile, "1380");
        type(login, R.id.pwd, "123456");
        assertFalse(button.isEnabled());
        type(login, R.id.mobile, "13800000001");
        assertTrue(button.isEnabled());
        // A password containing '!' disables the button again, so a field is rechecked on each
        // edit and not only once.
        type(login, R.id.pwd, "12345!");
        assertFalse(button.isEnabled());
        // Focus is moved into the password field and then away from it; the format tip is checked
        // after that step.
        login.findViewById(R.id.pwd).requestFocus();
        login.findViewById(R.id.mobile).requestFocus();
        assertEquals("请输入6-16位的字母、阿拉伯数字、符号", text(login, R.id.text_pwd_tips));

        // Account.logIn returns the screen it drove. With the wrong password the toast carries the
        // server's text, the screen stays open and no member is set.
        LoginActivity wrong = logIn("13800000001", "654321");
        assertEquals("密码错误", Host.toast());
        assertFalse(wrong.isFinishing());
        assertNull(app().getMember());
    }

    @Test
    public void fromTheAskButtonLoginGoesOnToAskingAndFromTheAnswerTabItAnswersOk() {
        // With the fromAskQuestion extra, the activity started after a successful login is the ask
        // screen, which followWhenAsked returns.
        logIn(new Intent(app(), LoginActivity.class).putExtra("fromAskQuestion", true), "13900000003", "123456");
        assertTrue(followWhenAsked() instanceof AskQuestionsActivity);

        // With toWaitAnswer the screen instead finishes with RESULT_OK for its caller, and
        // Host.follow returning null shows that nothing else was started.
        LoginActivity login = logIn(new Intent(app(), LoginActivity.class).putExtra("toWaitAnswer", true),
                "13900000003", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(Host.follow());
    }

    @Test
    public void logoutForgetsTheMemberAlsoOnDiskAndOpensMain() {
        logIn("13800000001", "123456");
        // The login also writes the member to FileStorage under the key "member", which the end of
        // the test expects to be gone.
        assertNotNull(FileStorage.loadObject(app(), "member"));
        Activity setting = Host.start(SystemSetting.class);
        // Logout asks for confirmation first; Host.answer taps the dialog's okay button, and only
        // then is Main started.
        Host.tap(setting.findViewById(R.id.logout));
        Host.answer(R.id.okay);
        assertTrue(Host.follow() instanceof Main);
        // Main's home tab loads its lists: their replies land within this test, not in the next one's set-up
        Host.settle(Host.REPLY_MILLIS);
        assertNull(app().getMember());
        // what the next start of the app reads
        assertNull(FileStorage.loadObject(app(), "member"));
    }
}
