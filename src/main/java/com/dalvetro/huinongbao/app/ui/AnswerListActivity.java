/*
 * Shows one question, with its pictures, time and answer count, above a paged list of answers.
 * Other users can ask a follow-up, and the asker can accept an answer. loadAnswers posts the
 * questionId and current page, and handleMessage case 2 fills the header from the returned
 * AnswerListDTO, decides whether the follow-up bar shows and appends answers while advancing page.
 * Message 233 carrying an answer id sends the accept request, whose success (case 3) clears the
 * list and reloads page 1. onResume re-checks whether the logged-in user owns the question.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.AnswerListAdapter;
import com.dalvetro.huinongbao.app.adapter.QuestionPictureAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.entity.AnswerListDTO;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.FillListView;
import com.dalvetro.huinongbao.app.widget.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题回答列表页面
 *
 */
public class AnswerListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshScrollView scrollView;

    private FillListView answerList;
    private AnswerListAdapter answerAdapter;

    private TextView questionText;
    /**
     * Set from the loaded question's hnUserId as a string; it stays null until the first response,
     * which onResume checks for.
     */
    private String questionUserId;// 发布者id
    private MyGridView pictureGrid;
    private TextView timeText;
    private TextView answerCountText;

    private Button askAgainButton;
    private LinearLayout bottomLayout;
    private int page = 1;// 请求服务器页面，默认为第1页
    private int totalPages;// 总页数
    boolean loading = false;
    private String questionId = "";// 问题id
    private String questionerName;// 问题发布者名字
    /**
     * Last case 2 response; onClick needs its question to pass the title and owner id to the
     * follow-up page.
     */
    private AnswerListDTO listData;
    private List<QuestionAnswerVo> answers = new ArrayList<QuestionAnswerVo>();

    /**
     * Question status from the last response, passed to the answer adapter when it is built for
     * page 1.
     */
    private int status = 0;// 问题状态

    /**
     * Static, so it outlives this activity; each response that carries a question overwrites it.
     */
    public static AgricultureQuestionVo currentQuestion;// 当前的问题

    private void loadAnswers(boolean showProgress) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", "10");// 全部为10
            // pageNumber is the page field, which handleMessage advances after each page of
            // answers.
            object.put("pageNumber", page + "");
            object.put("questionId", questionId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AnswerListDtoTypeToken typeToken = new AnswerListDtoTypeToken(this);
        AnswerListDTO template = new AnswerListDTO();
        // Code 2 corresponds to the case 2 branch of handleMessage, which casts msg.obj to
        // AnswerListDTO.
        sendRequest(object, typeToken.getType(), "data", 2, "agriculture/answers", template,
                showProgress);
    }

    // 加载更多
    protected final void loadMore() {
        int index = page;
        // Same paging rule as the question list: with 15 answers totalPages is 2, so once page
        // reaches 3 the last-page toast shows and message 999 ends the pull state.
        if (index <= totalPages) {// 加载的页数要小于总页数
            loadAnswers(false);
        } else {
            CustomToast.show(this, "已经是最后一页");
            handler.sendEmptyMessage(999);
        }
    }

    // 刷新
    protected final void refresh() {
        // Existing answers stay in the list until the page-1 response clears them.
        page = 1;// 恢复为1
        if (answerAdapter != null) {
            answerAdapter.notifyDataSetChanged();// 刷新列表
        }
        loadAnswers(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so every message, including 233, which starts a new request,
        // stops the progress dialog and the pull indicator.
        dismissProgress();
        loading = false;
        scrollView.onRefreshComplete();// 停止刷新
        Bundle bundle = msg.getData();
        ResponseInfo responseInfo = (ResponseInfo) msg.getData().getSerializable("responseData");
        Serializable s = (Serializable) msg.obj;
        switch (msg.what) {
            // Both -2 and -1 show the server's message from the response info.
            case -2:
            case -1:// 提示服务器返回的信息
                CustomToast.show(this, responseInfo.getMsg());
                break;
            case 2:// 请求回答列表成功
                listData = (AnswerListDTO) s;
                if (listData != null) {
                    AgricultureQuestionVo question = listData.getQuestion();
                    if (question != null) {
                        currentQuestion = question;
                        // 问题内容
                        questionText.setText(TextUtil.stripHtml(question.getQuestion()));
                        // 问题发布时间
                        if (question.getCreateTime() != null) {
                            timeText.setText(question.getCreateTimeStr());
                        }
                        answerCountText.setText(TextUtil.formatAnswerCount(question
                                .getAnswerCount()));
                        this.status = question.getStatus();
                        this.questionUserId = question.getHnUserId() + "";
                        boolean isLoggedIn =
                                com.dalvetro.huinongbao.app.AppContext.getInstance().isLoggedIn();
                        // The follow-up bar is hidden for the asker's own question and shown to
                        // other logged-in users; onCreate has already made it visible for
                        // logged-out users.
                        if (isLoggedIn) {// 登录后判断是不是自己发布的问题
                            String userId =
                                    com.dalvetro.huinongbao.app.AppContext.getInstance().getMember()
                                            .getHnUserId() + "";
                            if (questionUserId.equals(userId)) {// 自己的问题不显示追问状态
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Pictures are set only when the list is present; a question without pictures
                    // keeps whatever adapter the grid already had.
                    if (question != null && question.getQuestionPictures() != null) {
                        // 给问题配图显示GridView赋值
                        QuestionPictureAdapter imageAdapter =
                                new QuestionPictureAdapter(this, question.getQuestionPictures());
                        pictureGrid.setAdapter(imageAdapter);
                    }
                    // 问题回答列表
                    if (listData.getAnswer() != null) {
                        if (page == 1) {// 第一页的时候清空
                            answers.clear();
                        }
                        List<QuestionAnswerVo> answer = listData.getAnswer();
                        if (answer != null && answer.size() != 0) {
                            answers.addAll(answer);
                        } else {
                            CustomToast.show(this, "没有相关回答");
                        }
                        // 计算总页数
                        totalPages = responseInfo.getRowCount() / 10;
                        if (responseInfo.getRowCount() % 10 != 0) {
                            totalPages = totalPages + 1;
                        }
                        // Built only for page 1, from that response's status and owner id; handler
                        // is passed in, and case 233 expects msg.obj to be a Long answer id.
                        if (page == 1) {// 只有第一页的时候才新建
                            answerAdapter =
                                    new AnswerListAdapter(answers, status, questionUserId,
                                            handler, this);
                            answerList.setAdapter(answerAdapter);
                        }
                        if (answerAdapter != null) {
                            answerAdapter.notifyDataSetChanged();// 刷新列表
                        }
                        page += 1;// 自增页数
                    }
                }

                break;
            case 3: {// 采纳回答的成功处理
                CustomToast.show(this, "采纳成功!");
                // After an accept, page and answers are reset and page 1 reloads with progress, so
                // the header and list come from a fresh response.
                this.page = 1;
                this.answers.clear();
                loadAnswers(true);
            }
            break;
            case 233:// 采纳回答请求
                // msg.obj must be a Long here; the id is sent as a string together with
                // questionId, and the result comes back as code 3.
                long answerId = (Long) s;
                String id = String.valueOf(answerId);
                JSONObject object = new JSONObject();
                try {
                    object.put("questionId", questionId);
                    object.put("id", id);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                AcceptAnswerTypeToken typeToken = new AcceptAnswerTypeToken(this);
                AnswerListDTO template = new AnswerListDTO();
                sendRequest(object, typeToken.getType(), "data", 3, "agriculture/acceptAnswer",
                        template, true);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the follow-up page started from onClick; a successful return reloads
        // from page 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {// 追问返回后刷新页面
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn: // 追问按钮
                boolean isLoggedIn = appContext.isLoggedIn();// 登录
                if (isLoggedIn) {
                    Intent intent = new Intent(this, AskAgainActivity.class);
                    intent.putExtra("questionId", questionId);
                    intent.putExtra("questioner", questionerName);

                    // 传递问题信息
                    if (listData != null && listData.getQuestion() != null) {
                        intent.putExtra("title", listData.getQuestion().getQuestion());
                        intent.putExtra("topUserID", listData.getQuestion().getHnUserId()
                                .toString());
                        intent.putExtra("type", "1");
                    } else {
                        NavigationUtil.showToast(this, "查询回答列表数据失败，影响回答问题功能");
                        break;
                    }
                    startActivityForResult(intent, 100);
                } else {
                    // Logged-out users go to the login page; nothing comes back here, but onResume
                    // re-checks ownership when they return.
                    NavigationUtil.startActivity(this, LoginActivity.class);
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_list);
        answerList = (FillListView) findViewById(R.id.list_view);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.home_scrollview);
        questionText = (TextView) findViewById(R.id.question);
        pictureGrid = (MyGridView) findViewById(R.id.grid_view);
        timeText = (TextView) findViewById(R.id.time);
        answerCountText = (TextView) findViewById(R.id.answer_count);
        askAgainButton = (Button) findViewById(R.id.btn);
        askAgainButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.btn_layout);

        boolean isLoggedIn = com.dalvetro.huinongbao.app.AppContext.getInstance().isLoggedIn();// 获取用户登录状态
        // Logged-out users see the follow-up bar; for logged-in users handleMessage sets it once
        // the question's owner is known.
        if (!isLoggedIn) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // 下拉刷新监听
        scrollView.setOnRefreshListener(new AnswerListRefreshListener(this));
        // The asker name from the intent is stripped of HTML before it goes into the title and to
        // the follow-up page.
        questionerName =
                TextUtil.stripHtml(getIntent().getStringExtra("name"));
        questionId = getIntent().getStringExtra("id");
        setTitle(questionerName + "的提问");

        loadAnswers(true);// 第一次加载
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLoggedIn = com.dalvetro.huinongbao.app.AppContext.getInstance().isLoggedIn();// 获取用户登录状态
        if (isLoggedIn) {
            String userId = com.dalvetro.huinongbao.app.AppContext.getInstance().getMember().getHnUserId() + "";
            // The null check covers a resume before the first response has set questionUserId;
            // only hiding happens here, and showing is left to handleMessage.
            if (questionUserId != null && questionUserId.equals(userId)) {// 问题发布者不显示追问按钮
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

}
