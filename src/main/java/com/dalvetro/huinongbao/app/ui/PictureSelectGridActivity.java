package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;
import com.dalvetro.huinongbao.app.entity.ImageFloder;
import com.dalvetro.huinongbao.app.util.FolderPopupWindow;
import com.dalvetro.huinongbao.app.util.FolderSelectListener;
import com.dalvetro.huinongbao.app.util.NavigationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Grid picker for the images of one folder; at most maxCount images may be chosen, and picking a
 * folder in the popup calls onFolderSelected.
 */
public class PictureSelectGridActivity extends Activity implements FolderSelectListener{

	/**
	 * 存储文件夹中的图片数量
	 */
	int imageCount = 0;
	/**
	 * 手机的屏幕高度
	 */
	int screenHeight;
	/**
	 * 图片数
	 */
	int maxCount ;
	/**
	 * 已扫描过的文件夹路径，防止同一个文件夹被多次扫描
	 */
	HashSet<String> scannedDirs = new HashSet<String>();
	/**
	 * 扫描拿到所有的图片文件夹
	 */
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	/**
	 * 图片Gridview
	 */
	GridView gridView;
	/**
	 * 底部布局
	 */
	RelativeLayout bottomLayout;
	FolderPopupWindow dirPopup;
	/**
	 * 文件夹名字
	 */
	private TextView chooseDirText;
	/**
	 * 图片的数量
	 */
	TextView totalCountText;
	PictureSelectAdapter imageAdapter;
	ProgressDialog progressDialog;
	/**
	 * 图片的路径集合
	 */
	List<String> imageNames;
	/**
	 * 图片 file
	 */
	File imageDir;
	/**
	 * 图片最多的文件夹中的图片数量
	 */
	int largestFolderSize;
	private ImageView backButton;
	private TextView sureButton;

	/**
	 * 显示当前文件夹中的图片
	 */
	static void showImages(PictureSelectGridActivity activity) {
		if (activity.imageDir == null) {
			NavigationUtil.showToast(activity, "一张图片没扫描到");
		} else {
			// Lists every entry of the folder with no file filter, unlike onFolderSelected, which
			// applies ImageFileFilter.
			activity.imageNames = Arrays.asList(activity.imageDir.list());
			activity.imageAdapter = new PictureSelectAdapter(activity.getApplicationContext(), activity.imageNames,
					activity.imageDir.getAbsolutePath(), activity.maxCount);
			activity.gridView.setAdapter(activity.imageAdapter);
			activity.totalCountText.setText(activity.imageCount + "张");
		}
	}

	/**
	 * 初始化选择文件夹的弹出窗口
	 */
	static void initDirPopup(PictureSelectGridActivity activity) {
		// The popup is 70% of the screen height, e.g. 1920 px gives 1344 px.
		activity.dirPopup = new FolderPopupWindow((int) (activity.screenHeight * 0.7), activity.folders,
				LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_dir, null));
		activity.dirPopup.setOnDismissListener(new PictureSelectDismissListener(activity));
		activity.dirPopup.setOnFolderSelectListener(activity);
	}

	@Override
	public final void onFolderSelected(ImageFloder floder) {
		// Rebuilds the grid for the chosen folder, shows that folder's own count and name, then
		// closes the popup.
		imageDir = new File(floder.getDir());
		// 从文件夹中获取要显示的图片
		try {
			// If listing throws, imageNames keeps the previous folder's list and the new adapter
			// is built from it.
			imageNames = Arrays.asList(imageDir.list(new ImageFileFilter(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageAdapter = new PictureSelectAdapter(getApplicationContext(), imageNames,
				imageDir.getAbsolutePath(), maxCount);
		gridView.setAdapter(imageAdapter);
		totalCountText.setText(floder.getCount()+"张");
		chooseDirText.setText(floder.getName());
		dirPopup.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 取得手机的高度
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		
		//得到能选取图片的个数
		Intent i = getIntent();
		// Defaults to 3 when the caller passes no "number" extra.
		maxCount = i.getIntExtra("number", 3);
		
		gridView = (GridView) findViewById(R.id.id_gridView);
		chooseDirText = (TextView) findViewById(R.id.id_choose_dir);
		totalCountText = (TextView) findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		backButton = (ImageView) findViewById(R.id.back);
		sureButton = (TextView) findViewById(R.id.sure);
		
		//启动工作线程扫描sd卡的图片
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			NavigationUtil.showToast(this, "暂无外部存储");
		}else{
			// The dialog is only created on this branch, so progressDialog stays null when storage
			// is not mounted.
			progressDialog = ProgressDialog.show(this, null, "正在加载...");
			new Thread(new ImageScanRunnable(this)).start();
		}
		
		//底部条的弹出单击监听
		bottomLayout.setOnClickListener(new PopupOpenClickListener(this));
		//完成选择的监听
		sureButton.setOnClickListener(new PictureSelectConfirmListener(this));
		//取消选择的监听
		backButton.setOnClickListener(new PictureSelectCancelListener(this));
	}
	
	/**
	 * 处理得到的信息
	 */
	Handler handler = new PictureSelectHandler(this);
	@Override
	protected void onDestroy() {
		try{
			// The catch also absorbs the case where progressDialog was never created.
			progressDialog.dismiss();
		}catch (Exception e) {
			System.out.println("mProgressDialog取消，失败！");
		}
		super.onDestroy();
	}
	
	//手机的back键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The shared static selection is cleared before being returned, so Back always yields
		// RESULT_OK with an empty "images" list.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//清空集合
			PictureSelectAdapter.selectedPaths.clear();
			//设置返回数据为空
			Intent it = new Intent();
			//放入选择的图片
			it.putStringArrayListExtra("images", PictureSelectAdapter.selectedPaths);
			setResult(Activity.RESULT_OK, it);
			finish();
		}
	  return super.onKeyDown(keyCode, event); 
	 }
}
