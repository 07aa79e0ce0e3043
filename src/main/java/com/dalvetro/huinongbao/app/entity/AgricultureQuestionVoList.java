package com.dalvetro.huinongbao.app.entity;

import java.util.List;

/**
 * rowCount is stored separately from data and defaults to 0. It is not computed from data.size().
 */
public class AgricultureQuestionVoList extends Entity {

    private static final long serialVersionUID = -3814776425925946006L;
    private List<AgricultureQuestionVo> data;

    private int rowCount;//总数

    public List<AgricultureQuestionVo> getData() {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setData(List<AgricultureQuestionVo> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    
}
