/*
 * Checks the Mine tab and the screens reached from it for a logged-in user 1: which activity each
 * entry asks to open, the call prompt, the push switch and clearing of the search history, the
 * terms text, logout, and the about screen's version and suggestion form. setUp starts the stubbed
 * server and logs in before each test, then keeps the application in a field. The opens helper
 * taps a view and reads the component of the last intent that the app started, so it checks the
 * target without driving that screen.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.MyAnswerActivity;
import com.dalvetro.huinongbao.app.ui.MyQuestionActivity;
import com.dalvetro.huinongbao.app.ui.mine.AboutActivity;
import com.dalvetro.huinongbao.app.ui.mine.ChangePwdActivity;
import com.dalvetro.huinongbao.app.ui.mine.ClauseActivity;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private AppContext app;

    @Before
    public void setUp() {
        Stubs.start();
        Host.logIn(1, "13800000001", "王建国");
        // Kept as a field so that a test can check the login state after a screen has logged out.
        app = Host.app();
    }

    /** Taps the view and returns the name of the screen the app asked to open. */
    private static String opens(Activity screen, int id) {
        Host.tap(screen.findViewById(id));
        return Host.started().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsScreensAndCallsTheService() {
        Main main = Host.start(Main.class);
        Host.dialog(); // the home tab's offer of the newer version comes first
        Host.tap(main.findViewById(R.id.tab_mine));
        assertEquals("王建国", Host.text(Host.tab(main).findViewById(R.id.title)));
        assertEquals(MyMessageCenterActivity.class.getName(), opens(main, R.id.lay_msg));
        assertEquals(MyQuestionActivity.class.getName(), opens(main, R.id.lay_question));
        assertEquals(MyAnswerActivity.class.getName(), opens(main, R.id.lay_answer));
        assertEquals(SystemSetting.class.getName(), opens(main, R.id.lay_sys_setting));

        // Host.call taps the contact entry, checks the given confirmation text and returns the
        // dial intent, whose data is a tel: URI.
        Intent call = Host.call(main.findViewById(R.id.lay_contact), "是否拨打电话：400-000-0000");
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void settingsSwitchPushClearTheSearchHistoryAndOpenTheirScreens() {
        // the history keeps the database of the first test's application: start it anew
        Host.freshDevice();
        // Histories saved under types 0 and 4 show that clearing covers more than one type.
        SearchHistoryManager.getInstance().saveHistory("玉米", 0);
        SearchHistoryManager.getInstance().saveHistory("苹果", 4);

        Activity settings = Host.start(SystemSetting.class);
        CheckBox push = (CheckBox) settings.findViewById(R.id.check);
        assertTrue(push.isChecked());
        Host.tap(push);
        // Unchecking the switch writes false under ispush; the default true passed to get makes
        // the assertion fail if the key was not written at all.
        assertEquals(false, PreferenceUtil.getInstance().get("ispush", true));

        Host.tap(settings.findViewById(R.id.clean_cache));
        Host.answer(R.id.okay);
        assertTrue(SearchHistoryManager.getInstance().getHistory(0).isEmpty());
        assertTrue(SearchHistoryManager.getInstance().getHistory(4).isEmpty());

        assertEquals(ChangePwdActivity.class.getName(), opens(settings, R.id.modify_pwd));
        assertEquals(ClauseActivity.class.getName(), opens(settings, R.id.clause));
        // The terms screen is started directly, since opens only reads the intent and does not
        // create the activity.
        Activity clause = Host.start(ClauseActivity.class);
        assertTrue(String.join("", Host.texts(clause.getWindow().getDecorView())).contains("手机号码用于注册、登录"));
        assertEquals(AboutActivity.class.getName(), opens(settings, R.id.about));
        Host.tap(settings.findViewById(R.id.logout));
        assertEquals("您确定注销禾田通登录吗？", Host.answer(R.id.okay));
        // After the logout is confirmed, the kept application reports that no one is logged in.
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void aboutShowsTheVersionAndSendsASuggestionButNotAnEmptyOne() {
        Activity about = Host.start(AboutActivity.class);
        assertEquals("当前版本：v3.1.1", Host.text(about, R.id.version));

        // An empty suggestion only toasts, and the screen stays open.
        Host.tap(about.findViewById(R.id.btn));
        assertEquals("请填写您的建议", Host.toast());
        assertFalse(about.isFinishing());

        Host.type(about, R.id.suggest, "希望增加天气预报");
        Host.tap(about.findViewById(R.id.btn));
        // Lets a second of clock pass for the send to be answered; the thanks toast then shows and
        // the screen finishes.
        Host.settle(1000);
        assertEquals("感谢您提供的建议", Host.toast());
        assertTrue(about.isFinishing());
    }
}
