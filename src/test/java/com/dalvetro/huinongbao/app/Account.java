package com.dalvetro.huinongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.ui.user.LoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account tests' steps: typing, waiting for the server, the toast shown, the code "texted". */
final class Account {

    private Account() {
    }

    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets server replies come back until the condition holds (at most 5 s). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.settle(50);
        }
    }

    /** Waits for the app to start a screen, and starts it (null if it started none). */
    static Activity next() {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return Host.follow();
    }

    /** The text of the app's latest toast (CustomToast: a view with android:id/message), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The last code the stand-in's SMS gateway "texted" to the number. */
    static String smsCode(String mobile) {
        try (InputStream in = new URL("http://" + Stubs.address() + "/__stub/sms?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On the register or forgotten-password screen: types the number, taps "get code" and waits
     * for a tip or the countdown.
     */
    static void requestCode(Activity screen, String mobile) {
        type(screen, R.id.mobile, mobile);
        Host.tap(screen.findViewById(R.id.validate));
        View tips = screen.findViewById(R.id.text_tips);
        await(() -> tips.isShown() && !text(screen, R.id.text_tips).isEmpty()
                || text(screen, R.id.validate).endsWith("s"));
    }

    /** Opens the login screen, types the account and password, taps login and waits for the answer. */
    static LoginActivity logIn(Intent intent, String account, String password) {
        LoginActivity login = (LoginActivity) Host.start(intent);
        type(login, R.id.mobile, account);
        type(login, R.id.pwd, password);
        Toast before = ShadowToast.getLatestToast();
        Host.tap(login.findViewById(R.id.login));
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != before);
        return login;
    }

    static LoginActivity logIn(String account, String password) {
        return logIn(new Intent(app(), LoginActivity.class), account, password);
    }
}
