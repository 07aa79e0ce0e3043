/*
 * The two fields have getters but no setters, so nothing in this class assigns them.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 上传图片后服务器返回的附件信息：每个尺寸一条（文件名以尺寸结尾，如"_650x650.PNG"），原图一条
 */
public class AnnexInfoDTO {

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 文件路径，相对于图片服务器地址
	 */
	private String path;

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}
}
