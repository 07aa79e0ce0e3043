/*
 * Serializable article record that also carries paging. It holds text fields (title, subTitle,
 * tags, articleFrom, zhaiyao and content), author and user names, add and update times, a top
 * flag, category and channel ids, an image URL and a list of ArticlePictureVo. pageNumber and
 * pageSize default to 1 and 10, and every other field starts null. Each accessor reads or writes
 * one field with no conversion.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ArticleVo implements Serializable {

    private static final long serialVersionUID = -5750679355768825717L;

    private Long id;
    
    private String articleAuthor;
    
    private String title;

    private String subTitle;

    private String tags;
    
    private String articleFrom;
    
    private String zhaiyao;

    private String content;

    private Date addTime;

    /**
     * Not refreshed by any other setter; it changes only through setUpdateTime.
     */
    private Date updateTime;
    
    private String userName;
    
    /**
     * Integer rather than boolean, so unset is null; the code gives no meaning to particular
     * values.
     */
    private Integer top;
    
    private Long categoryId;
    
    private Long channelId;
    
    /**
     * Stored and returned as the same list reference, so edits made through either side are
     * shared; the articleId of each element is neither set nor checked here.
     */
    private List<ArticlePictureVo> pictures;
    
    /**
     * Single URL kept apart from pictures; it is not taken from the paths of any picture in that
     * list.
     */
    private String imgUrl;
    

    /**
     * Paging defaults matching AgricultureQuestionVo, page 1 of 10 rows, until the setters replace
     * them; null, zero and negative values are accepted as is.
     */
    private Integer pageNumber=1;

    private Integer pageSize=10;

    public Date getAddTime() {
        return addTime;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public List<ArticlePictureVo> getPictures() {
        return pictures;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTop() {
        return top;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPictures(List<ArticlePictureVo> pictures) {
        this.pictures = pictures;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    

}
