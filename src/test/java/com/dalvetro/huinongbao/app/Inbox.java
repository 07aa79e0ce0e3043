package com.dalvetro.huinongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.net.HttpUtil;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.Main;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * What the message and push tests share: other users writing through the server, the phone's
 * device id, the screens' counts and dots, and hanging up the push connection.
 */
final class Inbox {

    private Inbox() {
    }

    /** A call of the server's API in the app's protocol; its reply. */
    static JSONObject call(String path, JSONObject request) {
        try {
            String reply = HttpUtil.postParam(UrlConstants.treasureBaseUrl + path, Encryptor.encrypt(request.toString()));
            return new JSONObject(Encryptor.decrypt(new JSONObject(reply).getString("data")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user answers the question, or with a parent answer follows that up, as the app's answer screen sends it. */
    static void write(long userId, long questionId, Long parentId, String content) {
        try {
            JSONObject request = new JSONObject().put("hnUserId", userId).put("questionId", questionId).put("content", content);
            call("agriculture/saveAnswer", parentId == null ? request : request.put("parentId", parentId));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the phone a device id (ANDROID_ID), without which the app never connects for push. */
    static void phone() {
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Whether the push connection is registered: registerSuccess starts the heartbeats. */
    static boolean registered() {
        return BaseActivity.messageHandler.hasMessages(20180808);
    }

    /** Logs out quietly and closes the push connection, so that nothing of it outlives the test. */
    static void hangUp() {
        AppContext.getInstance().setMember(null);
        HearbeatService.connection.getTransport().stop();
        HearbeatService.hub = null;
    }

    /** Main on its Mine tab, once the unread count the home tab asks for a second after it opens has come. */
    static Main mineTab() {
        Main main = Host.start(Main.class);
        Host.idle(1000);
        Host.settle(Host.REPLY_MILLIS);
        Host.tap(main.findViewById(R.id.tab_mine));
        Host.settle(Host.REPLY_MILLIS);
        return main;
    }

    /** The Mine tab's tip, or null while it is hidden. */
    static String tip(Main main) {
        return shown(((ViewGroup) main.findViewById(R.id.tab_mine)).getChildAt(1));
    }

    /** The title bar's count, or null while it is hidden. */
    static String count(Activity screen) {
        return shown(screen.findViewById(R.id.msg_count));
    }

    /** The text the view shows, or null while it is hidden. */
    private static String shown(View view) {
        return view.isShown() ? Host.text(view) : null;
    }

    /** Which of the message centre's three tabs show their dot. */
    static List<Boolean> dots(Activity centre) {
        List<Boolean> dots = new ArrayList<>();
        for (int id : new int[] { R.id.radio1_img, R.id.radio2_img, R.id.radio3_img }) {
            dots.add(centre.findViewById(id).isShown());
        }
        return dots;
    }

    /** Whether the message list's row (header rows not counted) shows the unread dot. */
    static boolean unread(Activity centre, int row) {
        return Host.row(centre.findViewById(R.id.list_view), row).findViewById(R.id.new_message).getVisibility() == View.VISIBLE;
    }

    /** The notification the app shows (id 1), or null. */
    static Notification notification() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }
}
