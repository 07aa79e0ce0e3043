package com.dalvetro.huinongbao.app.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvetro.huinongbao.app.entity.ImageFloder;

import java.io.File;

final class ImageScanRunnable implements Runnable
{
	final PictureSelectGridActivity activity;

	ImageScanRunnable(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	/**
	 * 利用ContentProvider扫描手机中的图片，完成图片的扫描，最终获得图片最多的那个文件夹
	 */
	@Override
	public void run()
	{
		Uri mImageUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver=activity.getContentResolver();

		// 只查询jpeg和png的图片,按修改时间排序
		Cursor mCursor=mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);

		// The count of matching JPEG and PNG rows is logged before the loop.
		Log.e("TAG", mCursor.getCount() + "");
		while (mCursor.moveToNext())
		{
			// 获取图片的路径
			String path=mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));

			//获取该图片的父路径名
			File parentFile=new File(path).getParentFile();
			// A path with no parent directory cannot form a folder entry, so it is skipped.
			if (parentFile==null)
				continue;
			String dirPath=parentFile.getAbsolutePath();
			ImageFloder imageFloder=null;
			//利用一个集合防止多次扫描同一个文件夹
			if (activity.scannedDirs.contains(dirPath))
			{
				// scannedDirs is the set of folders already visited. Each folder is added to
				// folders once, on its first image.
				continue;
			} 
			else
			{
				activity.scannedDirs.add(dirPath);
				// 初始化imageFloder
				imageFloder=new ImageFloder();
				imageFloder.setDir(dirPath);
				// Rows are sorted ascending by DATE_MODIFIED, so a folder's cover is its oldest
				// matching image.
				imageFloder.setFirstImagePath(path);
			}

			int picSize=0;
			try
			{
				// The count comes from filtering the folder's files, not from cursor rows. If the
				// listing fails, the exception is caught and picSize stays 0.
				picSize=parentFile.list(new ImageFileFilter(this)).length;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// imageCount is the running total across all folders, for example 4 + 9 = 13.
			activity.imageCount+=picSize;

			imageFloder.setCount(picSize);
			activity.folders.add(imageFloder);

			// largestFolderSize holds the largest count so far. Because > is strict, ties keep the
			// earlier folder, so with counts 4, 9, 9 the second folder wins.
			if (picSize>activity.largestFolderSize)
			{
				activity.largestFolderSize=picSize;
				activity.imageDir=parentFile;
			}
		}
		// After this run scannedDirs is null, so it must be reassigned before another scan.
		mCursor.close();
		//扫描完成，辅助的集合也就可以释放内存了
		activity.scannedDirs=null;

		//通知Handler扫描图片完成
		activity.handler.sendEmptyMessage(0x110);
	}
}
