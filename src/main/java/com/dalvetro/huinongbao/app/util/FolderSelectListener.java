/*
 * Callback that receives the ImageFloder picked in the folder popup.
 */
package com.dalvetro.huinongbao.app.util;

import com.dalvetro.huinongbao.app.entity.ImageFloder;

public abstract interface FolderSelectListener
{
  public abstract void onFolderSelected(ImageFloder paramImageFloder);
}
