/*
 * Holds the pixel width and height chosen for decoding into an ImageView.
 */
package com.dalvetro.huinongbao.app.util;

final class ImageSize
{
  int width;
  int height;
  final LocalImageLoader loader;

  ImageSize(LocalImageLoader paramLocalImageLoader)
  {
    this.loader = paramLocalImageLoader;
  }
}
