/*
 * One page of ArticleVo results with a total row count, built on Entity; data starts null and
 * rowCount starts at 0 until set.
 */
package com.dalvetro.huinongbao.app.entity;

import java.util.List;

public class ArticleList extends Entity {



    private static final long serialVersionUID = -3814776425925946006L;
    private List<ArticleVo> data;

    private int rowCount;//总数

    public List<ArticleVo> getData() {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setData(List<ArticleVo> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    
}
