/*
 * Carries one answer to a question together with its pictures, author details and query paging.
 * createTime is stamped with the moment of construction, pageNumber starts at 1 and pageSize at
 * 10, so an untouched instance already asks for the first ten rows; every other field starts null.
 * createTimeStr is a separate text field, and no code here keeps it in step with createTime.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 难题的答案VO
 */
public class QuestionAnswerVo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 2969495832781586641L;
	
	/**
	 * id
	 */
	private Long id;

	/**
	 * 用户ID
	 */
	private Long hnUserId;

	/**
	 * 问题ID
	 */
	private Long questionId;

	/**
	 * 父ID
	 */
	private Long parentId;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 创建时间，默认当前时间
	 */
	private Date createTime = new Date();

	/**
	 * 用户名
	 */
	private String hnUserName;

	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * 状态类型
	 */
	private String statuses;

	/**
	 * 当前页
	 */
	private Integer pageNumber = 1;

	/**
	 * 每页记录数
	 */
	private Integer pageSize = 10;

	/**
	 * 用户ID
	 */
	private Long hnUserId2;
	
	/**
	 * 是否是专家
	 */
	private Integer expert;
	
	/**
	 * 标签
	 */
	private String tag;
	
	/**
	 * 答案的图片
	 */
	private List<QuestionPictureVo> answerPictures;
	
	/**
	 * 创建时间的字符串形式
	 */
	private String createTimeStr;

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object; it is null until setAnswerPictures runs.
	 */
	public List<QuestionPictureVo> getAnswerPictures() {
		return answerPictures;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the same mutable Date instance, so calling setTime on the result also changes this
	 * answer's creation time.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public Integer getExpert() {
		return expert;
	}
	public Long getHnUserId() {
		return hnUserId;
	}

	public Long getHnUserId2() {
		return hnUserId2;
	}

	public String getHnUserName() {
		return hnUserName;
	}

	public Long getId() {
		return id;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Long getParentId() {
		return parentId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStatuses() {
		return statuses;
	}

	public String getTag() {
		return tag;
	}

	public void setAnswerPictures(List<QuestionPictureVo> answerPictures) {
		this.answerPictures = answerPictures;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Passing null replaces the construction-time default, after which getCreateTime returns null.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public void setExpert(Integer expert) {
		this.expert = expert;
	}
	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}

	public void setHnUserId2(Long hnUserId2) {
		this.hnUserId2 = hnUserId2;
	}

	public void setHnUserName(String hnUserName) {
		this.hnUserName = hnUserName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * There is no range check: zero, negative or null values are stored as given and are left to
	 * whatever reads them.
	 */
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	/**
	 * status is an Integer and statuses a String, and setting one never updates the other.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStatuses(String statuses) {
		this.statuses = statuses;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
