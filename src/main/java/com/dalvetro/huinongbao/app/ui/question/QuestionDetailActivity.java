/*
 * Shows one question with its first answer as the headline and later replies as a paged list, and
 * lets the viewer accept that answer or reply to it. onCreate takes ids from a UserMessageDTO,
 * AgricultureQuestionVo or PushMessageDTO extra. refresh and loadNextPage then drive loadDetail,
 * which posts agriculture/answerDetail for pageNumber. Results return through handleMessage keyed
 * by msg.what: 2 fills the list and views, 3 and -3 report acceptance, 100 marks a message read,
 * and 999 ends the pull animation. pageNumber, pageCount and the ids set while loading are shared
 * by all of these steps.
 */
package com.dalvetro.huinongbao.app.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.QuestionAnswerAdapter;
import com.dalvetro.huinongbao.app.adapter.QuestionPictureAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgriQuestionAnswerDetailDTOList;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.entity.PushMessageDTO;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.entity.UserMessageDTO;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.AskAgainActivity;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.FillListView;
import com.dalvetro.huinongbao.app.widget.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题回复
 *
 */
public class QuestionDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Current 1-based page sent to the server. refresh resets it to 1, loadNextPage raises it, and
	 * an offline or failed load rolls it back.
	 */
	private int pageNumber = 1;
	/**
	 * Page total, computed as rowCount divided by 10 and rounded up on each non-empty reply. It is
	 * 0 before any load, so loadNextPage can then only end the pull.
	 */
	private int pageCount = 0;
	/**
	 * The other party's user id. It is sent as hnUserId and compared with the viewer to pick reply
	 * mode, and it is 0 when the answerid extra is missing.
	 */
	private long otherUserId;
	/**
	 * messageId is set only for message and push entries and is reported read through message 100.
	 * messageTag, when non-empty, is sent as tag with each detail request.
	 */
	private String messageId, messageTag;

	// 问题相关
	private TextView questionerNameView;// 提问的人的名字
	private TextView questionTitleView;// 问题的标题
	private TextView questionTimeView;// 提问的时间

	// 采纳答案相关
	private ImageView agreeKingImage;// 已经采纳的状态
	private TextView answererNameView;// 回答者的名字
	private TextView expertBadge;
	private TextView answerTimeView;// 回答的时间
	private TextView answerContentView;// 回答的内容
	private TextView answerCountView;
	private Button agreeButton, questionButton;
	/**
	 * Sent to AskAgainActivity as type: 2 when the viewer owns the question, 3 when the viewer is
	 * the other party.
	 */
	private String questionType = "2";
	public String questionId;
	/**
	 * Static, so it is shared by every instance of this screen and overwritten by each load.
	 */
	public static String questionOwnerId;
	public static String questionerName;
	public String topUserId;// 回复者ID
	public String answerId;// 采纳答案id
	public String parentAnswerId;// 回复关联parentId
	/**
	 * Tag of the last answer on the first page. Reply is refused while it is null or empty.
	 */
	private String answerTag;
	public static String answererName;
	private LinearLayout bottomLayout;

	private PullToRefreshScrollView refreshScrollView;
	private CustomDialog loadingDialog;
	private CustomDialog.CustomOnClickListener dialogListener = new DialogCancelListener(this);

	/**
	 * Dismisses only a dialog that exists and is showing, and ignores any exception thrown while
	 * doing so.
	 */
	public final void dismissDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	private QuestionAnswerAdapter answerAdapter;

	private MyGridView questionPicGrid, answerPicGrid;
	private FillListView answerListView;// 回复列表

	/**
	 * Backing list shared with answerAdapter. It holds the replies after the first answer, which
	 * appears in its own views instead.
	 */
	private List<QuestionAnswerVo> answers = new ArrayList<QuestionAnswerVo>();// 回复列表内容

	private QuestionPictureAdapter questionPicAdapter, answerPicAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.agricultural_question_detail_layout);

		questionerNameView = (TextView) findViewById(R.id.q_name);
		questionTitleView = (TextView) findViewById(R.id.question);
		questionTimeView = (TextView) findViewById(R.id.question_time);
		answerCountView = (TextView) findViewById(R.id.answer_count);
		answerCountView.setVisibility(View.INVISIBLE);

		questionPicGrid = (MyGridView) findViewById(R.id.grid_view_question);
		agreeKingImage = (ImageView) findViewById(R.id.agree_king_image);

		answererNameView = (TextView) findViewById(R.id.a_name);
		expertBadge = (TextView) findViewById(R.id.expert);
		answerTimeView = (TextView) findViewById(R.id.answer_time);
		answerPicGrid = (MyGridView) findViewById(R.id.grid_view_answer);
		answerContentView = (TextView) findViewById(R.id.answer);

		answerListView = (FillListView) findViewById(R.id.list_answer);

		agreeButton = (Button) findViewById(R.id.agree_btn);
		questionButton = (Button) findViewById(R.id.question_btn);
		questionButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);


		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_layout);
		refreshScrollView.scrollTo(0, 0);

		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

		setTitle("回答详情");

		answerAdapter = new QuestionAnswerAdapter(answers, this);
		answerListView.setAdapter(answerAdapter);

		agreeButton.setOnClickListener(this);

		refreshScrollView.setOnRefreshListener(new RefreshListener(this));
		// The scroll view is also kept as the base class's pullToRefreshView; the double cast only
		// changes the generic type.
		this.pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) refreshScrollView;

		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("dto");

		// The type of the dto extra decides where the ids come from. Any other type leaves
		// questionId null and otherUserId 0.
		if (serializable instanceof UserMessageDTO) {
			UserMessageDTO userMessage = (UserMessageDTO) serializable;
			if (userMessage != null && userMessage.getId() != null) {
				questionId = userMessage.getQuestionId().toString();
				questionOwnerId = userMessage.getHnUserId().toString();
				// For msgType 1 the other party is msgUserId. For any other value, including null,
				// it is the question owner's hnUserId.
				if (Integer.valueOf(1).equals(userMessage.getMsgType())) {
					otherUserId = userMessage.getMsgUserId();
				} else {
					otherUserId = userMessage.getHnUserId();
				}
				messageId = userMessage.getId().toString();
				messageTag = userMessage.getTag();

				// Message 100 fires after one second and posts message/read for messageId.
				handler.sendEmptyMessageDelayed(100, 1000);
			}
		} else if (serializable instanceof AgricultureQuestionVo) {
			AgricultureQuestionVo questionVo = (AgricultureQuestionVo) serializable;
			questionId = questionVo.getId().toString();
			questionOwnerId = questionVo.getHnUserId().toString();

			otherUserId = intent.getLongExtra("answerid", 0l);

			if (getIntent().hasExtra("answerdto")) {
				Serializable serializableAnswer = getIntent().getSerializableExtra("answerdto");
				if (serializableAnswer instanceof QuestionAnswerVo) {
					QuestionAnswerVo answerVo = (QuestionAnswerVo) serializableAnswer;
					messageTag = answerVo.getTag();
				}
			}

		} else if(serializable instanceof PushMessageDTO){
			PushMessageDTO push = (PushMessageDTO) serializable;
			questionId = TextUtil.stripHtmlSafe(Long.valueOf(push.getQuestionId()));
			otherUserId = push.getAnswerUserId();
			messageTag = push.getTag();
			
			messageId = TextUtil.stripHtmlSafe(push.getMessageId());
			// Opening a push counts as reading one message: BaseActivity's unread count drops by
			// one, is saved under unreadonlinemsg, and the badge is refreshed.
			unreadCount--;
			PreferenceUtil.getInstance().put("unreadonlinemsg", Integer.valueOf(BaseActivity.unreadCount));
			refreshUnreadCount();
			// Read is reported only when the push carried a non-empty message id.
			if (messageId != null && !messageId.equals("")) {
				handler.sendEmptyMessageDelayed(100, 1000);
			}
		}
		// Each entry path loads page 1 with isLoading true.
		refresh(true);
	}

	/**
	 * Restarts paging at page 1 and reloads. Old rows stay visible until the page-1 reply clears
	 * them in handleMessage.
	 */
	protected final void refresh(boolean isLoading) {
		pageNumber = 1;
		if (answerAdapter != null) {
			answerAdapter.notifyDataSetChanged();
		}
		loadDetail(isLoading);
	}

	/**
	 * Advances only while pageNumber is below pageCount. For example, rowCount 25 gives pageCount
	 * 3, so pages 2 and 3 load and a further pull only ends the animation and shows the last-page
	 * toast.
	 */
	protected final void loadNextPage() {

		if (pageNumber < pageCount) {
			pageNumber++;
			loadDetail(false);
		} else {
			handler.sendEmptyMessage(999);
			CustomToast.show(QuestionDetailActivity.this, "已经是最后一页");
		}
	}

	/**
	 * Posts one agriculture/answerDetail request for pageNumber with request code 2. handleMessage
	 * handles code 2 as success and -2 as failure.
	 */
	private void loadDetail(boolean isLoading) {

		if (!appContext.isNetworkAvailable()) {
			CustomToast.show(appContext, "您的网络不可用，请检查网络");
			// The page was not loaded, so the next pull asks for it again.
			if (pageNumber > 1) {
				pageNumber--;
			}
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("hnUserId", otherUserId);
				object.put("questionId", questionId);
				// This page size must match the divisor 10 used for pageCount in handleMessage.
				object.put("pageSize", 10);
				object.put("pageNumber", pageNumber);
				if (messageTag != null && !"".equals(messageTag)) {
					object.put("tag", messageTag);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Type type = new AnswerDetailType(this).getType();
			sendRequest(object, type, null, 2, "agriculture/answerDetail",
					new AgriQuestionAnswerDetailDTOList(), isLoading);
		}

	}

	/**
	 * Receives every request result and delayed message for this screen. For every code it first
	 * stops the pull animation and hides progress. responseInfo is null for the empty messages 100
	 * and 999.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		refreshScrollView.onRefreshComplete();
		ResponseInfo responseInfo = (ResponseInfo) msg.getData()
				.getSerializable("responseData");

		dismissProgress();
		switch (msg.what) {
		case 2:
			handler.sendEmptyMessage(999);
			// Page 1 replaces the list, and later pages append to it.
			if (pageNumber == 1) {
				answers.clear();
			}
			AgriQuestionAnswerDetailDTOList detail = (AgriQuestionAnswerDetailDTOList) msg.obj;
			if (detail != null) {
				List<QuestionAnswerVo> answerList = detail.getAnswer();

				if (answerList != null && answerList.size() != 0) {
					// On page 1, element 0 is the headline answer shown in its own views, so only
					// elements 1 onward enter the list. Later pages are appended whole.
					if (pageNumber == 1) {
						answers.addAll(answerList.subList(1,
								answerList.size()));
					} else {
						answers.addAll(answerList);
					}

					// Pages are rowCount / 10 rounded up. For example, rowCount 21 gives 2 plus 1
					// for the remainder, so pageCount is 3, while rowCount 20 gives exactly 2.
					int maxPageNumber = responseInfo.getRowCount()
							/ 10;
					if (responseInfo.getRowCount() % 10 != 0) {
						maxPageNumber++;
					}
					pageCount = maxPageNumber;

					if (pageNumber == 1) {
						// Each first-page load attaches a new adapter over the same answers list.
						answerAdapter = new QuestionAnswerAdapter(answers, this);
						answerListView.setAdapter(answerAdapter);

						if (detail.getQuestion() != null) {
							questionerName = TextUtil.stripHtmlSafe(detail
									.getQuestion().getHnUserName());
							questionerNameView.setText(TextUtil
									.stripHtmlSafe(detail.getQuestion()
											.getHnUserName()));
							questionTitleView.setText(TextUtil
									.stripHtmlSafe(detail.getQuestion()
											.getQuestion()));
							questionTimeView.setText(detail.getQuestion()
									.getCreateTimeStr());

							questionPicAdapter = new QuestionPictureAdapter(
									QuestionDetailActivity.this, detail
											.getQuestion().getQuestionPictures());
							questionPicGrid.setAdapter(questionPicAdapter);
							// questionId and questionOwnerId are replaced by the server's values,
							// so later accept, reply and role checks use them.
							questionId = TextUtil.stripHtmlSafe(detail
									.getQuestion().getId());
							questionOwnerId = TextUtil.stripHtmlSafe(detail
									.getQuestion().getHnUserId());
						}

						if (detail.getAnswer() != null
								&& detail.getAnswer().size() > 0) {

							QuestionAnswerVo firstAnswerVo = detail.getAnswer().get(0);
							if (firstAnswerVo == null) {
								// A null first answer leaves the switch at once. That skips the
								// headline, the bottom-bar setup, the accept checks and the list
								// notification.
								break;
							} else {
								if (firstAnswerVo.getId() != null) {
									// The accept button sends this first answer's id.
									answerId = TextUtil
											.stripHtmlSafe(firstAnswerVo.getId());
								}

								answerPicAdapter = new QuestionPictureAdapter(
										QuestionDetailActivity.this,
										firstAnswerVo.getAnswerPictures());
								answerPicGrid.setAdapter(answerPicAdapter);

								if (pageNumber == 1) {
									if (firstAnswerVo.getStatus().equals(1) || firstAnswerVo.getStatus() == 1) {
										agreeKingImage.setVisibility(View.VISIBLE);
										agreeButton.setVisibility(View.GONE);
									} else {
										agreeKingImage.setVisibility(View.GONE);
									}

								}

								// topUserId is the first answer's author and is passed to the
								// reply screen as topUserID.
								topUserId = TextUtil.stripHtmlSafe(firstAnswerVo.getHnUserId().toString());
								answererNameView
										.setText(TextUtil
												.stripHtmlSafe(firstAnswerVo
														.getHnUserName()));
								answererName = TextUtil
										.stripHtmlSafe(firstAnswerVo
												.getHnUserName());

								// Expert flag 1 shows the expert badge.
								if (firstAnswerVo.getExpert() == 1 || firstAnswerVo.getExpert().equals(1)) {
									expertBadge.setVisibility(View.VISIBLE);
								} else {
									expertBadge.setVisibility(View.GONE);
								}
								answerTimeView.setText(firstAnswerVo.getCreateTimeStr());

								answerContentView
										.setText(TextUtil
												.stripHtmlSafe(firstAnswerVo
														.getContent()));
								// The reply links to the last answer on this page: its id becomes
								// parentAnswerId and its tag becomes answerTag. With 10 answers,
								// that is element 9.
								if (detail.getAnswer()
										.get(detail.getAnswer().size() - 1) != null) {
									parentAnswerId = detail
											.getAnswer()
											.get(detail.getAnswer().size() - 1)
											.getId().toString();
									if (detail.getAnswer()
											.get(detail.getAnswer().size() - 1)
											.getTag() != null) {
										answerTag = detail.getAnswer()
												.get(detail.getAnswer().size() - 1)
												.getTag().toString();
									}
								}

								Long otherId = null;
								Long ownerId = null;
								// Who is viewing decides the bottom bar. The question owner can
								// accept and ask again (type 2). The other party, otherUserId, can
								// only reply (type 3). Anyone else, or a logged-out user, sees
								// nothing.
								if (questionOwnerId != null) {
									// Long.valueOf throws NumberFormatException if the owner id is
									// not numeric.
									ownerId = Long.valueOf(questionOwnerId);
									otherId = otherUserId;

									Long viewerId = null;
									if (appContext.isLoggedIn()) {
										viewerId = appContext.getMember().getHnUserId();
									}

									if (ownerId != null && otherId != null
											&& viewerId != null) {
										// == compares Long references here, so equals does the
										// real value check.
										if (viewerId == ownerId
												|| viewerId.equals(ownerId)) {
											bottomLayout.setVisibility(View.VISIBLE);
											agreeButton.setVisibility(View.VISIBLE);
											questionButton
													.setVisibility(View.VISIBLE);
											questionType = "2";

										} else if (viewerId == otherId
												|| viewerId.equals(otherId)) {
											bottomLayout.setVisibility(View.VISIBLE);
											agreeButton.setVisibility(View.GONE);
											questionButton
													.setVisibility(View.VISIBLE);
											questionButton.setText("回复");
											
											questionType = "3";

										} else {
											agreeButton.setVisibility(View.GONE);
											questionButton
													.setVisibility(View.GONE);
											bottomLayout.setVisibility(View.GONE);
										}

									} else {
										agreeButton.setVisibility(View.GONE);
										questionButton
												.setVisibility(View.GONE);
										bottomLayout.setVisibility(View.GONE);
									}
								}

								// This repeats after the role check because the owner branch turns
								// accept back on. Running it here keeps accept hidden for an
								// already accepted answer.
								if (firstAnswerVo.getStatus().equals(1) || firstAnswerVo.getStatus() == 1) {
									agreeKingImage.setVisibility(View.VISIBLE);
									agreeButton.setVisibility(View.GONE);
								} else {
									agreeKingImage.setVisibility(View.GONE);
								}
							}
						}
						if (detail.getAnswer() == null
								|| detail.getAnswer().size() == 0) {
							agreeButton.setVisibility(View.GONE);
						}

						// Question status 2 also hides accept, whoever is viewing.
						if (detail.getQuestion() != null && (detail.getQuestion().getStatus() == 2
								|| detail.getQuestion().getStatus().equals(2))) {
							agreeButton.setVisibility(View.GONE);
						}

					}
					if (answerAdapter != null) {
						answerAdapter.notifyDataSetChanged();
					}
				} else {
					// An empty or null answer list only shows a toast. On page 1 the list has
					// already been cleared.
					CustomToast.show(QuestionDetailActivity.this, "没有相关回答信息");
				}
			}
			break;
		case -2:
			// A failed page is asked for again by the next pull.
			if (pageNumber > 1) {
				pageNumber--;
			}
			break;
		case -3:
			CustomToast.show(QuestionDetailActivity.this, "采纳失败，请重试!");
			break;
		case 3:
			// On success, page 1 is reloaded so the crown and the hidden accept button match the
			// new status.
			CustomToast.show(QuestionDetailActivity.this, "采纳成功!");
			// 返回刷新
			setResult(RESULT_OK);
			refresh(true);
			break;
		case 999:
			refreshScrollView.onRefreshComplete();
			break;
		case 100:
			// Reports messageId as read with request code 1.
			JSONObject object = new JSONObject();
			try {
				object.put("id", messageId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ReadMessageType(this).getType();
			sendRequest(object, null, null, 1, "message/read", null, false);
			break;
		default:
			break;
		}
		// Returns false for every code.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the reply screen started from question_btn. On success the result is passed up
		// and page 1 reloads.
		if (requestCode == 1002) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				refresh(true);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.agree_btn:
			// Accept needs both ids. answerId exists only after a page-1 reply has included an
			// answer.
			if (questionId != null && !questionId.equals("") && answerId != null && !answerId.equals("")) {
				String id = questionId;
				String aId = answerId;
				JSONObject object = new JSONObject();
				try {
					object.put("questionId", id);
					object.put("id", aId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new AcceptAnswerType(this).getType();
				// Sent with request code 3, so handleMessage reports the outcome as 3 or -3.
				sendRequest(object, null, "data", 3, "agriculture/acceptAnswer", null, true);
			} else {
				CustomToast.show(QuestionDetailActivity.this, "问题数据出错，影响采纳的功能");
			}

			break;

		case R.id.question_btn:
			// 回复
			if (questionId != null && !questionId.equals("")
					&& parentAnswerId != null && !parentAnswerId.equals("")
					&& !questionerNameView.getText().toString().trim().equals("")
					&& !questionTitleView.getText().toString().trim().equals("")
					&& questionType != null && !questionType.equals("")
					&& topUserId != null && !topUserId.equals("")
					&& answerTag != null && !answerTag.equals("")) {
				Intent intent = new Intent(this, AskAgainActivity.class);
				intent.putExtra("questionId", questionId);
				intent.putExtra("parentId", parentAnswerId);
				intent.putExtra("questioner", questionerNameView.getText()
						.toString());
				intent.putExtra("title", questionTitleView.getText().toString());
				intent.putExtra("type", questionType);
				intent.putExtra("topUserID", topUserId);
				intent.putExtra("tag", answerTag);
				// Started for result 1002 so onActivityResult can reload after a reply.
				startActivityForResult(intent, 1002);
			} else {
				CustomToast.show(QuestionDetailActivity.this,
						"问题数据出错，影响系统功能，请重试");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
