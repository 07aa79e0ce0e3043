package com.dalvetro.huinongbao.app;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric from its launcher activity as a phone would, and
 * prints which screens open and what they show, against the stand-in servers of stubs/ (started
 * by Stubs unless they run already). Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The splash's animation takes 2 s; a little more lets its end run. */
    static final long SPLASH_MILLIS = 2500;

    /** Main asks the server at once and again a second later: time enough for all replies. */
    static final long REPLIES_MILLIS = 2500;

    @Test
    public void run() {
        Stubs.start();
        System.out.println("== first start");
        opened(Host.launch());
        Host.idle(SPLASH_MILLIS);
        Activity guide = opened(Host.follow());
        tapEnter(guide);
        Activity main = opened(Host.follow());
        Host.settle(REPLIES_MILLIS);
        describeMain(main);

        System.out.println("== later start");
        Host.closeAll();
        opened(Host.launch());
        Host.idle(SPLASH_MILLIS);
        main = opened(Host.follow());
        System.out.println("  (at once, from the cache)");
        describeMain(main);
        Host.settle(REPLIES_MILLIS);
    }

    static Activity opened(Activity activity) {
        System.out.println("opened " + activity.getClass().getSimpleName());
        return activity;
    }

    /** Swipes the guide to its last page and taps it, the area that enters the app. */
    static void tapEnter(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Host.idle(100);
        View enter = Host.clickable(pager);
        if (enter == null) {
            throw new IllegalStateException("the guide's last page has no enter area");
        }
        System.out.println("tap the guide's last page");
        Host.tap(enter);
    }

    static void describeMain(Activity main) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator_root);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("  tab " + i + ": " + Host.texts(tabs.getChildAt(i)));
        }
        for (int id : new int[] { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4 }) {
            List<String> texts = Host.texts(main.findViewById(id));
            System.out.println("  home tile: " + texts);
        }
        for (int id : new int[] { R.id.expert_list, R.id.news_list }) {
            for (List<String> row : Host.rows(main.findViewById(id))) {
                System.out.println("  " + (id == R.id.expert_list ? "expert question: " : "news: ") + row);
            }
        }
    }
}
