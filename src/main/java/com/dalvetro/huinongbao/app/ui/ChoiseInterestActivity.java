/*
 * Lets the user pick interest categories from a grid and saves them to the server. The grid's
 * adapter and the OK button's listener both receive this activity. submitInterests turns each
 * value in selectedTypes into a UserQuestionTypeVo for the logged-in member and posts the list as
 * a JSON string under "types" with message code 2. On success handleMessage opens
 * WaitingAnswerActivity when the launching intent set "toWaitAnswer", otherwise
 * InterestingQuestionActivity, and closes this screen. On -2 it clears the member's stored
 * interest preferences.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.widget.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiseInterestActivity extends BaseActivity {
	private MyGridView gridView;
	private Button okButton;
	private ChoiseInterestAdapter adapter;
	int [] typeIds = {1,2,3,4,5,6};
	
	boolean []checked = new boolean[7];
	ArrayList<String> selectedTypes = new ArrayList<String>(); 
	public Integer selectedType;
	ArrayList<String> selectedNames = new ArrayList<String>(); 
	
	/**
	 * Needs a logged-in member, since each entry takes that member's hnUserId. An empty selection
	 * still sends "[]".
	 */
	public final void submitInterests() {
		JSONObject json = new JSONObject();
		try {
			List<UserQuestionTypeVo> list = new ArrayList<UserQuestionTypeVo> () ;
			for(int i=0; i<selectedTypes.size(); i++) {
				UserQuestionTypeVo q = new UserQuestionTypeVo ();
				q.setHnUserId(AppContext.getInstance().getMember().getHnUserId());
				q.setTypeValue(selectedTypes.get(i));
				list.add(q);
			}
			json.put("types", new Gson().toJson(list));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(json, new UserQuestionTypeToken(this).getType() , "data", 2, "agriculture/saveUserQuestionTypes", new UserQuestionTypeVo(), true);
	}

	
	@Override
	public boolean handleMessage(Message msg) {
		dismissProgress();
		msg.getData().getSerializable("responseData");
		Object bean = msg.obj;
		switch (msg.what) {
		case 2:
			if(getIntent().getBooleanExtra("toWaitAnswer", false)) {
				NavigationUtil.startActivity(this, WaitingAnswerActivity.class);
			}else {
				NavigationUtil.startActivity(ChoiseInterestActivity.this, InterestingQuestionActivity.class);
			}
			finish();
			break;
		case -2:
			// The keys end with the member's id, so only the current user's stored interests are
			// blanked.
			PreferenceUtil.getInstance().put("interest"+AppContext.getInstance().getMember().getHnUserId(), "");
			PreferenceUtil.getInstance().put("interestName"+AppContext.getInstance().getMember().getHnUserId(), "");
			break;

		default:
			break;
		}
		return false;
	}
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choise_interest);
		setTitle("我感兴趣的分类");
		gridView = (MyGridView) findViewById(R.id.gridView);
		okButton = (Button) findViewById(R.id.okay);
		adapter = new ChoiseInterestAdapter(this);
		gridView.setAdapter(adapter);
		
		okButton.setOnClickListener(new InterestConfirmListener(this));
	 }
}
