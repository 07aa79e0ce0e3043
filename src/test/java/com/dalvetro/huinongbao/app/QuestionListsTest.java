/*
 * Drives the question screens against the servers that Stubs.start resets before each test: the
 * paged all-questions list, keyword search with its history, the expert list, and a logged-in
 * user's own questions and answers. Each test reaches a screen through Host helpers such as
 * fromMain, follow and tapRow, and waits with Host.settle so replies arrive before rows are read.
 * Every count therefore depends on the servers' data files. Rows are read as lists of the texts
 * each row shows, and item reads the entity behind a row so a test can change it and check what
 * Host.row then shows.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.fromMain;
import static com.dalvetro.huinongbao.app.Host.rows;
import static com.dalvetro.huinongbao.app.Host.tapRow;
import static com.dalvetro.huinongbao.app.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.ui.AgiculturalQuestionActivity;
import com.dalvetro.huinongbao.app.ui.AnswerListActivity;
import com.dalvetro.huinongbao.app.ui.MyAnswerActivity;
import com.dalvetro.huinongbao.app.ui.MyQuestionActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The question lists: all questions, search, the experts', the user's own. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {

    /**
     * Resetting the servers before every test keeps the row counts below fixed. Without it, an
     * answer written by Inbox.write or a search keyword from an earlier test would change what
     * later tests see.
     */
    @Before
    public void setUp() {
        Stubs.start();
        Host.freshDevice();
    }

    @Test
    public void allQuestionsComeTenAPageUntilTheLastAndARowOpensItsQuestion() {
        Activity questions = fromMain(R.id.layout1);
        assertTrue(questions instanceof AgiculturalQuestionActivity);
        View list = questions.findViewById(R.id.list_view);
        // The first load fills exactly one page of ten rows, so the check for row 3 relies on that
        // page's order.
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(3).contains("散养土鸡冬天不下蛋怎么办？")); // newest first

        // Pulling up asks for the next page, and settling for REPLY_MILLIS lets its reply reach
        // the list. Ten rows plus the two on page two gives the 12 checked below.
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        List<List<String>> all = rows(list);
        assertEquals(12, all.size()); // the 13th question is deleted
        assertTrue(all.get(11).contains("西红柿叶子发黄卷曲，下部叶片先黄，是什么病？怎么治？"));
        // A second pull-up past the last page adds no rows. It only shows the last-page toast, so
        // the count stays at 12.
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        assertEquals("已经是最后一页", toast());
        assertEquals(12, rows(list).size());

        // Pulling down reloads from the first page, so the list drops back to ten rows instead of
        // keeping all twelve.
        Host.pullDown(list);
        Host.settle(REPLY_MILLIS);
        assertEquals(10, rows(list).size());
        // Row 5 opens the answer list. That screen fills its question text only after its own
        // reply, hence the settle before reading it.
        tapRow(list, 5);
        Activity answers = Host.follow();
        assertTrue(answers instanceof AnswerListActivity);
        Host.settle(REPLY_MILLIS);
        assertEquals("自家晒的红薯干怎么保存不发霉？", Host.text(answers, R.id.question));
    }

    /**
     * Checks that a pull-up made with no active network ends with the offline toast rather than
     * staying mid-load. After the saved NetworkInfo is restored, the next pull-up still takes the
     * list from 10 to 12 rows.
     */
    @Test
    public void aPullMadeOfflineEndsSoThatTheNextOneOnlineLoadsMore() {
        View list = fromMain(R.id.layout1).findViewById(R.id.list_view);
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back. Setting null makes the app see
        // no active network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        assertEquals("您的网络不可用，请检查网络", toast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Host.pullUp(list);
        Host.settle(REPLY_MILLIS);
        assertEquals(12, rows(list).size());
    }

    @Test
    public void aSearchFiltersTheQuestionsAndIsKeptAsHistoryToSearchAgainUntilCleared() {
        Activity search = fromMain(R.id.search_layout);
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_history_search_layout).getVisibility());
        // Searching with an empty field is refused with a toast, before any keyword is typed.
        Host.tap(search.findViewById(R.id.image_search));
        assertEquals("请输入搜索词！", toast());
        Host.type(search, R.id.edit_search, "草莓");
        Host.tap(search.findViewById(R.id.image_search));
        Activity questions = Host.follow();
        Host.settle(REPLY_MILLIS);
        View list = questions.findViewById(R.id.list_view);
        // The keyword matches exactly one question in the data files.
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("大棚草莓开花后不坐果是什么原因？"));

        // the list's own search bar: a new keyword, then the history's
        Host.tap(questions.findViewById(R.id.search_layout));
        // The list's own search bar opens the search screen again. Its result returns to the same
        // list screen through receiveResult, so the same list view is read afterwards.
        search = Host.follow();
        Host.type(search, R.id.edit_search, "榴莲");
        Host.tap(search.findViewById(R.id.image_search));
        Host.receiveResult(questions, search);
        Host.settle(REPLY_MILLIS);
        // A keyword with no match empties the list and shows the no-result tip.
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, questions.findViewById(R.id.no_search_tip).getVisibility());
        Host.tap(questions.findViewById(R.id.search_layout));
        search = Host.follow();
        View history = search.findViewById(R.id.list_search);
        // History now holds both keywords, with the first one at index 1, so newer entries come
        // first.
        assertEquals(2, rows(history).size());
        assertEquals("草莓", rows(history).get(1).get(0));
        // Tapping a history entry searches with it again. The keyword shows in the list's search
        // bar and the single match comes back.
        tapRow(history, 1);
        Host.receiveResult(questions, search);
        Host.settle(REPLY_MILLIS);
        assertEquals("草莓", Host.text(questions, R.id.search_str));
        assertEquals(1, rows(list).size());

        Host.tap(questions.findViewById(R.id.search_layout));
        search = Host.follow();
        // Clearing the history asks for confirmation. Answering okay empties the history list and
        // brings back the empty-history layout.
        Host.tap(search.findViewById(R.id.btn_clear));
        Host.answer(R.id.okay);
        assertEquals(0, rows(search.findViewById(R.id.list_search)).size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_history_search_layout).getVisibility());
    }

    @Test
    public void theExpertListHoldsOnlyQuestionsThatAnExpertHasAnswered() {
        Activity experts = fromMain(R.id.expert_layout);
        View list = experts.findViewById(R.id.list_view);
        List<List<String>> rows = rows(list);
        // Five questions in the data files carry an expert's answer. The two named in the loop
        // have only farmers' answers and must be absent.
        assertEquals(5, rows.size());
        for (String other : new String[] { "月季花", "散养土鸡" }) { // answered by farmers only
            assertTrue(rows.toString(), !rows.toString().contains(other));
        }
        tapRow(list, 0);
        assertTrue(Host.follow() instanceof AnswerListActivity);
    }

    /** The question the list gives for the row (header rows not counted), as its getItemAtPosition reads it. */
    private static AgricultureQuestionVo item(View list, int row) {
        // The header count is added because getItemAtPosition counts header rows while the row
        // argument does not. With one header, for example, row 3 reads position 4.
        ListView rows = (ListView) Host.list(list);
        return (AgricultureQuestionVo) rows.getItemAtPosition(rows.getHeaderViewsCount() + row);
    }

    @Test
    public void aRowsItemIsItsQuestionAndALatestAnswerWithoutItsExpertFlagShowsUnmarked() {
        View list = fromMain(R.id.layout1).findViewById(R.id.list_view);
        AgricultureQuestionVo question = item(list, 3);
        assertEquals("散养土鸡冬天不下蛋怎么办？", question.getQuestion());
        question.setLastAnswerExpert(null); // as a reply that leaves the flag out
        // The entity is changed in place after loading. The row, read again, must hide the expert
        // mark when the flag is null and still show the latest answer's text.
        assertEquals(View.GONE, Host.row(list, 3).findViewById(R.id.expert).getVisibility());
        assertTrue(Host.texts(Host.row(list, 3)).contains("天冷了要补光，晚上开灯到九点左右，饲料里加点玉米和豆粕。"));
    }

    @Test
    public void theExpertListShowsEachQuestionsLatestAnswer() {
        Inbox.write(2, 3, null, "我家也是，补了锌肥就好了。"); // 李秀英 answers after the expert
        View list = fromMain(R.id.expert_layout).findViewById(R.id.list_view);
        AgricultureQuestionVo question = item(list, 2);
        assertEquals("玉米出苗后叶片有白色条纹，是缺什么肥？", question.getQuestion());
        // The row shows the farmer's later answer and name, not the expert's earlier one, so the
        // list carries each question's newest answer.
        assertTrue(Host.texts(Host.row(list, 2)).containsAll(List.of("李秀英", "我家也是，补了锌肥就好了。")));
        question.setLastAnswerExpert(null);
        assertEquals(View.GONE, Host.row(list, 2).findViewById(R.id.expert).getVisibility());
    }

    /** The list of the Mine tab's entry with that id, which opens that screen. */
    private static View mine(int entry, Class<? extends Activity> screen) {
        // Opens the Mine tab's entry and fails at once if that entry started a different screen
        // than expected.
        Activity mine = fromMain(R.id.tab_mine, entry);
        assertEquals(screen, mine.getClass());
        return mine.findViewById(R.id.list_view);
    }

    /** Taps the row of a question the server has deleted: the screen only says so. */
    private static void tapDeleted(View list, int row) {
        tapRow(list, row);
        assertEquals("此问题已被管理员删除", toast());
        // A null from follow means no screen was started, so the toast is the only response to the
        // tap.
        assertNull(Host.follow());
    }

    @Test
    public void myQuestionsAreTheUsersOwnAndOneTheServerDeletedOnlyTellsSo() {
        // Logging in as user 1 fixes which questions are listed: that user's seven, the last of
        // them deleted by the server.
        Host.logIn(1, "13800000001", "王建国");
        View list = mine(R.id.lay_question, MyQuestionActivity.class);
        List<List<String>> rows = rows(list);
        assertEquals(7, rows.size());
        assertTrue(rows.get(6).contains("鱼塘用了来路不明的药，鱼大量死亡，能找谁赔？"));
        assertTrue(!rows.toString().contains("小龙虾")); // asked by another user
        tapDeleted(list, 6);
        tapRow(list, 0);
        assertTrue(Host.follow() instanceof AnswerListActivity);
    }

    @Test
    public void myAnswersShowWhichQuestionsAreSolved() {
        // User 2 has three answers. Each row's status text tells pending from solved, and the
        // question of row 2 has been deleted.
        Host.logIn(2, "13800000002", "李秀英");
        View list = mine(R.id.lay_answer, MyAnswerActivity.class);
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("散养土鸡冬天不下蛋怎么办？", "待解决")));
        assertTrue(rows.get(1).containsAll(List.of("西红柿叶子发黄卷曲，下部叶片先黄，是什么病？怎么治？", "已解决")));
        tapDeleted(list, 2);
    }
}
