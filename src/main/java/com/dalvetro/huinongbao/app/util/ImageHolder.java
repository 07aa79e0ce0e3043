/*
 * Carries a bitmap, its target ImageView and the url it was loaded for, inside a Message, to
 * UiHandler.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageHolder
{
  Bitmap bitmap;
  ImageView imageView;
  String url;
  final LocalImageLoader loader;

  ImageHolder(LocalImageLoader paramLocalImageLoader)
  {
    this.loader = paramLocalImageLoader;
  }
}
