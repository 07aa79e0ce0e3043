/*
 * Exercises the unread badge on the Mine tab and the message centre against the stubbed server.
 * Tests seed the server through Inbox.write and Inbox.call, before or after logging a seeded user
 * in with Host.logIn. Every test starts from Stubs.start and Host.freshDevice, so the counts
 * depend only on the seeded data plus what the test writes. The centre has three tabs, tapped by
 * their radio ids, whose rows are read as lists of texts with Host.rows. The helpers here tap a
 * tab and read its first row, sample a view's scale animations, and fetch the message object
 * behind a row. Most steps that send a request are followed by Host.settle(REPLY_MILLIS), so the
 * stubbed reply lands before the assertions.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.logIn;
import static com.dalvetro.huinongbao.app.Host.rows;
import static com.dalvetro.huinongbao.app.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.entity.UserMessageDTO;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;
import com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unread counts and the message centre: its tabs, pages, a row's thread, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        Stubs.start();
        // Also starts the device anew, so data stored on the phone by an earlier test does not
        // leak into the counts.
        Host.freshDevice();
    }

    /**
     * Taps the tab, waits one reply time, then returns the first two texts of the first row, or an
     * empty list when the tab has no rows; each row read this way must hold at least two texts or
     * subList throws.
     */
    private static List<String> first(Activity centre, int tab) {
        Host.tap(centre.findViewById(tab));
        Host.settle(REPLY_MILLIS);
        List<List<String>> rows = rows(centre.findViewById(R.id.list_view));
        return rows.isEmpty() ? Collections.emptyList() : rows.get(0).subList(0, 2);
    }

    @Test
    public void theUnreadSumShowsOnTheMineTabAndTitleBarAndTheCentreDotsItsTabs() {
        logIn(3, "13900000003", "张农技"); // one unread follow-up, one unread notice
        Main main = Inbox.mineTab();
        // Inbox.tip reads the Mine tab's badge text; 2 is the sum of the two unread messages
        // seeded for user 3.
        assertEquals("2", Inbox.tip(main));
        assertTrue(Host.tab(main).findViewById(R.id.img_msg_new).isShown());

        Host.tap(Host.tab(main).findViewById(R.id.lay_msg));
        Activity centre = Host.follow();
        Host.settle(REPLY_MILLIS);
        assertEquals("2", Inbox.count(centre));
        // dots holds one flag per tab, in order: the first tab has nothing unread, while the
        // follow-up tab and the accept tab each have one.
        assertEquals(Arrays.asList(false, true, true), Inbox.dots(centre));
    }

    /** The scale at the start and at the end (500 ms on) of each animation the view was given. */
    private static List<Float> scales(View view) {
        // For each animation recorded on the view, the transformation is sampled at 0 and at 500
        // ms and the matrix's x scale is collected, so two animations yield four values: start and
        // end of the first, then start and end of the second.
        List<Float> scales = new ArrayList<>();
        for (Animation animation : shadowOf(view).getAnimations()) {
            // Pinning the start time to 0 makes the sampled times count from the animation's own
            // start, whenever it was actually started.
            animation.setStartTime(0);
            for (long time : new long[] { 0, 500 }) {
                Transformation transformation = new Transformation();
                animation.getTransformation(time, transformation);
                float[] values = new float[9];
                transformation.getMatrix().getValues(values);
                scales.add(values[Matrix.MSCALE_X]);
            }
        }
        return scales;
    }

    @Test
    public void theMineTipGrowsFromHalfToFullSizeAndShrinksToHalfAsItHides() throws Exception {
        logIn(3, "13900000003", "张农技"); // two unread
        Main main = Inbox.mineTab();
        assertEquals("2", Inbox.tip(main));
        // The messages are marked read on the server while the tab is shown, so the app only
        // learns of it when it asks again; switching to home and back to Mine is the step that
        // asks.
        for (long read : new long[] { 3, 7 }) { // read on another phone
            Inbox.call("message/read", new JSONObject().put("id", read));
        }
        Host.tap(main.findViewById(R.id.tab_home));
        Host.tap(main.findViewById(R.id.tab_mine));
        Host.settle(REPLY_MILLIS);
        assertEquals(null, Inbox.tip(main));
        // The tip is the second child of the Mine tab. Its values are 0.5 to 1 for the grow when
        // it appeared, then 1 to 0.5 for the shrink when it hid.
        assertEquals(Arrays.asList(0.5f, 1f, 1f, 0.5f), scales(((ViewGroup) main.findViewById(R.id.tab_mine)).getChildAt(1)));
    }

    @Test
    public void aSumAbove99ShowsAs99Plus() {
        // 98 new answers plus the two already unread make 100, one over 99, so both the tip and
        // the centre's count show the capped text.
        for (int i = 0; i < 98; i++) { // 王建国 has two unread already
            Inbox.write(2, 9, null, "回答" + i);
        }
        logIn(1, "13800000001", "王建国");
        assertEquals("99+", Inbox.tip(Inbox.mineTab()));
        assertEquals("99+", Inbox.count(Host.open(MyMessageCenterActivity.class)));
    }

    @Test
    public void aTabListsItsMessagesInPagesAndARowOpensItsThreadWhichIsThenRead() {
        // Five new answers join the six rows the first tab already held, making 11: a page of ten,
        // then one more after pulling up, then the last-page toast.
        for (long question : new long[] { 3, 5, 7, 9, 11 }) {
            Inbox.write(2, question, null, "第" + question + "题的回答");
        }
        logIn(1, "13800000001", "王建国");
        Activity centre = Host.open(MyMessageCenterActivity.class);
        View list = centre.findViewById(R.id.list_view);
        assertEquals(10, rows(list).size());
        // The answer on question 11 was written last, and it comes first because the newest row is
        // on top.
        assertEquals(Arrays.asList("李秀英", "回答了问题 : 第11题的回答"), rows(list).get(0).subList(0, 2));
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        assertEquals(11, rows(list).size());
        assertEquals("回答了问题 : 先留好死鱼和药瓶，找当地农业执法部门。", rows(list).get(10).get(1));
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        // A further pull adds no rows and only shows the last-page toast.
        assertEquals("已经是最后一页", toast());

        // The first row starts unread; tapping it opens its thread.
        assertTrue(Inbox.unread(centre, 0));
        Host.tapRow(list, 0);
        Activity thread = Host.follow();
        Host.idle(1000); // the thread marks the message read a second after it opens
        Host.settle(REPLY_MILLIS);
        assertEquals("水稻育秧用什么除草剂安全？", Host.text(thread, R.id.question));
        assertEquals("第11题的回答", Host.text(thread, R.id.answer));
        // Pulling down reloads the list, so the first row's flag now reflects the server after the
        // thread marked it read; the second row stays unread.
        Host.pullDown(list);
        Host.settle(REPLY_MILLIS);
        assertFalse(Inbox.unread(centre, 0));
        assertTrue(Inbox.unread(centre, 1));
    }

    /** The message the list gives for the row (header rows not counted). */
    private static UserMessageDTO message(View list, int row) {
        // Host.list unwraps the pull-to-refresh view to its ListView; the header count is added
        // because getItemAtPosition counts header rows too.
        ListView rows = (ListView) Host.list(list);
        return (UserMessageDTO) rows.getItemAtPosition(rows.getHeaderViewsCount() + row);
    }

    @Test
    public void aMessageWithoutItsReadFlagOrItsTypeOpensItsThread() {
        logIn(1, "13800000001", "王建国");
        View list = Host.open(MyMessageCenterActivity.class).findViewById(R.id.list_view);
        // as a reply may leave them out: the type of an unread message, the read flag of a read one
        message(list, 0).setMsgType(null);
        Host.tapRow(list, 0);
        assertTrue(Host.follow() instanceof QuestionDetailActivity);
        // Each open is settled so that the thread's requests are answered before the next tap.
        Host.settle(REPLY_MILLIS);
        message(list, 2).setMsgRead(null);
        Host.tapRow(list, 2);
        assertTrue(Host.follow() instanceof QuestionDetailActivity);
        Host.settle(REPLY_MILLIS);
    }

    @Test
    public void deletingARowOrAWholeTabRemovesThemAndTheCountsFollow() {
        logIn(3, "13900000003", "张农技");
        Activity centre = Host.open(MyMessageCenterActivity.class);
        // User 3's follow-up tab holds this one row.
        assertEquals(Arrays.asList("王建国", "追问了问题 : 喷了硫酸锌以后新叶还是有条纹，要不要再喷一次？"), first(centre, R.id.radio2));
        // Host.row gives row 0's view so that its own delete button can be tapped; Host.answer
        // presses okay and returns the dialog's text.
        Host.tap(Host.row(centre.findViewById(R.id.list_view), 0).findViewById(R.id.delete));
        assertEquals("您确定删除此消息", Host.answer(R.id.okay));
        Host.settle(REPLY_MILLIS);
        Host.idle(1000); // the counts are asked for again a moment after
        Host.settle(REPLY_MILLIS);
        assertTrue(rows(centre.findViewById(R.id.list_view)).isEmpty());
        // With one of the two unread messages gone, the count drops to 1 and only the accept tab
        // keeps its dot.
        assertEquals("1", Inbox.count(centre));
        assertEquals(Arrays.asList(false, false, true), Inbox.dots(centre));

        assertEquals(Arrays.asList("您的回答被采纳", "恭喜您，您的回答被王建国采纳"), first(centre, R.id.radio3));
        // filter_text deletes the whole shown tab after a confirmation; with the last unread
        // message gone, the count text is null and no tab has a dot.
        Host.tap(centre.findViewById(R.id.filter_text));
        assertEquals("您确定删除此列表消息", Host.answer(R.id.okay));
        Host.settle(REPLY_MILLIS);
        Host.idle(1000);
        Host.settle(REPLY_MILLIS);
        assertTrue(rows(centre.findViewById(R.id.list_view)).isEmpty());
        assertEquals(null, Inbox.count(centre));
        assertEquals(Arrays.asList(false, false, false), Inbox.dots(centre));
        // Asking to delete again on the now empty tab shows the nothing-to-delete toast checked
        // below.
        Host.tap(centre.findViewById(R.id.filter_text));
        assertEquals("无消息可删除", toast());
    }

    @Test
    public void answersAndRepliesLandInTab1FollowUpsInTab2AndAcceptsInTab3OfWhomTheyConcern() throws Exception {
        Inbox.write(2, 7, null, "红薯干要晒透再装袋"); // 李秀英 answers 王建国's question: answer 12
        Inbox.write(1, 7, 12L, "晒几天算晒透？"); // 王建国 asks again
        Inbox.write(2, 7, 12L, "掰开不粘手就行"); // 李秀英 replies
        Inbox.call("agriculture/acceptAnswer", new JSONObject().put("questionId", 7).put("id", 12)); // 王建国 accepts

        // Seen by the asker, the answer and the reply land in tab 1, newest first; tabs 2 and 3
        // stay empty, since his own follow-up and his accept concern the answerer.
        logIn(1, "13800000001", "王建国");
        Activity centre = Host.open(MyMessageCenterActivity.class);
        assertEquals(Arrays.asList("李秀英", "回复了问题 : 掰开不粘手就行"), rows(centre.findViewById(R.id.list_view)).get(0).subList(0, 2));
        assertEquals(Arrays.asList("李秀英", "回答了问题 : 红薯干要晒透再装袋"), rows(centre.findViewById(R.id.list_view)).get(1).subList(0, 2));
        assertEquals(Collections.emptyList(), first(centre, R.id.radio2));
        assertEquals(Collections.emptyList(), first(centre, R.id.radio3));

        // Seen by the answerer, her follow-up and the acceptance land in tabs 2 and 3.
        logIn(2, "13800000002", "李秀英");
        centre = Host.open(MyMessageCenterActivity.class);
        assertEquals(3, rows(centre.findViewById(R.id.list_view)).size()); // the answers she had before
        assertEquals(Arrays.asList("王建国", "追问了问题 : 晒几天算晒透？"), first(centre, R.id.radio2));
        assertEquals(Arrays.asList("您的回答被采纳", "恭喜您，您的回答被王建国采纳"), first(centre, R.id.radio3));
    }
}
