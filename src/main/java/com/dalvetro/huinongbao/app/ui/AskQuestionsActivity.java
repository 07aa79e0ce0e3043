/*
 * Lets the user write a new farming question, pick one of six categories, attach pictures and send
 * it. Pictures are kept, compressed and uploaded as on the reply page. Uploads go one at a time on
 * a background thread, and handleMessage records each reply's URLs before starting the next
 * upload. After the last upload succeeds, or at once when there are no pictures, the question is
 * posted to agriculture/saveQuestion with a category number taken from the category text.
 */
package com.dalvetro.huinongbao.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.PicturePathAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.entity.AnnexInfoDTO;
import com.dalvetro.huinongbao.app.entity.QuestionPictureVo;
import com.dalvetro.huinongbao.app.util.ImageUtils;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农技提问页面，可附带图片
 */
public class AskQuestionsActivity extends BaseActivity implements View.OnClickListener {

	private GridView pictureGridView;
	private Button submitButton;
	private ImageView categoryIcon;
	EditText questionEdit;
	EditText categoryEdit;
	ArrayList<String> imagePaths = new ArrayList<String>();

	private PicturePathAdapter pictureAdapter;
	private ArrayList<byte[]> imageBytes = new ArrayList<byte[]>();
	/**
	 * Upload results, one record per picture, attached to the question when non-empty.
	 */
	private List<QuestionPictureVo> pictures = new ArrayList<QuestionPictureVo>();

	private int uploadIndex = 0;
	private String responseJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agicrultural_ask_lay);
		initComponent();
	}

	private void initComponent() {
		pictureGridView = (GridView) findViewById(R.id.picture_select_gridView);
		submitButton = (Button) findViewById(R.id.submit);
		questionEdit = (EditText) findViewById(R.id.edit_question);
		categoryEdit = (EditText) findViewById(R.id.edit_category);
		categoryIcon = (ImageView) findViewById(R.id.img_choose_category);
		setTitle("农技问答");
		pictureGridView.setOnItemClickListener(itemClickListener);
		// 添加默认的一张图片
		imagePaths.add(0, String.valueOf(R.drawable.camera));
		pictureAdapter = new PicturePathAdapter(this, imagePaths);
		pictureGridView.setAdapter(pictureAdapter);
		submitButton.setOnClickListener(this);
		categoryEdit.setOnClickListener(this);
		categoryIcon.setOnClickListener(this);
		questionEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * The order sets the number sent to the server: position plus one.
	 */
	String[] categories = { "种植果蔬", "养殖水产", "副食特产", "园林园艺", "农资供应", "农机供应" };
	
	/**
	 * Writes the chosen label into categoryEdit and keeps its position; submitQuestion later
	 * matches the text, not this position.
	 */
	class OptionClickListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			categoryEdit.setText(categories[which]);
			categoryIndex = which;	
			dialog.dismiss();
		}
		
	}

	private AdapterView.OnItemClickListener itemClickListener = new AskQuestionsItemClickListener(this);

	int categoryIndex;
	/**
	 * 刷新展示图片列表：满4项时移除第一项，否则确保第一项为添加图片按钮
	 */
	final void refreshImageList() {
		// Example: the placeholder plus three photos is four entries, so index 0 is removed and
		// three photos stay. With fewer entries, a list whose first item is a picture regains the
		// placeholder in front.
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
	static void showDeleteImageDialog(AskQuestionsActivity activity, int position) {
		new CustomDialog(activity, "是否要删除图片!", "提示",
				new AskQuestionsDeleteDialogListener(activity, position)).show();
	}

	private void uploadNextImage() {
		// Sends only the picture at uploadIndex. With an empty list the question is saved straight
		// away with no pictures.
		if (imageBytes.size() > 0) {
			showProgress();
			byte[] bitmap = imageBytes.get(uploadIndex);
			Log.i("AskActivity", "图片的大小：" + bitmap.length / 1024 + "kb");
			// 上传
			JSONObject json = new JSONObject();
			try {
				json.put("key", bitmap);
				new Thread(new AskQuestionsUploadTask(this,bitmap)).start();
			} catch (Exception e) {

			}
		} else {
			submitQuestion();
		}
	}

	private void submitQuestion() {
		AgricultureQuestionVo agricultureQuestionVo = new AgricultureQuestionVo();
		agricultureQuestionVo.setHnUserId(appContext.getMember()
				.getHnUserId());
		agricultureQuestionVo.setQuestion(questionEdit.getText().toString().trim());
		// Example: the text 养殖水产 matches position 1, so questionType is 2. Text matching no label
		// leaves questionType unset.
		for(int i=0;i<categories.length;i++){
			if(categories[i].equals(categoryEdit.getText().toString().trim())){
				agricultureQuestionVo.setQuestionType(Long.parseLong((i+1)+""));
			}
		}
		if (pictures.size() != 0) {
			agricultureQuestionVo.setQuestionPictures(pictures);
		}
		JSONObject obj = new JSONObject();
		try {
			obj = new JSONObject(new Gson().toJson(agricultureQuestionVo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(obj,"agriculture/saveQuestion", null);
	}

	@Override
	public void back(View v) {
		super.back(v);
		appContext.pendingCount = 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Progress is hidden for every message. uploadNextImage shows it again while more pictures
		// remain.
		dismissProgress();
		Bundle data = msg.getData();
		ResponseInfo responseInfo = (ResponseInfo) data
				.getSerializable("responseData");
		switch (msg.what) {
		// A successful save returns RESULT_OK to the caller and resets pendingCount.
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
					// A reply with no data parses as an empty list, and one with no flag counts as
					// success.
					String data1 = jo.optString("data", "[]");
					List<AnnexInfoDTO> annexDTOList = new ArrayList<AnnexInfoDTO>();
					annexDTOList = new Gson().fromJson(data1,
							new AskQuestionsAnnexListToken(AskQuestionsActivity.this)
									.getType());
					if (jo.optString("flag", "true").equalsIgnoreCase("true")) {
						uploadIndex++;
						QuestionPictureVo questionPictureVo = new QuestionPictureVo();
						// Each returned file fills the URL whose size marker follows the first
						// character of its name. A name ending in _170x170.PNG goes to url170, and
						// a name with no marker fills the original URL.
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
								questionPictureVo.setUrlOrg(annexDTOList.get(i)
										.getPath().toString());
							}
						}
						questionPictureVo.setUpdateTime(new Date());
						pictures.add(questionPictureVo);
						// Once the count of successful replies reaches the number of pictures, the
						// question is saved. Otherwise the next picture is uploaded.
						if (uploadIndex == imageBytes.size()) {
							dismissProgress();
							Log.i("TAG", "图片上传成功");
							uploadIndex = 0;
							submitQuestion();

						} else {
							// 上一个图片上传成功，准备上传下一个
							uploadNextImage();
						}
					} else {
						// A false flag ends the chain without saving the question.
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
			if (responseInfo.getMsg() != null) {
				NavigationUtil.showToast(this, responseInfo.getMsg());
			}
			// Records from a failed save are dropped, so the next submit starts from the first
			// picture.
			pictures.clear();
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
				// Each camera result adds one path and raises pendingCount by one.
				imagePaths.add(tempPhotoUri.toString());
				appContext.pendingCount++;
				refreshImageList();
				break;
			case 1024:// 媒体库选择所得
				imagePaths.addAll(data.getStringArrayListExtra("images"));
				// The count becomes the list size minus the placeholder at index 0.
				appContext.pendingCount = imagePaths.size() - 1;
				refreshImageList();
				break;
			}
		}
	}
	String textBeforeChange;
	boolean isRestoringText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The question text and the category are both required before anything is compressed
			// or uploaded.
			if (questionEdit.getText().toString().trim().equals("")){
				NavigationUtil.showToast(AskQuestionsActivity.this,"问题不能为空");
				break;
			}
			if(categoryEdit.getText().toString().trim().length() == 0){
				NavigationUtil.showToast(AskQuestionsActivity.this,"问题分类不能为空");
				break;
			}
			imageBytes.clear();
			// a failed attempt leaves its index and pictures behind: start afresh
			uploadIndex = 0;
			pictures.clear();
			// Starts past index 0 unless the first entry is a picture, which is the case once the
			// placeholder has been removed from a full grid.
			int startIndex = 1;
			// 第一项为添加图片按钮时跳过
			if (imagePaths.get(0).startsWith("file://")
					|| imagePaths.get(0).startsWith("http://")) {
				startIndex = 0;
			}
			for (int i = startIndex; i < imagePaths.size(); i++) {
				// Compression runs here for every picture before the first upload, so the upload
				// chain always works from a complete imageBytes.
				byte[] bytes = ImageUtils.compressImage(ImageUtils
						.stripFilePrefix(imagePaths.get(i)));
				imageBytes.add(bytes);
			}
			uploadNextImage();
			break;
		// Tapping the category field or its icon opens the same list of six labels.
		case R.id.edit_category:
		case R.id.img_choose_category:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(categories,new OptionClickListener()).setCancelable(true);
			builder.create().show();
		}
	}

	private TextWatcher textWatcher = new AskQuestionsTextWatcher(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back clears the shared pendingCount and finishes the page, then still passes
		// the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appContext.pendingCount = 0;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
