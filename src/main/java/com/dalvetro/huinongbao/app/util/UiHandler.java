/*
 * Main-thread handler that applies ImageHolder results from LocalImageLoader to their ImageViews.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class UiHandler extends Handler
{
  final LocalImageLoader loader;

  UiHandler(LocalImageLoader paramLocalImageLoader)
  {
    this.loader = paramLocalImageLoader;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Every message must carry an ImageHolder in obj; both cache hits and finished loads send one.
    // A null bitmap from a failed decode clears the view's image.
    ImageHolder localImageHolder = (ImageHolder)paramMessage.obj;
    ImageView localImageView = localImageHolder.imageView;
    Bitmap localBitmap = localImageHolder.bitmap;
    String str = localImageHolder.url;

    // the view may have been recycled for another url meanwhile
    if (localImageView.getTag().toString().equals(str))
      localImageView.setImageBitmap(localBitmap);
  }
}
