package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.text;
import static com.dalvetro.huinongbao.app.Host.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.ui.user.LoginActivity;

import org.robolectric.shadows.ShadowToast;

/** The account tests' steps on the screens: asking for a code, logging in on the login screen. */
final class Account {

    private Account() {
    }

    /**
     * On the register or forgotten-password screen: types the number, taps "get code" and waits
     * for a tip or the countdown.
     */
    static void requestCode(Activity screen, String mobile) {
        type(screen, R.id.mobile, mobile);
        Host.tap(screen.findViewById(R.id.validate));
        View tips = screen.findViewById(R.id.text_tips);
        Host.settleUntil(() -> tips.isShown() && !text(screen, R.id.text_tips).isEmpty()
                || text(screen, R.id.validate).endsWith("s"));
    }

    /** Opens the login screen, types the account and password, taps login and waits for the answer. */
    static LoginActivity logIn(Intent intent, String account, String password) {
        LoginActivity login = (LoginActivity) Host.start(intent);
        type(login, R.id.mobile, account);
        type(login, R.id.pwd, password);
        Toast before = ShadowToast.getLatestToast();
        Host.tap(login.findViewById(R.id.login));
        Host.settleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != before);
        return login;
    }

    static LoginActivity logIn(String account, String password) {
        return logIn(new Intent(Host.app(), LoginActivity.class), account, password);
    }
}
