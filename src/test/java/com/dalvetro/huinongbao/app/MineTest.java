package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dalvetro.huinongbao.app.widget.Indicator;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private AppContext app;

    @Before
    public void setUp() {
        Stubs.start();
        app = MineSupport.logIn();
    }

    /** Taps the view and returns the name of the screen the app asked to open. */
    private static String opens(Activity screen, int id) {
        Host.tap(screen.findViewById(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsScreensAndCallsTheService() {
        Main main = (Main) Host.start(new Intent(app, Main.class));
        MineSupport.dialog(); // the home tab's offer of the newer version comes first
        Host.tap(main.findViewById(R.id.tab_mine));
        View mine = ((Indicator) main.findViewById(R.id.indicator)).getCurrentFragment().getView();
        assertEquals("王建国", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        assertEquals(MyMessageCenterActivity.class.getName(), opens(main, R.id.lay_msg));
        assertEquals(MyQuestionActivity.class.getName(), opens(main, R.id.lay_question));
        assertEquals(MyAnswerActivity.class.getName(), opens(main, R.id.lay_answer));
        assertEquals(SystemSetting.class.getName(), opens(main, R.id.lay_sys_setting));

        Host.tap(main.findViewById(R.id.lay_contact));
        assertEquals("是否拨打电话：400-000-0000", MineSupport.answer(R.id.okay));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void settingsSwitchPushClearTheSearchHistoryAndOpenTheirScreens() throws Exception {
        // the history keeps the database of the first test's application: start it anew
        Field instance = SearchHistoryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SearchHistoryManager.getInstance().saveHistory("玉米", 0);
        SearchHistoryManager.getInstance().saveHistory("苹果", 4);

        Activity settings = Host.start(new Intent(app, SystemSetting.class));
        CheckBox push = (CheckBox) settings.findViewById(R.id.check);
        assertTrue(push.isChecked());
        Host.tap(push);
        assertEquals(false, PreferenceUtil.getInstance().get("ispush", true));

        Host.tap(settings.findViewById(R.id.clean_cache));
        MineSupport.answer(R.id.okay);
        assertTrue(SearchHistoryManager.getInstance().getHistory(0).isEmpty());
        assertTrue(SearchHistoryManager.getInstance().getHistory(4).isEmpty());

        assertEquals(ChangePwdActivity.class.getName(), opens(settings, R.id.modify_pwd));
        assertEquals(ClauseActivity.class.getName(), opens(settings, R.id.clause));
        assertEquals(AboutActivity.class.getName(), opens(settings, R.id.about));
        Host.tap(settings.findViewById(R.id.logout));
        assertEquals("您确定注销禾田通登录吗？", MineSupport.answer(R.id.okay));
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void aboutShowsTheVersionAndSendsASuggestionButNotAnEmptyOne() {
        Activity about = Host.start(new Intent(app, AboutActivity.class));
        assertEquals("当前版本：v3.1.1", ((TextView) about.findViewById(R.id.version)).getText().toString());

        Host.tap(about.findViewById(R.id.btn));
        assertEquals("请填写您的建议", MineSupport.toast());
        assertFalse(about.isFinishing());

        ((EditText) about.findViewById(R.id.suggest)).setText("希望增加天气预报");
        Host.tap(about.findViewById(R.id.btn));
        Host.settle(1000);
        assertEquals("感谢您提供的建议", MineSupport.toast());
        assertTrue(about.isFinishing());
    }
}
