/*
 * Represents one in-site message as a bean that serves both as a record and as a paged query. It
 * holds sender and receiver ids and names, type, tag, question, content, send time and read flag,
 * plus pageNumber starting at 1 and pageSize at 10. The answer and questionDelete flags are
 * primitives that read false until set, while every other non-paging field starts null.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 站内信
 */
public class UserMessageDTO implements Serializable {


	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 6461455734999946422L;
	
	/**
	 * Every wrapper-typed field here may be null, unlike PushMessageDTO, whose msgType and
	 * questionId are primitives; copying a null msgType or questionId into that class unboxes it
	 * and throws NullPointerException.
	 */
	private Long id;

	/** 消息创建人userId. */
	private Long msgUserId;
	
	/** 消息创建人用户名. */
	private String msgUserName;
	
	/**
	 * 消息标签
	 */
	private String tag;

	/** 消息类型. */
	private Integer msgType;

	/** 问题ID. */
	private Long questionId;
	
	/** 接收用户ID */
	private Long hnUserId;
	/** 接收人名称  */
	private String hnUserName;
	
	/** 消息内容 */
	private String msgContent;
	
	/** 发送时间 */
	private Date createTime;
	
	/** 是否已读 */
	private Integer msgRead;
	/**是否是答案的推送**/
	private boolean answer;
	
	/**
	 * 是否问题被删除. */
	private boolean questionDelete;
	/**
	 * 当前页 */
	private Integer pageNumber =1;
	/**
	 * 每页数据数量 */
	private Integer pageSize = 10;
	
	public Date getCreateTime() {
		return createTime;
	}
	public Long getHnUserId() {
		return hnUserId;
	}
	public String getHnUserName() {
		return hnUserName;
	}
	public Long getId() {
		return id;
	}
	public String getMsgContent() {
		return msgContent;
	}
	/**
	 * Integer rather than boolean, so callers must compare values, and null means no read state
	 * was ever set.
	 */
	public Integer getMsgRead() {
		return msgRead;
	}
	public Integer getMsgType() {
		return msgType;
	}
	public Long getMsgUserId() {
		return msgUserId;
	}
	
	public String getMsgUserName() {
		return msgUserName;
	}
	public Integer getPageNumber() {
		return pageNumber;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public Long getQuestionId() {
		return questionId;
	}
	public String getTag() {
		return tag;
	}
	public boolean isAnswer() {
		return answer;
	}
	public boolean isQuestionDelete() {
		return questionDelete;
	}
	public void setAnswer(boolean answer) {
		this.answer = answer;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}
	public void setHnUserName(String hnUserName) {
		this.hnUserName = hnUserName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgRead(Integer msgRead) {
		this.msgRead = msgRead;
	}
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
	public void setMsgUserId(Long msgUserId) {
		this.msgUserId = msgUserId;
	}
	public void setMsgUserName(String msgUserName) {
		this.msgUserName = msgUserName;
	}
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * Stored with no link to questionId: clearing or changing the question does not touch this
	 * flag.
	 */
	public void setQuestionDelete(boolean questionDelete) {
		this.questionDelete = questionDelete;
	}
	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
