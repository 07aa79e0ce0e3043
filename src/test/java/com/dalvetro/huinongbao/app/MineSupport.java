package com.dalvetro.huinongbao.app;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.entity.HnUserDTO;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the Mine tab, settings and update share: a logged-in user, toasts, dialogs. */
final class MineSupport {

    private MineSupport() {
    }

    /** Logs in the seeded user 1 (stubs/server/data/users.json) as the login screen leaves it. */
    static AppContext logIn() {
        HnUserDTO user = new HnUserDTO();
        user.setHnUserId(1L);
        user.setLinkMan("王建国");
        MemberDTO member = new MemberDTO();
        member.setHnUserId(1L);
        member.setUserAccount("13800000001");
        member.setUserDto(user);
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.setMember(member);
        return app;
    }

    /** The text of the latest toast, also of the app's own CustomToast (a view with android:id/message). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the app run, its requests come back, until the condition holds (at most 10 s). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain");
            }
            Host.settle(50);
        }
    }

    /** The latest dialog, once it is a CustomDialog that shows. */
    static Dialog dialog() {
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest CustomDialog. */
    static String content() {
        return ((TextView) dialog().findViewById(R.id.content)).getText().toString();
    }

    /** The text of the latest CustomDialog, after tapping its button of that id. */
    static String answer(int button) {
        String content = content();
        Host.tap(dialog().findViewById(button));
        return content;
    }
}
