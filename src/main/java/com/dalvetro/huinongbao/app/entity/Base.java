/*
 * Abstract serializable base holding two shared string constants, a charset name and a root node
 * name, and no instance state.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

/**
 * 实体基类
 */
@SuppressWarnings("serial")
public abstract class Base implements Serializable {
	public final static String UTF8 = "UTF-8";
	public final static String NODE_ROOT = "customer";

	private static final long serialVersionUID = -551582917460460791L;
}
