/*
 * Lazily created in-memory holder, reached through getInstance, for the signed-in user's name,
 * phone, session key and a product list. Values live only in fields; the preferences object is
 * opened at construction, but nothing here reads or writes it.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;

import java.util.ArrayList;
import java.util.List;

public final class SessionHolder
{
  private String userName;
  private String userPhone;
  private String sessionKey;

  /**
   * Starts as an empty list, not null; setProducts replaces the reference, so a null passed in
   * comes back as null from getProducts.
   */
  private List<GreenFoodProductDetailsDTO> products = new ArrayList<>();

  private Context context = AppContext.getInstance();

  /**
   * Field initializers call AppContext.getInstance(), so it must return a context before the first
   * getInstance() here.
   */
  private SharedPreferences preferences = this.context.getSharedPreferences("HuinongBaoHelper", Context.MODE_PRIVATE);

  private static SessionHolder instance = null;

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static SessionHolder getInstance() {
    if (instance == null) {
      instance = new SessionHolder();
    }
    return instance;
  }

  public final void setUserName(String paramString) {
    this.userName = paramString;
  }

  /**
   * Keeps the caller's list itself, so later changes to it show through getProducts.
   */
  public final void setProducts(List<GreenFoodProductDetailsDTO> paramList) {
    this.products = paramList;
  }

  public final String getUserName() {
    return this.userName;
  }

  public final void setUserPhone(String paramString) {
    this.userPhone = paramString;
  }

  public final String getUserPhone() {
    return this.userPhone;
  }

  public final void setSessionKey(String paramString) {
    this.sessionKey = paramString;
  }

  public final String getSessionKey() {
    return this.sessionKey;
  }

  public final List<GreenFoodProductDetailsDTO> getProducts() {
    return this.products;
  }
}
