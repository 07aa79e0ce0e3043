/*
 * Shows a paged, pull-to-refresh list of agricultural questions, optionally filtered by a search
 * keyword and limited to expert questions. loadData builds a JSON request from the shared page,
 * keyword and expert fields and calls sendRequest. handleMessage takes the result, replaces or
 * extends the questions list, recomputes totalPages and advances page. refresh resets page to 1
 * before loading, and loadMore loads only while page has not passed totalPages. Returning from the
 * search or ask screens restarts from page 1.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.AgricultureQuestionAdapter;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.ui.search.SearchActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农业问答列表页面，支持关键字搜索
 *
 */
public class AgiculturalQuestionActivity extends BaseActivity implements
        View.OnClickListener {

    private PullToRefreshListView pullListView;
    /**
     * Derived from the server's row count at 10 per page, rounded up; loadMore compares page
     * against it.
     */
    private int totalPages;// 总页数

    /**
     * Backing list shared with the adapter; it is cleared when a page-1 response arrives and
     * appended to for later pages.
     */
    List<AgricultureQuestionVo> questions = new ArrayList<AgricultureQuestionVo>();
    private AgricultureQuestionAdapter adapter;

    private ListView listView;
    private Button askButton;// 我要提问按钮
    private LinearLayout searchLayout;
    private TextView searchText;
    private TextView noSearchTip;
    boolean loading = false;

    /**
     * Next page to request; handleMessage increments it after each page of results, and refresh
     * and the ask-screen return reset it to 1.
     */
    private int page = 1;// 请求服务器页面，默认为第1页
    private String keyword = "";// 搜索的关键字
    private boolean expert = false;// 是否只查专家问题

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asking requires a login; otherwise the login page opens with fromAskQuestion set,
            // and because startActivity is used no result comes back here.
            case R.id.btn:// 我要提问按钮
                boolean isLoggedIn = appContext.isLoggedIn();
                if (isLoggedIn) {
                    NavigationUtil.startActivityForResult(this,
                            AskQuestionsActivity.class);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromAskQuestion", true);
                    startActivity(intent);
                }
                break;
            // The search page is opened for a result, with fromQuestion marking that it was opened
            // from the question list.
            case R.id.search_layout:
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromQuestion", true);
                NavigationUtil.startActivityForResultWithExtras(this,
                        SearchActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agicultureal_question);// 设置渲染视图

        pullListView = (PullToRefreshListView) findViewById(R.id.list_view);
        askButton = (Button) findViewById(R.id.btn);
        askButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        searchText = (TextView) findViewById(R.id.search_str);
        expert = getIntent().getBooleanExtra("isExpert", false);
        this.noSearchTip = (TextView) this.findViewById(R.id.no_search_tip);
        noSearchTip.setVisibility(View.GONE);

        // 点击ListView每项跳转到详情页面
        pullListView.setOnItemClickListener(new QuestionItemClickListener(this));
        pullListView
                .setOnRefreshListener(new AgiculturalQuestionRefreshListener(
                        this));
        // An empty keyword means no filter; any other value is shown in the search box here and
        // sent as the question parameter in loadData.
        keyword = getIntent().getStringExtra("key");
        if (!"".equals(keyword)) {// 有关键字搜索
            searchText.setText(keyword);
        }
        // The raw-type cast lets this list view be stored in the base class field typed
        // PullToRefreshBase<View>.
        pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) pullListView;// 赋值给基类变量
        loadData(true);

    }

    // 加载列表数据
    private void loadData(boolean showProgress) {
        // Without a network no request is sent; message 999 has no case in handleMessage, so there
        // it only runs the shared reset at the top.
        if (!appContext.isNetworkAvailable()) {
            CustomToast.show(appContext, "您的网络不可用，请检查网络");
            handler.sendEmptyMessage(999);// 结束下拉/上拉状态
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // Page size is fixed at 10, the same figure handleMessage uses for totalPages and for
            // the scroll position.
            object.put("pageSize", "10");// 全部为10
            object.put("pageNumber", page + "");
            if (!"".equals(keyword)) {// 有搜索关键字
                object.put("question", keyword);
            }
            if (expert) {
                object.put("expert", "1");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AgriculturalQuestionTypeToken typeToken = new AgriculturalQuestionTypeToken(
                this);
        AgricultureQuestionVo template = new AgricultureQuestionVo();
        // Code 2 corresponds to the case 2 branch of handleMessage, which reads the parsed list
        // from msg.obj; refresh and loadMore pass false, so only the first load and the ask-screen
        // return show progress.
        sendRequest(object, typeToken.getType(), "data", 2,
                "agriculture/questions", template, showProgress);
    }

    // 刷新
    protected final void refresh() {
        // Only page is reset here; the old items stay until the page-1 response clears them in
        // handleMessage.
        page = 1;// 恢复为1
        if (adapter != null) {
            adapter.notifyDataSetChanged();// 刷新列表
        }
        loadData(false);
    }

    // 加载更多
    protected final void loadMore() {
        int index = page;
        // Example: 25 rows give totalPages 3; after pages 1 to 3 load, page is 4, so the last-page
        // toast shows instead of a request, unless the no-result tip is visible.
        if (index <= totalPages) {// 加载的页数要小于总页数
            loadData(false);
        } else {
            if (noSearchTip.getVisibility() == View.GONE) {
                CustomToast.show(this, "已经是最后一页");
            }
            handler.sendEmptyMessage(999);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // These steps run for every message, so any response or message 999 ends the progress
        // dialog and the pull indicator.
        dismissProgress();
        loading = false;
        pullListView.onRefreshComplete();
        Bundle bundle = msg.getData();
        ResponseInfo responseInfo = (ResponseInfo) msg.getData()
                .getSerializable("responseData");
        Serializable s = (Serializable) msg.obj;

        switch (msg.what) {
            case -2:// 显示无结果提示
                noSearchTip.setVisibility(View.VISIBLE);
                break;
            case 2:// 加载列表数据
                noSearchTip.setVisibility(View.GONE);
                if (page == 1) {// 第1页数据先清空
                    questions.clear();
                }
                // A missing or empty first page shows the no-result tip; an empty later page only
                // shows a toast.
                List<AgricultureQuestionVo> list = (List<AgricultureQuestionVo>) s;
                if (list != null && list.size() != 0) {
                    questions.addAll(list);
                } else {
                    if (page == 1) {// 第一页没有数据的时候
                        noSearchTip.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();// 刷新列表
                        }
                    } else {// 翻页获取数据没有结果时
                        CustomToast.show(this, "没有相关问题");
                    }
                }
                // 计算总页数
                totalPages = responseInfo.getRowCount() / 10;
                if (responseInfo.getRowCount() % 10 != 0) {
                    totalPages = totalPages + 1;
                }
                // The adapter is rebuilt only for page 1; later pages reuse it, because questions
                // stays the same list instance.
                if (page == 1) {// 只有第一页的时候才新建
                    adapter = new AgricultureQuestionAdapter(questions, this);
                    pullListView.setAdapter(adapter);
                }

                // 加载完毕定位到新加载页的第一条数据
                int firstItem = ((page - 1) * 10 + 1);
                listView = pullListView.getRefreshableView();
                listView.setSelection(firstItem);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();// 刷新列表
                }
                // Incremented only after a case 2 response, so any other result leaves page on the
                // same page for the next attempt.
                page += 1;// 自增页数
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new keyword from search restarts the list through refresh; request code 112, the ask
        // page, reloads page 1 with progress.
        if (requestCode == 111) {// 搜索页面返回
            if (resultCode == RESULT_OK) {
                keyword = data.getStringExtra("key");
                searchText.setText(keyword);
                refresh();
            }

        } else if (requestCode == 112) {// 我要提问页面返回
            if (resultCode == RESULT_OK) {
                page = 1;
                loadData(true);
            }

        }

    }

}
