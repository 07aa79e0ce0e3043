/*
 * Lets the user write a follow-up question or a reply to an existing question, attach pictures,
 * and send it. Picture paths from the camera or a picker are shown in a grid whose first slot is a
 * camera placeholder until the grid fills. On submit every picture is compressed, then uploaded
 * one at a time on a background thread. handleMessage takes each upload reply, records the
 * returned URLs and starts the next upload. After the last upload it posts the answer to
 * agriculture/saveAnswer, using ids that onResume reads from the Intent extras.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.PicturePathAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.entity.AnnexInfoDTO;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.entity.QuestionPictureVo;
import com.dalvetro.huinongbao.app.util.ImageUtils;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追问、回复页面，可附带图片
 */
public class AskAgainActivity extends BaseActivity implements View.OnClickListener {

	private GridView pictureGridView;
	private Button submitButton;
	EditText contentEdit;
	private TextView askerView;
	private TextView askerTitleView;
	ArrayList<String> imagePaths = new ArrayList<String>();

	private PicturePathAdapter pictureAdapter;
	private ArrayList<byte[]> imageBytes = new ArrayList<byte[]>();
	/**
	 * One record per finished upload, holding the URLs the server returned. It is sent with the
	 * answer and cleared on a new submit or a failed save.
	 */
	private List<QuestionPictureVo> pictures = new ArrayList<QuestionPictureVo>();

	private int uploadIndex = 0;
	private String responseJson;
	/**
	 * Filled from Intent extras in onResume. submitAnswer passes questionId and topUserId to
	 * Long.parseLong, so both must hold digits by then. An empty parentId means no parent is sent.
	 */
	private String questionId = "";
	private String parentId = "";
	private String questioner;
	private String questionTitle;
	private String type ="";
	private String topUserId = "";
	private String tag = "";
	String textBeforeChange;
	boolean isRestoringText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_lay);
		initComponent();
	}

	private void initComponent() {
		pictureGridView = (GridView) findViewById(R.id.picture_select_gridView);
		submitButton = (Button) findViewById(R.id.submit);
		contentEdit = (EditText) findViewById(R.id.edit_answer);
		askerView = (TextView) findViewById(R.id.asker);
		askerTitleView = (TextView) findViewById(R.id.ask_title);
		pictureGridView.setOnItemClickListener(itemClickListener);
		// 添加默认的一张图片
		imagePaths.add(0, String.valueOf(R.drawable.camera));
		pictureAdapter = new PicturePathAdapter(this, imagePaths);
		pictureGridView.setAdapter(pictureAdapter);
		submitButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}

	

	private AdapterView.OnItemClickListener itemClickListener = new AskAgainItemClickListener(this);

	int cursorIndex;
	/**
	 * 刷新展示图片列表：满4项时移除第一项，否则确保第一项为添加图片按钮
	 */
	final void refreshImageList() {
		// Example: the placeholder plus two photos, then one more photo, makes four entries, so
		// the placeholder at index 0 is dropped and three photos remain. If a photo is then
		// deleted, the list starts with a picture path, so the placeholder is put back in front.
		if (imagePaths.size() == 4) {
			imagePaths.remove(0);
		} else if (imagePaths.get(0).startsWith("file://")
				|| imagePaths.get(0).startsWith("http://")) {

			imagePaths.add(0, String.valueOf(R.drawable.camera));
		}
		pictureAdapter.notifyDataSetChanged();
	}

	/**
	 * 询问是否删除指定位置的图片
	 */
	static void showDeleteImageDialog(AskAgainActivity activity, int position) {
		new CustomDialog(activity, "是否要删除图片!", "提示",
				new AskAgainDeleteDialogListener(activity, position)).show();
	}

	private void uploadNextImage() {
		// With no pictures the answer is saved at once. Otherwise only the picture at uploadIndex
		// is sent here, and handleMessage calls back in for the next one.
		if (imageBytes.size() > 0) {
			showProgress();
			byte[] bitmap = imageBytes.get(uploadIndex);
			Log.i("AskActivity", "图片的大小：" + bitmap.length / 1024 + "kb");
			// 上传
			JSONObject json = new JSONObject();
			try {
				json.put("key", bitmap);
				new Thread(new AskAgainUploadTask(this,bitmap)).start();
			} catch (Exception e) {

			}
		} else {
			submitAnswer();
		}
	}

	private void submitAnswer() {
		QuestionAnswerVo questionAnswerVo = new QuestionAnswerVo();
		questionAnswerVo.setHnUserId(appContext.getMember()
				.getHnUserId());
		// The answer carries both the signed-in member's id and the id from the topUserID extra.
		questionAnswerVo.setHnUserId2(Long.parseLong(topUserId));
		questionAnswerVo.setTag(tag);
		questionAnswerVo.setQuestionId(Long.parseLong(questionId));
		questionAnswerVo.setContent(contentEdit.getText().toString().trim());
		if (!parentId.equals("")) {
			questionAnswerVo.setParentId(Long.parseLong(parentId));
		}
		if (pictures.size() != 0) {
			questionAnswerVo.setAnswerPictures(pictures);
		}
		JSONObject obj = new JSONObject();
		try {
			obj = new JSONObject(new Gson().toJson(questionAnswerVo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(obj,"agriculture/saveAnswer", null);
	}

	@Override
	public void back(View v) {
		super.back(v);
		// pendingCount lives on the application and outlives this page, so it is reset on
		// every way out.
		appContext.pendingCount = 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Progress is hidden for every message, even between uploads; uploadNextImage shows it
		// again before the next one.
		dismissProgress();
		Bundle data = msg.getData();
		ResponseInfo responseInfo = (ResponseInfo) data
				.getSerializable("responseData");
		switch (msg.what) {
		// Ends the page with RESULT_OK and resets the shared pendingCount.
		case 1:
			setResult(RESULT_OK);
			appContext.pendingCount = 0;
			finish();
			break;
		case 200:
			// A null msg.obj (the upload failed) clears responseJson, so the network error is told.
			responseJson = (String) msg.obj;
			try {
				if (responseJson != null) {
					JSONObject jo = new JSONObject(responseJson);
					// A missing data field parses as an empty list, and a missing flag counts as
					// success.
					String data1 = jo.optString("data", "[]");
					List<AnnexInfoDTO> annexDTOList = new ArrayList<AnnexInfoDTO>();
					annexDTOList = new Gson().fromJson(data1,
							new AskAgainAnnexListToken(AskAgainActivity.this)
									.getType());
					if (jo.optString("flag", "true").equalsIgnoreCase("true")) {
						// Counted before the size check below, so after the Nth reply uploadIndex
						// equals N.
						uploadIndex++;
						QuestionPictureVo questionPictureVo = new QuestionPictureVo();
						// Each returned file is sorted by a size marker that must appear after the
						// first character of its name. A name ending in _400x400.PNG fills url400,
						// and a name with no marker becomes the original URL. A later file with
						// the same marker overwrites an earlier one.
						for (int i = 0; i < annexDTOList.size(); i++) {
							if (annexDTOList.get(i).getFileName()
									.indexOf("650x650.PNG") > 0) {
								questionPictureVo.setUrl650(annexDTOList.get(i)
										.getPath().toString());
							} else if (annexDTOList.get(i).getFileName()
									.toString().indexOf("400x400.PNG") > 0) {
								questionPictureVo.setUrl400(annexDTOList.get(i)
										.getPath().toString());
							} else if (annexDTOList.get(i).getFileName()
									.indexOf("170x170.PNG") > 0) {
								questionPictureVo.setUrl170(annexDTOList.get(i)
										.getPath().toString());
							} else if (annexDTOList.get(i).getFileName()
									.indexOf("120x120.PNG") > 0) {
								questionPictureVo.setUrl120(annexDTOList.get(i)
										.getPath().toString());
							} else if (annexDTOList.get(i).getFileName()
									.indexOf("60x60.PNG") > 0) {
								questionPictureVo.setUrl60(annexDTOList.get(i)
										.getPath().toString());
							} else {
								questionPictureVo.setUrlOrg(annexDTOList
										.get(i).getPath().toString());
							}
						}
						questionPictureVo.setUpdateTime(new Date());
						pictures.add(questionPictureVo);
						// Example: with three pictures, the third reply brings uploadIndex to 3,
						// equal to the size, so it is reset to 0 and the answer is saved with all
						// three records.
						if (uploadIndex == imageBytes.size()) {
							dismissProgress();
							Log.i("TAG", "图片上传成功");
							uploadIndex = 0;
							submitAnswer();

						} else {
							// 上一个图片上传成功，准备上传下一个
							uploadNextImage();
						}
					} else {
						// A reply flagged false stops the chain without saving. uploadIndex keeps
						// its value until the next submit resets it.
						dismissProgress();
					}
				} else {
					NavigationUtil.showToast(this, "网络异常,请重试！");
					dismissProgress();
					uploadIndex = 0;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;
		case -1:
			// A failed save drops the picture records, so the next submit uploads every picture
			// again.
			pictures.clear();
			if (responseInfo.getMsg() != null) {
				NavigationUtil.showToast(this, responseInfo.getMsg());
			}
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// 拍照所得
				// Each photo taken adds one path and adds one to pendingCount.
				imagePaths.add(tempPhotoUri.toString());
				appContext.pendingCount++;
				refreshImageList();
				break;
			case 1024:// 媒体库选择所得
				imagePaths.addAll(data.getStringArrayListExtra("images"));
				// pendingCount is replaced here, not added to: it becomes every entry except index
				// 0. Example: the placeholder plus one photo, then two picked, gives size 4 and a
				// count of 3.
				appContext.pendingCount = imagePaths.size() - 1;
				refreshImageList();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (contentEdit.getText().toString().trim().equals("")){
				NavigationUtil.showToast(AskAgainActivity.this,"内容不能为空");
				break;
			}
		
			imageBytes.clear();
			// a failed attempt leaves its index and pictures behind: start afresh
			uploadIndex = 0;
			pictures.clear();
			int startIndex = 0;
			// 第一项为添加图片按钮时跳过
			if (!imagePaths.get(0).startsWith("file://")
					&& !imagePaths.get(0).startsWith("http://")) {
				startIndex = 1;
			}
			for (int i = startIndex; i < imagePaths.size(); i++) {
				// Every path goes through ImageUtils.stripFilePrefix and compressImage on the
				// calling thread, before any upload starts.
				byte[] bytes = ImageUtils.compressImage(ImageUtils
						.stripFilePrefix(imagePaths.get(i)));
				imageBytes.add(bytes);
			}
			uploadNextImage();
		}
	}

	private TextWatcher textWatcher = new AskAgainTextWatcher(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key resets pendingCount and finishes the page, like back(View) does; the event
		// is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appContext.pendingCount = 0;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read again on every resume, so a field keeps its previous value when its
		// extra is absent.
		if (getIntent().hasExtra("questionId")) {
			questionId = getIntent().getStringExtra("questionId");
		}
		if (getIntent().hasExtra("parentId")) {
			parentId = getIntent().getStringExtra("parentId");
		}
		if(getIntent().hasExtra("title")){
			questionTitle = getIntent().getStringExtra("title");
		}
		if(getIntent().hasExtra("questioner")){
			questioner = getIntent().getStringExtra("questioner");
		}
		askerView.setText(questioner);
		askerTitleView.setText(questionTitle);
		if(getIntent().hasExtra("type")){
			type = getIntent().getStringExtra("type");
		}
		// Type 1 shows the questioner's name, passed through TextUtil.stripHtmlSafe, followed by
		// 的提问. Type 2 shows 追问 and type 3 shows 回复. Any other value keeps the current title.
		if(type!=null){
		if(type.equals("1")){
			 setTitle(TextUtil.stripHtmlSafe(questioner)+"的提问");
		}else if(type.equals("2")){
			setTitle("追问");
		}else if(type.equals("3")){
			setTitle("回复");
		}
		}
		if(getIntent().hasExtra("topUserID")){
			topUserId = getIntent().getStringExtra("topUserID");
		}
		if(getIntent().hasExtra("tag")){
			tag = getIntent().getStringExtra("tag");
		}
	}
}
