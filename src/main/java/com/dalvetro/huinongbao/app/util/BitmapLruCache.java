/*
 * LRU map from image path to Bitmap, with its capacity counted in bytes because each entry is
 * weighed by its pixel memory.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap>
{
  final LocalImageLoader loader;

  BitmapLruCache(LocalImageLoader paramLocalImageLoader, int paramInt)
  {
    super(paramInt);
    this.loader = paramLocalImageLoader;
  }

  /**
   * Weight is bytes per row times rows, so a 480x800 ARGB_8888 bitmap with 1920-byte rows counts
   * 1,536,000 against the limit.
   */
  protected final int sizeOf(String paramString, Bitmap paramBitmap)
  {
    return paramBitmap.getRowBytes() * paramBitmap.getHeight();
  }
}
