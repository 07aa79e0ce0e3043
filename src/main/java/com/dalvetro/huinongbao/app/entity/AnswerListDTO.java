/*
 * Same shape as AgriQuestionAnswerDetailDTOList (one AgricultureQuestionVo, a list of
 * QuestionAnswerVo answers and an int rowCount), but built on Entity instead of implementing
 * Serializable directly. The accessors only read and write these three fields. rowCount starts at
 * 0 and the references start at null.
 */
package com.dalvetro.huinongbao.app.entity;

import java.util.List;

public class AnswerListDTO extends Entity {
    
    private static final long serialVersionUID = 2151597534583936732L;
    
    private int rowCount;//总数
    
    private List<QuestionAnswerVo> answer;
    
    private AgricultureQuestionVo question;
    
    

    public List<QuestionAnswerVo> getAnswer() {
        return answer;
    }

    public AgricultureQuestionVo getQuestion() {
        return question;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setAnswer(List<QuestionAnswerVo> answer) {
        this.answer = answer;
    }

    public void setQuestion(AgricultureQuestionVo question) {
        this.question = question;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    
    
    
    

}
