/*
 * Tests the answer tab with user 2 logged in. It chooses interests on ChoiseInterestActivity and
 * follows into InterestingQuestionActivity. It changes the types through that screen's filter
 * dialog and checks WaitingAnswerActivity's rows. The chosen types are read from preferences under
 * "interest2" and "interestName2", keys that end in the hnUserId logIn gives. check taps category
 * boxes by grid row.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.fromMain;
import static com.dalvetro.huinongbao.app.Host.rows;
import static com.dalvetro.huinongbao.app.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalvetro.huinongbao.app.ui.ChoiseInterestActivity;
import com.dalvetro.huinongbao.app.ui.InterestingQuestionActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.WaitingAnswerActivity;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The answer tab: the user's interests, the questions waiting for an answer, the interesting ones. */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    @Before
    public void setUp() {
        Stubs.start();
        // Clears statics an earlier test's application left behind, then sets the member that
        // logIn builds with hnUserId 2.
        Host.freshDevice();
        Host.logIn(2, "13800000002", "李秀英");
    }

    /** Taps the category boxes (1 to 6) of the grid with that id. */
    private static void check(View root, int... types) {
        View grid = root.findViewById(R.id.gridView);
        for (int type : types) {
            // Types count from 1 and rows from 0, so type 4 is row 3. row() asks the adapter for a
            // new view of that row, and the tap goes to that view's cb_taste.
            Host.tap(Host.row(grid, type - 1).findViewById(R.id.cb_taste));
        }
    }

    @Test
    public void chosenInterestsAreSavedListedAndReadBackFromTheServer() {
        Activity choose = fromMain(R.id.tab_answer, R.id.instristing_answer_layout);
        assertTrue(choose instanceof ChoiseInterestActivity);
        Host.tap(choose.findViewById(R.id.okay));
        // With no box checked, tapping okay only shows a toast.
        assertEquals("请选择分类", toast());
        check(choose.getWindow().getDecorView(), 1, 4);
        Host.tap(choose.findViewById(R.id.okay));
        // The settle comes first so that the save's reply has arrived. follow() then starts the
        // screen the app asked for.
        Host.settle(REPLY_MILLIS);
        Activity interesting = Host.follow();
        assertTrue(interesting instanceof InterestingQuestionActivity);
        Host.settle(REPLY_MILLIS);
        assertEquals(7, rows(interesting.findViewById(R.id.list_view)).size()); // types 1 and 4

        // another device: nothing kept on it, the tab reads the types from the server
        PreferenceUtil.getInstance().put("interest2", "");
        PreferenceUtil.getInstance().put("interestName2", "");
        Host.closeAll();
        Activity main = Host.start(Main.class);
        Host.tap(main.findViewById(R.id.tab_answer));
        Host.settle(REPLY_MILLIS);
        // Each chosen type's name is followed by one space, so types 1 and 4 give two names and a
        // trailing space.
        assertEquals("种植果蔬 园林园艺 ", Host.text(main, R.id.type_name));
        assertEquals("1,4", PreferenceUtil.getInstance().get("interest2", ""));
    }

    @Test
    public void theFilterChangesTheTypesStartsAgainAtPageOneAndSavesThem() {
        // Storing "1" before the screen opens makes its first load cover type 1 alone.
        PreferenceUtil.getInstance().put("interest2", "1");
        Activity interesting = Host.open(InterestingQuestionActivity.class);
        View list = interesting.findViewById(R.id.list_view);
        assertEquals(5, rows(list).size());

        Host.tap(interesting.findViewById(R.id.filter_text));
        Dialog filter = ShadowDialog.getLatestDialog();
        // The latest dialog is the filter. Type 1 is already chosen, so checking 2 gives "1,2".
        check(filter.getWindow().getDecorView(), 2);
        Host.tap(filter.findViewById(R.id.okay));
        Host.settle(2 * REPLY_MILLIS);
        List<List<String>> rows = rows(list);
        assertEquals(7, rows.size()); // types 1 and 2, from the first page
        assertTrue(rows.toString().contains("小龙虾养殖池水发浑，虾不爱吃食，该怎么调水？"));
        assertEquals("1,2", PreferenceUtil.getInstance().get("interest2", ""));
        assertEquals("种植果蔬 养殖水产 ", PreferenceUtil.getInstance().get("interestName2", ""));
    }

    @Test
    public void waitingQuestionsAreThoseWithNoAnswerYet() {
        Activity waiting = fromMain(R.id.tab_answer, R.id.wait_to_answer_layout);
        assertTrue(waiting instanceof WaitingAnswerActivity);
        List<List<String>> rows = rows(waiting.findViewById(R.id.list_view));
        assertEquals(5, rows.size());
        for (List<String> row : rows) {
            // The row's texts are passed as the message, so a failure shows which row lacked the
            // zero-answer count.
            assertTrue(row.toString(), row.contains("0条回答"));
        }
    }
}
