/*
 * Tests the push path. After a login, HearbeatService holds a HubConnection to the stub hub, which
 * registers the user. A message written on the server is then pushed: it raises the unread counts,
 * refreshes an open message centre and posts a notification. setUp starts the stubs, resets the
 * device and calls Inbox.phone, and tearDown calls Inbox.hangUp after each test. The otherPhone
 * helper opens a second HubConnection with the app's own client classes, registers it as user 1
 * and records which hub methods it is told, which lets tests check exclusion between two phones of
 * one account. Several tests advance the clock by 10 s to reach the next heartbeat.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;

import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Connected;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.LoggingStateListener;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubConnection;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubProxy;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push connection to the hub, what a pushed message does, and logging out of it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        Stubs.start();
        Host.freshDevice();
        Inbox.phone();
    }

    @After
    public void tearDown() {
        Inbox.hangUp();
    }

    /** Logs the seeded user in on the login screen and waits for the push connection's registration. */
    private static void logIn(String account) {
        Account.logIn(account, "123456");
        // Waits on Inbox.registered rather than a fixed time, so that later writes happen only
        // once the hub knows this connection's user.
        Host.settleUntil(Inbox::registered);
    }

    @Test
    public void aLoggedInUsersStartConnectsAndRegistersAndAHeartbeatRegistersAgainWhenTheHubForgot() {
        Host.logIn(1, "13800000001", "王建国");
        // The user is logged in without the login screen, so the connection and registration
        // awaited below come from launching the app.
        Host.launch();
        Host.settleUntil(Inbox::registered);

        Stubs.start(); // the hub starts anew and knows no connection's user
        Inbox.write(2, 9, null, "种子先用药剂拌种");
        Host.settle(REPLY_MILLIS);
        // The restarted hub does not know the user, so the answer is not pushed and no
        // notification appears.
        assertNull(Inbox.notification());
        Host.idle(10000); // the next heartbeat: reRegister, RegisterAndroid
        Host.settle(REPLY_MILLIS);
        Inbox.write(2, 11, null, "选用丁草胺");
        // After the heartbeat has registered again, a second answer is pushed and notifies.
        Host.settleUntil(() -> Inbox.notification() != null);
    }

    @Test
    public void aPushedMessageRaisesTheCountsNotifiesAndItsTapOpensTheThreadWhichIsThenRead() {
        logIn("13900000004"); // 刘教授, with no messages
        Main main = Inbox.mineTab();
        assertNull(Inbox.tip(main));
        assertFalse(Host.tab(main).findViewById(R.id.img_msg_new).isShown());

        Inbox.write(1, 5, 6L, "有机肥每亩用多少？"); // 王建国 asks again on 刘教授's answer
        // The push arrives asynchronously, so the test waits for the tip to read 1 rather than for
        // a fixed time.
        Host.settleUntil(() -> "1".equals(Inbox.tip(main)));
        assertTrue(Host.tab(main).findViewById(R.id.img_msg_new).isShown());
        Notification notification = Inbox.notification();
        assertEquals("您有一条新的追问消息", notification.extras.getString(Notification.EXTRA_TITLE));

        // The notification's content intent is started directly, as tapping the notification
        // would.
        Activity thread = Host.start(shadowOf(notification.contentIntent).getSavedIntent());
        Host.idle(1000); // the thread marks the message read a second after it opens
        Host.settle(REPLY_MILLIS);
        assertEquals("今年复合肥涨价了，冬小麦底肥怎么配最省钱？", Host.text(thread, R.id.question));
        assertEquals("回复", Host.text(thread, R.id.question_btn));
        Activity centre = Host.open(MyMessageCenterActivity.class);
        Host.tap(centre.findViewById(R.id.radio2));
        Host.settle(REPLY_MILLIS);
        // The follow-up tab lists the pushed message and shows it as read, after the thread marked
        // it.
        assertEquals("追问了问题 : 有机肥每亩用多少？", rows(centre.findViewById(R.id.list_view)).get(0).get(1));
        assertFalse(Inbox.unread(centre, 0));
    }

    @Test
    public void anOpenCentreDotsTheTabOfAPushedMessageAndReloadsItIfShown() {
        logIn("13800000001");
        Host.tap(Host.tab(Inbox.mineTab()).findViewById(R.id.lay_msg));
        Activity centre = Host.follow();
        Host.settle(REPLY_MILLIS);
        // User 1 starts with six rows in the first tab, and only that tab has a dot.
        assertEquals(6, rows(centre.findViewById(R.id.list_view)).size());
        assertEquals(Arrays.asList(true, false, false), Inbox.dots(centre));

        Inbox.write(2, 3, null, "补锌要趁早"); // an answer: the tab shown
        // The pushed answer belongs to the shown tab, which reloads to seven rows with it on top,
        // and the count goes from 2 to 3.
        Host.settleUntil(() -> rows(centre.findViewById(R.id.list_view)).size() == 7);
        assertEquals("回答了问题 : 补锌要趁早", rows(centre.findViewById(R.id.list_view)).get(0).get(1));
        assertEquals("3", Inbox.count(centre));

        Inbox.write(2, 4, 5L, "叶片背面也有黑斑吗？"); // 李秀英 asks again on 王建国's answer: tab 2
        // A follow-up belongs to tab 2, which is not shown: its dot is set and the count rises to
        // 4, while the shown list stays at seven rows.
        Host.settleUntil(() -> "4".equals(Inbox.count(centre)));
        assertEquals(Arrays.asList(true, true, false), Inbox.dots(centre));
        assertEquals(7, rows(centre.findViewById(R.id.list_view)).size());
    }

    @Test
    public void withThePushSwitchOffAMessageRaisesTheCountButShowsNoNotification() {
        logIn("13800000001");
        Activity settings = Host.start(SystemSetting.class);
        Host.tap(settings.findViewById(R.id.check));
        Inbox.write(2, 9, null, "苗床别太湿");
        // unreadCount is a static field on BaseActivity, so it can be read without any screen; it
        // reaches 1 even with push off.
        Host.settleUntil(() -> BaseActivity.unreadCount == 1);
        Host.settle(REPLY_MILLIS);
        assertNull(Inbox.notification());

        Host.tap(settings.findViewById(R.id.check));
        Inbox.write(2, 11, null, "秧田用丁草胺");
        // With push back on, the next message notifies, and the static count has reached 2.
        Host.settleUntil(() -> Inbox.notification() != null);
        assertEquals(2, BaseActivity.unreadCount);
    }

    /** Another phone of the same account, with a connection of the app's own push client: what the hub tells it. */
    private static HubConnection otherPhone(List<String> told) throws Exception {
        // A one-element array lets the anonymous connection reach the proxy, which can only be
        // created once the connection exists.
        HubProxy[] hub = new HubProxy[1];
        HubConnection other = new HubConnection(UrlConstants.pushHubUrl, Host.app(), new LoggingStateListener()) {
            @Override
            public void onStateChanged(StateChange state) {
                if (state instanceof Connected) {
                    // Once connected, the helper registers through RegisterAndroid for user "1"
                    // with the arguments given, ignoring the callback's result.
                    hub[0].invoke("RegisterAndroid", Arrays.asList("1", "other-phone", "3"), new MessagePushCallback() {
                        @Override
                        public void onResult(boolean success) {
                        }
                    });
                }
            }
        };
        hub[0] = other.getHubProxy("ChatHub");
        // Each of the three hub methods appends its name to told in arrival order, which the tests
        // compare as a list.
        for (String method : new String[] { "registerSuccess", "excluding", "pushConsultMsg" }) {
            hub[0].on(method, new HubCallback() {
                @Override
                public void onInvoke(JSONArray args) {
                    told.add(method);
                }
            });
        }
        // Starting the transport opens the connection; the helper returns only after the hub has
        // confirmed the registration.
        other.getTransport().start();
        Host.settleUntil(() -> told.contains("registerSuccess"));
        return other;
    }

    @Test
    public void theHubAnswersAnUnknownUserRegisterfailAndTellsTheAccountsEarlierConnectionExcluding() throws Exception {
        // An id the stub hub does not know: the app is answered registerfail and connects anew,
        // which shows as HearbeatService.connection being replaced.
        Host.logIn(999, "13700000999", "无此人");
        Host.start(Main.class);
        HubConnection first = HearbeatService.connection;
        Host.settleUntil(() -> HearbeatService.connection != first); // registerfail: the app connects anew
        assertFalse(Inbox.registered());

        List<String> told = new ArrayList<>();
        // The other phone registers first as user 1; when this phone then logs in to the same
        // account, the hub tells the earlier connection excluding.
        HubConnection other = otherPhone(told);
        logIn("13800000001");
        Host.settleUntil(() -> told.contains("excluding"));
        Inbox.write(2, 9, null, "用恶霉灵浇苗床");
        // This phone, registered last, is the one that receives the push.
        Host.settleUntil(() -> Inbox.notification() != null);
        other.getTransport().stop();
        // The other phone was told only registerSuccess and excluding, and never the pushed
        // message.
        assertEquals(Arrays.asList("registerSuccess", "excluding"), told);
    }

    @Test
    public void anotherPhoneLoggingInToTheAccountLogsThisOneOutAndIsNotExcludedBack() throws Exception {
        logIn("13800000001");
        Activity settings = Host.start(SystemSetting.class);
        List<String> told = new ArrayList<>();
        HubConnection other = otherPhone(told);
        // Here the other phone registers after this one, so this phone is logged out, its settings
        // screen finishes and Main is started.
        Host.settleUntil(() -> !Host.app().isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals(Main.class.getName(), Host.started().getComponent().getClassName());
        Host.idle(10000); // this phone's next heartbeat: the hub forgot it, but it registers no more
        Host.settle(REPLY_MILLIS);
        other.getTransport().stop();
        // The other phone was never told excluding, so this phone's later heartbeat did not
        // register it back.
        assertEquals(Arrays.asList("registerSuccess"), told);
    }

    @Test
    public void loggingOutSendsLogoutAndTheConnectionCloses() {
        logIn("13800000001");
        Activity settings = Host.start(SystemSetting.class);
        Host.tap(settings.findViewById(R.id.logout));
        Host.answer(R.id.okay);
        // The session becomes null once the connection has closed after the logout.
        Host.settleUntil(() -> HearbeatService.connection.getSession() == null);
        Host.idle(10000); // no heartbeat, no new connection
        Host.settle(REPLY_MILLIS);
        assertNull(HearbeatService.connection.getSession());
    }
}
