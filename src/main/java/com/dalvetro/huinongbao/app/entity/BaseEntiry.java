/*
 * Empty serializable class with a fixed serialVersionUID and no fields or methods.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

public class BaseEntiry implements Serializable{

	private static final long serialVersionUID = 1L;

}
