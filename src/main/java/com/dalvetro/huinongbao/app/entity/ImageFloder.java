/*
 * Describes one folder in an image picker: its path, the path of a cover image, how many images it
 * holds and a name taken from the path.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 图片文件夹实体
 */
public class ImageFloder {

	/**
	 * 文件夹路径
	 */
	private String dir;

	/**
	 * 第一张图片的路径，作为文件夹的封面
	 */
	private String firstImagePath;

	/**
	 * 文件夹名称：路径的最后一段，由setDir设置
	 */
	private String name;

	/**
	 * 图片数量
	 */
	private int count;

	public String getDir() {
		return dir;
	}

	/**
	 * Also sets the name: "/sdcard/DCIM/Camera" gives "Camera".
	 */
	public void setDir(String dir) {
		this.dir = dir;
		// Without a '/', lastIndexOf gives -1, so the whole text becomes the name; a trailing '/'
		// gives an empty name, and a null dir throws.
		this.name = dir.substring(dir.lastIndexOf('/') + 1);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
