/*
 * Describes one stored picture by its id, the owning object's id, six image URL strings and
 * last-update details. objectId alone does not say whether it points to a question or an answer,
 * so the caller's context decides. Each URL field is set and read independently, and none is
 * derived from another.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 问题的图片
 */
public class QuestionPictureVo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -2614404606888567025L;

	/**
	 * id
	 */
	private Long id;

	/**
	 * objectId,此处为问题id或答案的id
	 */
	private Long objectId;

	/**
	 * url60
	 */
	private String url60;

	/**
	 * url120
	 */
	private String url120;

	/**
	 * url170
	 */
	private String url170;

	/**
	 * url400
	 */
	private String url400;

	/**
	 * url650
	 */
	private String url650;

	/**
	 * urlOrg
	 */
	private String urlOrg;

	/**
	 * 修改时间，默认为空
	 */
	private Date updateTime;

	/**
	 * 修改用户ID
	 */
	private String updateUserId;

	public Long getId() {
		return id;
	}

	public Long getObjectId() {
		return objectId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * The updater id is kept as a String while id and objectId are Longs, so matching it against
	 * numeric user ids needs a conversion.
	 */
	public String getUpdateUserId() {
		return updateUserId;
	}

	public String getUrl120() {
		return url120;
	}

	public String getUrl170() {
		return url170;
	}

	public String getUrl400() {
		return url400;
	}

	public String getUrl60() {
		return url60;
	}

	public String getUrl650() {
		return url650;
	}

	public String getUrlOrg() {
		return urlOrg;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}

	/**
	 * updateTime starts null and stays null until this is called; the Date passed in is stored by
	 * reference, so later changes to that object show here.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public void setUrl120(String url120) {
		this.url120 = url120;
	}

	public void setUrl170(String url170) {
		this.url170 = url170;
	}

	public void setUrl400(String url400) {
		this.url400 = url400;
	}

	public void setUrl60(String url60) {
		this.url60 = url60;
	}

	public void setUrl650(String url650) {
		this.url650 = url650;
	}

	public void setUrlOrg(String urlOrg) {
		this.urlOrg = urlOrg;
	}
}
