/*
 * Describes one push notification: its id, type, tag and question, plus an answer flag with the
 * answer's sender id and target user id. Every numeric and boolean field is primitive, so an unset
 * value reads as 0 or false rather than null, and "not set" cannot be told apart from a real zero.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

/**
 * 推送消息实体
 */
public class PushMessageDTO implements Serializable {

	/**
	 * Fixed explicitly, so adding fields does not break reading copies serialized earlier; it
	 * should change only when the serialized form becomes incompatible.
	 */
	private static final long serialVersionUID = 6461455734999946422L;
	
	/** 消息ID. */
	private String messageId;
	/** 消息类型. */
	private int msgType;
	/** 问题ID. */
	private long questionId;
	/** 消息tag */
	private String tag;
	/**是否是答案的推送**/
	private boolean answer;
	/**答案的推送-发送方的userId**/
	private long answerUserId;
	/**
	 * 答案的推送-推送给指定用户
	 */
	private long toUserId;
	
	public long getAnswerUserId() {
		return answerUserId;
	}
	public String getMessageId() {
		return messageId;
	}
	public int getMsgType() {
		return msgType;
	}
	public long getQuestionId() {
		return questionId;
	}
	public String getTag() {
		return tag;
	}
	public long getToUserId() {
		return toUserId;
	}
	public boolean isAnswer() {
		return answer;
	}
	public void setAnswer(boolean answer) {
		this.answer = answer;
	}
	public void setAnswerUserId(long answerUserId) {
		this.answerUserId = answerUserId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}
}
