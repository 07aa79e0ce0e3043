/*
 * Robolectric tests of a question's answer list and of an answer's thread, run against the
 * responses Stubs.start sets up. Each test starts from a fresh device state and logs in as user 1,
 * who asked question 3, or as user 2 or 3. It then opens the list the way a question list does and
 * waits REPLY_MILLIS for the replies. Which buttons show depends on who is logged in. write drives
 * the answer screen a button opens, sends the text and passes the screen's result back to the
 * caller, then waits again so the caller shows the new entry.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.logIn;
import static com.dalvetro.huinongbao.app.Host.rows;
import static com.dalvetro.huinongbao.app.Host.text;
import static com.dalvetro.huinongbao.app.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.entity.AnswerListDTO;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.net.ResponseParser;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.AnswerListActivity;
import com.dalvetro.huinongbao.app.ui.AskAgainActivity;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.PictureLargeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A question with its answers, an answer's thread, and answering, asking again and replying. */
@RunWith(RobolectricTestRunner.class)
public class AnswerThreadTest {

    @Before
    public void setUp() {
        Stubs.start();
        // Runs after the stubs start, so each test begins on a new device state.
        Host.freshDevice();
    }

    /** The question's answer list as a question list opens it (question 3, asked by 王建国). */
    private static Activity question3() {
        // The answer list reads the asker's name and the question id from these extras.
        Intent intent = new Intent(Host.app(), AnswerListActivity.class)
                .putExtra("name", "王建国").putExtra("id", "3");
        Activity answers = Host.start(intent);
        // The list loads over the network; REPLY_MILLIS lets the reply arrive and be shown.
        Host.settle(REPLY_MILLIS);
        return answers;
    }

    /** The answer row's view with that id (0: the row). */
    private static View inRow(Activity answers, int row, int id) {
        // Host.row gives the row's view; id 0 returns the row itself, and tapping it opens the
        // answer's thread.
        View view = Host.row(answers.findViewById(R.id.list_view), row);
        return id == 0 ? view : view.findViewById(id);
    }

    /** Writes the text on the answer screen the button opened, sends it, and returns to the caller. */
    private static void write(Activity caller, View button, String title, String text) {
        Host.tap(button);
        Activity write = Host.follow();
        assertTrue(write instanceof AskAgainActivity);
        // The title names the kind of entry: the asker's question when answering, 追问 or 回复 in a
        // thread.
        assertEquals(title, text(write, R.id.title_text));
        Host.type(write, R.id.edit_answer, text);
        Host.tap(write.findViewById(R.id.submit));
        Host.settle(REPLY_MILLIS);
        // A successful send closes the answer screen.
        assertTrue(write.isFinishing());
        // Delivers its result to the caller as returning would; the second wait lets the caller
        // reload.
        Host.receiveResult(caller, write);
        Host.settle(REPLY_MILLIS);
    }

    @Test
    public void theAskerSeesPicturesAndAcceptsAnAnswerWhichThenShowsAsBest() {
        logIn(1, "13800000001", "王建国");
        Activity answers = question3();
        assertEquals("玉米出苗后叶片有白色条纹，是缺什么肥？", text(answers, R.id.question));
        assertEquals(View.GONE, answers.findViewById(R.id.btn_layout).getVisibility()); // no answering one's own
        // Question 3 starts with one answer.
        assertEquals(1, rows(answers.findViewById(R.id.list_view)).size());
        // Only the asker gets an accept button on each row, and no row is marked best yet.
        assertEquals(View.VISIBLE, inRow(answers, 0, R.id.btn).getVisibility());
        assertEquals(View.GONE, inRow(answers, 0, R.id.best_answer).getVisibility());

        // Accepting shows a toast and swaps the row's button for the best mark.
        Host.tap(inRow(answers, 0, R.id.btn));
        Host.settle(REPLY_MILLIS);
        assertEquals("采纳成功!", toast());
        assertEquals(View.VISIBLE, inRow(answers, 0, R.id.best_answer).getVisibility());
        assertEquals(View.GONE, inRow(answers, 0, R.id.btn).getVisibility());

        // The question's picture grid: tapping the second picture opens the large view at index 1
        // with the list of full-size picture URLs.
        AdapterView<?> pictures = (AdapterView<?>) answers.findViewById(R.id.grid_view);
        assertEquals(2, pictures.getAdapter().getCount());
        Host.tap(Host.row(pictures, 1));
        Activity large = Host.follow();
        assertTrue(large instanceof PictureLargeActivity);
        assertEquals(1, large.getIntent().getIntExtra("num", -1));
        assertEquals(UrlConstants.imageBaseUrl + "question/corn2_400x400.jpg",
                large.getIntent().getStringArrayListExtra("productPictureList").get(1));
    }

    @Test
    public void afterALoadWithoutItsQuestionTheAnswerButtonOnlySaysSo() {
        logIn(2, "13800000002", "李秀英");
        Activity answers = question3();
        // a reply whose data holds no question, as the request path hands it on
        ResponseParser.sendResponse(((BaseActivity) answers).handler, 2, new AnswerListDTO(), null);
        Host.idle(0);
        // The answer button now only shows a toast and starts no screen.
        Host.tap(answers.findViewById(R.id.btn_layout).findViewById(R.id.btn));
        assertEquals("查询回答列表数据失败，影响回答问题功能", toast());
        assertNull(Host.started());
    }

    @Test
    public void aRowReboundToAnAnswerWithoutPicturesShowsNoneOfTheOldOnes() throws Exception {
        // Before the list opens, user 2 adds an answer with one picture, which shows as the first
        // row.
        JSONArray picture = new JSONArray().put(new JSONObject().put("url120", "question/corn1_120x120.jpg"));
        Inbox.call("agriculture/saveAnswer", new JSONObject().put("hnUserId", 2).put("questionId", 3)
                .put("content", "我家的苗也这样").put("answerPictures", picture));
        Activity answers = question3();
        // Host.list gives the ListView inside the layout.
        ListView list = (ListView) Host.list(answers.findViewById(R.id.list_view));
        View row = inRow(answers, 0, 0);
        assertEquals(1, ((AdapterView<?>) row.findViewById(R.id.grid_view)).getAdapter().getCount());
        // an answer whose reply leaves its pictures out, as the app sends one without any
        ((QuestionAnswerVo) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).setAnswerPictures(null);
        // Rebinds the first row's view to that answer, reusing it the way a recycled view is
        // reused.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list); // as the list recycles the row
        // The grid is left with no adapter instead of keeping the first answer's picture.
        assertNull(((AdapterView<?>) row.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void othersGetNoAcceptButtonButAnswerWhatTheListThenShows() {
        logIn(2, "13800000002", "李秀英");
        Activity answers = question3();
        // Other users get no accept buttons but do get the answer button.
        assertEquals(View.GONE, inRow(answers, 0, R.id.btn).getVisibility());
        assertEquals(View.VISIBLE, answers.findViewById(R.id.btn_layout).getVisibility());

        // the answer button (the rows' accept buttons have the same id)
        View answer = answers.findViewById(R.id.btn_layout).findViewById(R.id.btn);
        Host.tap(answer);
        Activity write = Host.follow();
        // An empty answer is refused with a toast; finishing that screen lets write start a new
        // one.
        Host.tap(write.findViewById(R.id.submit));
        assertEquals("内容不能为空", toast());
        write.finish();
        write(answers, answer, "王建国的提问", "先看看是不是缺锌，再对症施肥。");
        // The new answer shows first, and the count reads two.
        assertEquals(2, rows(answers.findViewById(R.id.list_view)).size());
        assertTrue(rows(answers.findViewById(R.id.list_view)).get(0).contains("先看看是不是缺锌，再对症施肥。"));
        assertEquals("2条回答", text(answers, R.id.answer_count));
    }

    @Test
    public void inAnAnswersThreadTheAskerAsksAgainAndAcceptsTheAnswererRepliesOthersOnlyRead() {
        logIn(1, "13800000001", "王建国");
        Activity answers = question3();
        // Tapping the row opens the answer's thread.
        Host.tap(inRow(answers, 0, 0));
        Activity thread = Host.follow();
        assertTrue(thread instanceof QuestionDetailActivity);
        Host.settle(REPLY_MILLIS);
        // The thread shows the answer's text and its two entries.
        assertTrue(text(thread, R.id.answer).startsWith("白色条纹多为缺锌"));
        assertEquals(2, rows(thread.findViewById(R.id.list_answer)).size());
        assertEquals(View.VISIBLE, thread.findViewById(R.id.agree_btn).getVisibility());
        // The asker asks again, which adds a third entry.
        write(thread, thread.findViewById(R.id.question_btn), "追问", "要喷几次？");
        assertEquals(3, rows(thread.findViewById(R.id.list_answer)).size());

        // Kept so the same thread can be reopened as each user.
        Intent opened = thread.getIntent();
        logIn(3, "13900000003", "张农技");
        thread = Host.start(opened);
        Host.settle(REPLY_MILLIS);
        // User 3 gets no accept button, and the bottom button reads 回复.
        assertEquals(View.GONE, thread.findViewById(R.id.agree_btn).getVisibility());
        assertEquals("回复", text(thread, R.id.question_btn));
        write(thread, thread.findViewById(R.id.question_btn), "回复", "喷两次，隔7天。");
        // The reply becomes the fourth entry.
        assertTrue(rows(thread.findViewById(R.id.list_answer)).get(3).contains("喷两次，隔7天。"));

        logIn(2, "13800000002", "李秀英");
        thread = Host.start(opened);
        Host.settle(REPLY_MILLIS);
        // User 2 gets no bottom bar at all.
        assertEquals(View.GONE, thread.findViewById(R.id.layout_bottom).getVisibility());

        logIn(1, "13800000001", "王建国");
        thread = Host.start(opened);
        Host.settle(REPLY_MILLIS);
        // Back as the asker, accepting shows a toast and shows the accepted mark in place of the
        // button.
        Host.tap(thread.findViewById(R.id.agree_btn));
        Host.settle(REPLY_MILLIS);
        assertEquals("采纳成功!", toast());
        assertEquals(View.VISIBLE, thread.findViewById(R.id.agree_king_image).getVisibility());
        assertEquals(View.GONE, thread.findViewById(R.id.agree_btn).getVisibility());
    }
}
