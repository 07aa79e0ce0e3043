/*
 * Serializable record of one picture attached to an article: its own id, the owning articleId, a
 * thumbnail path, an original-image path and the time it was added. Each accessor reads or writes
 * one field without checks, so either path may be null and neither is derived from the other.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

public class ArticlePictureVo implements Serializable {

    private static final long serialVersionUID = 53125555211369954L;
    
    private Long id;
    
    /**
     * Links the picture to an article by id only; nothing here keeps it in step with the pictures
     * list an ArticleVo holds.
     */
    private Long articleId;
    
    private String thumbPath;
    
    private String originalPath;
    
    private Date addTime;

    public Date getAddTime() {
        return addTime;
    }

    public Long getArticleId() {
        return articleId;
    }

    public Long getId() {
        return id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }



}
