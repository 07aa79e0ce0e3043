/*
 * Checks how the app starts. The Welcome splash leads to the Guide on the first start and straight
 * to Main on later ones. The Guide still works after being rebuilt from saved state. On Main, the
 * tabs either switch or send a logged-out user to login. Each test ends by settling for
 * AppStart.REPLIES_MILLIS so the replies to Main's loads arrive within the test.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvetro.huinongbao.app.ui.AnswerFragment;
import com.dalvetro.huinongbao.app.ui.Guide;
import com.dalvetro.huinongbao.app.ui.HomeFragment;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.Welcome;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.widget.Indicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void servers() {
        Stubs.start();
    }

    @Test
    public void firstStartGoesThroughTheGuideAndLaterStartsStraightToMain() {
        assertTrue(Host.launch() instanceof Welcome);
        // Idling for the splash time is what moves Welcome on to its next screen.
        Host.idle(AppStart.SPLASH_MILLIS);
        Activity guide = Host.follow();
        assertTrue(guide instanceof Guide);
        AppStart.tapEnter(guide);
        assertTrue(Host.follow() instanceof Main);
        Host.settle(AppStart.REPLIES_MILLIS);

        // Closing everything and launching again acts as a second start, which skips the Guide.
        Host.closeAll();
        assertTrue(Host.launch() instanceof Welcome);
        Host.idle(AppStart.SPLASH_MILLIS);
        assertTrue(Host.follow() instanceof Main);
        Host.settle(AppStart.REPLIES_MILLIS);
    }

    @Test
    public void theGuideComesBackAfterItsProcessWasKilledAndStillEntersMain() {
        ActivityController<Guide> killed = Robolectric.buildActivity(Guide.class).setup();
        Bundle saved = new Bundle();
        // Saving state, then destroying the Guide and building a new one from that Bundle, acts as
        // a process kill and restore.
        killed.saveInstanceState(saved).pause().stop().destroy();
        Guide guide = Robolectric.buildActivity(Guide.class).setup(saved).get();
        AppStart.tapEnter(guide);
        assertTrue(Host.follow() instanceof Main);
        Host.settle(AppStart.REPLIES_MILLIS);
    }

    @Test
    public void loggedOutMineAndAskTabsOpenLoginWhileTheOthersSwitch() {
        Main main = Host.start(Main.class);
        Indicator indicator = (Indicator) main.findViewById(R.id.indicator);
        assertTrue(indicator.getCurrentFragment() instanceof HomeFragment);

        Host.tap(main.findViewById(R.id.tab_answer));
        // The answer tab switches in place to index 2 without starting any activity.
        assertEquals(2, indicator.getCurrentTab());
        assertTrue(indicator.getCurrentFragment() instanceof AnswerFragment);
        assertNull(Host.started());

        Host.tap(main.findViewById(R.id.tab_mine));
        Intent login = Host.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the Mine tab starts login instead of switching, so the current tab stays at
        // 2.
        assertEquals(2, indicator.getCurrentTab());

        Host.tap(main.findViewById(R.id.tab_ask));
        login = Host.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The Ask tab also starts login, with an extra marking that the login came from asking a
        // question.
        assertTrue(login.getBooleanExtra("fromAskQuestion", false));
        assertEquals(2, indicator.getCurrentTab());

        Host.tap(main.findViewById(R.id.tab_home));
        assertTrue(indicator.getCurrentFragment() instanceof HomeFragment);
        Host.settle(AppStart.REPLIES_MILLIS);
    }
}
