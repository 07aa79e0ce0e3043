/*
 * Serializable holder pairing one AgricultureQuestionVo with a list of its QuestionAnswerVo
 * answers and an int total. Each accessor only reads or writes one field. rowCount starts at 0 and
 * both references start at null until the setters are called.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.List;

public class AgriQuestionAnswerDetailDTOList implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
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
