package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnswerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * These record which login flow returned, so that case 2 in handleMessage can choose where to
	 * navigate.
	 */
	private boolean		toWaitAnswer	= false;
	private boolean		resultOk		= false;
	private TextView	typeNameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.to_answer_layout, null);
		setTitleText("等你答");
		rootView.findViewById(R.id.wait_to_answer_layout).setOnClickListener(this);
		rootView.findViewById(R.id.instristing_answer_layout).setOnClickListener(this);
		typeNameView = (TextView) rootView.findViewById(R.id.type_name);
		if (appContext.isLoggedIn()) {
			// The interest names are cached per user under "interestName" + hnUserId. An empty
			// string means none are stored.
			loadQuestionTypes(); // 获取已选的问题分类
			String typeNameList = (String) PreferenceUtil.getInstance().get(
					"interestName" + AppContext.getInstance().getMember().getHnUserId(), "");
			if (!"".equals(typeNameList)) {
				typeNameView.setText(typeNameList);
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (appContext.isLoggedIn()) {
			String typeNameList = (String) PreferenceUtil.getInstance().get(
					"interestName" + AppContext.getInstance().getMember().getHnUserId(), "");
			if (!"".equals(typeNameList)) {
				typeNameView.setText(typeNameList);
			} else {
				// An empty cached name shows the placeholder text instead.
				typeNameView.setText("您还未选择任何分类");
			}
		} else {
			typeNameView.setText("您还未选择任何分类");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wait_to_answer_layout:
			// When logged in, this opens directly. The interest check happens only after a login
			// through request 211.
			if (AppContext.getInstance().isLoggedIn()) {
				openActivity(WaitingAnswerActivity.class);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("toWaitAnswer", true);
				// Request 211 marks the wait-to-answer login flow.
				startActivityForResult(intent, 211);
			}
			break;
		case R.id.instristing_answer_layout:
			if (AppContext.getInstance().isLoggedIn()) {
				String type = (String) PreferenceUtil.getInstance().get(
						"interest" + AppContext.getInstance().getMember().getHnUserId(), "");
				if (!"".equals(type)) {
					openActivity(InterestingQuestionActivity.class);
				} else {
					openActivity(ChoiseInterestActivity.class);
				}
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("toInterestAnswer", true);
				// Request 212 marks the interesting-questions login flow.
				startActivityForResult(intent, 212);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			resultOk = true;
			// Any OK result other than 211 is routed as the interest flow.
			if (requestCode == 211) {
				toWaitAnswer = true;
			} else {
				toWaitAnswer = false;
			}
			// After login the types are reloaded, and the navigation decision is made when the
			// reply arrives as case 2.
			loadQuestionTypes(); // 获取已选的问题分类
		}
	}

	private void loadQuestionTypes() {
		JSONObject param = new JSONObject();
		try {
			param.put("hnUserId", "" + AppContext.getInstance().getMember().getHnUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The 2 passed here matches case 2 in handleMessage.
		sendRequest(param, new UserQuestionTypesTypeToken(this).getType(), "data", 2,
				"agriculture/getUserQuestionTypes", new UserQuestionTypeVo(), true);
	}

	@Override
	public boolean handleMessage(Message msg) {
		hideProgress();
		msg.getData().getSerializable("responseData");
		List<UserQuestionTypeVo> typeVoList = null;
		if (msg.obj != null) {
			typeVoList = (List<UserQuestionTypeVo>) msg.obj;
		}
		switch (msg.what) {
		case 2: // 获取用户已经选择的问题类型
			// A null or empty list leaves both cached preferences unchanged, so earlier values
			// stay in place.
			if (typeVoList != null && typeVoList.size() > 0) {
				List<String> typeList = new ArrayList<String>();
				String type = "";
				// This joins the type values with commas and no trailing comma, for example 3, 7,
				// 9 becomes "3,7,9", stored under "interest" + hnUserId.
				for (int i = 0; i < typeVoList.size(); i++) {
					typeList.add(typeVoList.get(i).getTypeValue());
					if (i == typeVoList.size() - 1) {
						type += typeVoList.get(i).getTypeValue();
					} else {
						type += typeVoList.get(i).getTypeValue() + ",";
					}
				}
				String typeName = TextUtil.categoryNames(typeList);
				PreferenceUtil.getInstance().put("interestName" + AppContext.getInstance().getMember().getHnUserId(), typeName);
				PreferenceUtil.getInstance().put("interest" + AppContext.getInstance().getMember().getHnUserId(), type);
				typeNameView.setText(typeName);
			}
			// Without an OK login result only the label is updated and nothing is opened.
			if (!resultOk) {
				break;
			}
			// The routing reads the preference just written above, so a non-empty reply always
			// leads to the question list.
			if (toWaitAnswer) {
				String type = (String) PreferenceUtil.getInstance().get(
						"interest" + AppContext.getInstance().getMember().getHnUserId(), "");
				if (!"".equals(type)) {
					openActivity(WaitingAnswerActivity.class);
				} else {
					// Only the wait-to-answer path passes toWaitAnswer=true to
					// ChoiseInterestActivity. The interest path passes no extras.
					Bundle bundle = new Bundle();
					bundle.putBoolean("toWaitAnswer", true);
					openActivity(ChoiseInterestActivity.class, bundle);
				}
			} else {
				String type = (String) PreferenceUtil.getInstance().get(
						"interest" + AppContext.getInstance().getMember().getHnUserId(), "");
				if (!"".equals(type)) {
					openActivity(InterestingQuestionActivity.class);
				} else {
					openActivity(ChoiseInterestActivity.class);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}
}
