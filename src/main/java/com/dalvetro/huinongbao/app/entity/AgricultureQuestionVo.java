/*
 * Serializable value object for an agriculture question that also serves as a query form. Besides
 * the question's own text, type, status, asker and pictures, it carries paging fields, two filter
 * flags and a creation-date range. It also holds three parallel answer summaries (the latest
 * answer, the accepted one and an expert's), each split into separate content, time, name, id and
 * picture fields. Every accessor just reads or writes one field: no getter derives anything and no
 * setter checks its argument. Only createTime (set to the moment of construction), pageNumber and
 * pageSize start non-null; every other field stays null until set.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AgricultureQuestionVo implements Serializable {
    /**
     * Fixed serialization id; Java serialization compares it when reading a stream, so changing it
     * makes previously serialized instances of this class unreadable.
     */
    private static final long serialVersionUID = -6738607052780075900L;
    private Long id;
    /**
     * 问题类型
     */
    private Long questionType;
    private String question;
    /**
     * 问题状态
     */
    private Integer status;
    /**
     * String companion to the Integer status field above; the two are stored separately, so
     * setting one leaves the other as it was.
     */
    private String statuses;
    /**
     * 问题发布时间
     */
    private Date createTime = new Date();
   
    /**
     * The asker's id and name, like answerUserId below, are independent fields; setting an id
     * never fills or updates the matching name.
     */
    private Long hnUserId;
    private String hnUserName;
    private Long answerUserId;
    /**
     * Defaults to 1, paired with the pageSize default of 10 below, so an object built without
     * paging input still holds page 1 of 10 rows; both are Integer and can later be set to null.
     */
    private Integer pageNumber = 1;

    /**
     * Default of 10 rows; like pageNumber it is replaced wholesale by its setter, and nothing here
     * rejects zero or negative values.
     */
    private Integer pageSize = 10;

    /**
     * Pictures attached to the question; the setter stores the caller's list reference as given,
     * so later changes to that list show through this object.
     */
    private List<QuestionPictureVo> questionPictures;

    /**
     * 最后回答的内容
     */
    private String lastAnswerContent;
    /**
     * 最后回答时间
     */
    private Date lastAnswerTime;
    /**
     * 最后回答的用户名
     */
    private String lastAnswerName;
    /**
     * 最后回答专家Id
     */
    private Long lastAnswerId;
    /**
     * 最后回答专家 专家标志位
     */
    private Integer lastAnswerExpert;
    /**
     * 最后回答的图片
     */
    private List<QuestionPictureVo> lastAnswerPictures;

    /**
     * 采纳的答案内容
     */
    private String acceptAnswerContent;
    /**
     * 采纳的答案时间
     */
    private Date acceptAnswerTime;
    /**
     * 采纳的用户名
     */
    private String acceptAnswerName;
    /**
     * 最采纳专家Id
     */
    private Long acceptAnswerId;
    /**
     * 最采纳专家 专家标志位
     */
    private Integer acceptAnswerExpert;
    /**
     * 采纳的回答的图片
     */
    private List<QuestionPictureVo> acceptAnswerPictures;

    /**
    * 专家回答的答案内容
    */
   private String specialistAnswerContent;
   /**
    * 专家回答的答案时间
    */
   private Date specialistAnswerTime;
   /**
    * 专家回答的用户名
    */
   private String specialistAnswerName;
   /**
    * 专家回答最采纳专家Id
    */
   private Long specialistAnswerId;
   /**
    * 专家回答的回答的图片
    */
   private List<QuestionPictureVo> specialistAnswerPictures;
    
    /**
     * 只有问题的 不带回复
     */
    private Integer noAnswer;
    /**
     * 只有专家 不带普通人
     */
    private Integer expert;
    /**
     * 问题回答数   含普通人
     */
    private Long answerCount;
    /**
    * 创建时间(起始日期)
    */
    private Date beginDate;
    /**
     * 创建时间(截止日期)
     */
    private Date endDate;
    /**
     * 专家解答时间
     */
    private String createTimeStr;



    /**
     * First of the accepted-answer fields: content, expert flag, id, name, pictures and time are
     * each set on their own, so keeping them consistent for one answer is up to whoever fills
     * them.
     */
    public String getAcceptAnswerContent() {
        return acceptAnswerContent;
    }

    /**
     * Integer flag whose values the code gives no meaning to; it is null when never set.
     */
    public Integer getAcceptAnswerExpert() {
        return acceptAnswerExpert;
    }

    public Long getAcceptAnswerId() {
        return acceptAnswerId;
    }

    public String getAcceptAnswerName() {
        return acceptAnswerName;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this object too.
     */
    public List<QuestionPictureVo> getAcceptAnswerPictures() {
        return acceptAnswerPictures;
    }

    public Date getAcceptAnswerTime() {
        return acceptAnswerTime;
    }

    /**
     * Nullable Long that stays null rather than 0 until set, so a caller unboxing it to a
     * primitive must handle null.
     */
    public Long getAnswerCount() {
        return answerCount;
    }

    public Long getAnswerUserId() {
        return answerUserId;
    }

    /**
     * Lower end of the range; nothing here compares it with endDate, so an inverted or half-open
     * range passes through unchanged.
     */
    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * Returns the Date held in the field, by default the one created with this instance; since
     * Date is mutable, changing the result changes the stored time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Text kept alongside createTime but not derived from it; setCreateTime does not refresh this
     * string, and setting the string does not change createTime.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Integer filter flag, like noAnswer; any value, including null, is accepted without checks.
     */
    public Integer getExpert() {
        return expert;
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

    public String getLastAnswerContent() {
        return lastAnswerContent;
    }

    public Integer getLastAnswerExpert() {
        return lastAnswerExpert;
    }

    public Long getLastAnswerId() {
        return lastAnswerId;
    }

    public String getLastAnswerName() {
        return lastAnswerName;
    }

    public List<QuestionPictureVo> getLastAnswerPictures() {
        return lastAnswerPictures;
    }

    public Date getLastAnswerTime() {
        return lastAnswerTime;
    }

    public Integer getNoAnswer() {
        return noAnswer;
    }

    /**
     * Returns 1 unless replaced by setPageNumber, which may also store null.
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns the question text as a String; by contrast, the question properties of AnswerListDTO
     * and AgriQuestionAnswerDetailDTOList hold a whole AgricultureQuestionVo.
     */
    public String getQuestion() {
        return question;
    }

    public List<QuestionPictureVo> getQuestionPictures() {
        return questionPictures;
    }

    public Long getQuestionType() {
        return questionType;
    }

    /**
     * Start of the expert-answer group, which mirrors the accepted and latest groups but has no
     * expert-flag field, so only content, id, name, pictures and time exist for it.
     */
    public String getSpecialistAnswerContent() {
        return specialistAnswerContent;
    }

    public Long getSpecialistAnswerId() {
        return specialistAnswerId;
    }

    public String getSpecialistAnswerName() {
        return specialistAnswerName;
    }

    public List<QuestionPictureVo> getSpecialistAnswerPictures() {
        return specialistAnswerPictures;
    }

    public Date getSpecialistAnswerTime() {
        return specialistAnswerTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatuses() {
        return statuses;
    }

    public void setAcceptAnswerContent(String acceptAnswerContent) {
        this.acceptAnswerContent = acceptAnswerContent;
    }

    public void setAcceptAnswerExpert(Integer acceptAnswerExpert) {
        this.acceptAnswerExpert = acceptAnswerExpert;
    }

    public void setAcceptAnswerId(Long acceptAnswerId) {
        this.acceptAnswerId = acceptAnswerId;
    }

    public void setAcceptAnswerName(String acceptAnswerName) {
        this.acceptAnswerName = acceptAnswerName;
    }

    public void setAcceptAnswerPictures(List<QuestionPictureVo> acceptAnswerPictures) {
        this.acceptAnswerPictures = acceptAnswerPictures;
    }

    public void setAcceptAnswerTime(Date acceptAnswerTime) {
        this.acceptAnswerTime = acceptAnswerTime;
    }

    public void setAnswerCount(Long answerCount) {
        this.answerCount = answerCount;
    }

    public void setAnswerUserId(Long answerUserId) {
        this.answerUserId = answerUserId;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Replaces the construction-time default; passing null leaves createTime null, and
     * createTimeStr is not touched.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setExpert(Integer expert) {
        this.expert = expert;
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

    public void setLastAnswerContent(String lastAnswerContent) {
        this.lastAnswerContent = lastAnswerContent;
    }

    public void setLastAnswerExpert(Integer lastAnswerExpert) {
        this.lastAnswerExpert = lastAnswerExpert;
    }

    public void setLastAnswerId(Long lastAnswerId) {
        this.lastAnswerId = lastAnswerId;
    }

    public void setLastAnswerName(String lastAnswerName) {
        this.lastAnswerName = lastAnswerName;
    }

    public void setLastAnswerPictures(List<QuestionPictureVo> lastAnswerPictures) {
        this.lastAnswerPictures = lastAnswerPictures;
    }

    public void setLastAnswerTime(Date lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

    public void setNoAnswer(Integer noAnswer) {
        this.noAnswer = noAnswer;
    }

    /**
     * Stores the value as given, including null, zero or a negative number; no range check is
     * made.
     */
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets only the text; type, asker, pictures and answer summaries are separate fields set by
     * their own setters.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionPictures(List<QuestionPictureVo> questionPictures) {
        this.questionPictures = questionPictures;
    }

    public void setQuestionType(Long questionType) {
        this.questionType = questionType;
    }

    public void setSpecialistAnswerContent(String specialistAnswerContent) {
        this.specialistAnswerContent = specialistAnswerContent;
    }

    public void setSpecialistAnswerId(Long specialistAnswerId) {
        this.specialistAnswerId = specialistAnswerId;
    }

    public void setSpecialistAnswerName(String specialistAnswerName) {
        this.specialistAnswerName = specialistAnswerName;
    }

    public void setSpecialistAnswerPictures(List<QuestionPictureVo> specialistAnswerPictures) {
        this.specialistAnswerPictures = specialistAnswerPictures;
    }

    public void setSpecialistAnswerTime(Date specialistAnswerTime) {
        this.specialistAnswerTime = specialistAnswerTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

    
}
