/*
 * Response entity for home-screen data that carries two lists, articles and questions, plus the
 * cache key and message inherited from Entity. Both lists are stored and returned by reference.
 */
package com.dalvetro.huinongbao.app.entity;

import java.util.List;

public class HomeDatatDTO extends Entity {

	private static final long serialVersionUID = -7307527196428242588L;
	private List<ArticleVo> articles;//专家点拨
	private List<AgricultureQuestionVo> questions;//种植百科
	
	public List<ArticleVo> getArticles() {
		return articles;
	}
	public List<AgricultureQuestionVo> getQuestions() {
		return questions;
	}
	public void setArticles(List<ArticleVo> articles) {
		this.articles = articles;
	}
	public void setQuestions(List<AgricultureQuestionVo> questions) {
		this.questions = questions;
	}
}
