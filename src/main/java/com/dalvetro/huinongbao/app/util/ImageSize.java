package com.dalvetro.huinongbao.app.util;

/**
 * Target width and height in pixels that getImageViewSize fills for decoding.
 */
final class ImageSize
{
  int width;
  int height;
  final ImageLoader2 loader;

  ImageSize(ImageLoader2 paramImageLoader2)
  {
    this.loader = paramImageLoader2;
  }
}
