/*
 * Background job for one cache miss. It sizes the target view, decodes the file at that size,
 * stores the result in the shared cache and posts it to the UI handler. It runs on
 * LocalImageLoader's thread pool and ends by returning the permit that LoaderHandler took when it
 * dispatched the job.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

final class LoadImageTask
  implements Runnable
{
  private final ImageView imageView;

  private final String url;
  final LocalImageLoader loader;

  LoadImageTask(LocalImageLoader paramLocalImageLoader, ImageView paramImageView, String paramString)
  {
    this.loader = paramLocalImageLoader;this.imageView = paramImageView; this.url = paramString;
  }

  public final void run() {
    ImageSize localImageSize = LocalImageLoader.getImageViewSize(this.loader, this.imageView);
    int width = localImageSize.width;
    int height = localImageSize.height;

    Bitmap localBitmap = LocalImageLoader.decodeSampledBitmap(this.url, width, height);

    // The put is skipped when the url is already cached or decoding failed. Reading back from the
    // cache below then gives whichever bitmap is stored, or null if none is.
    LocalImageLoader.cacheBitmap(this.loader, this.url, localBitmap);

    ImageHolder localImageHolder = new ImageHolder(this.loader);
    localImageHolder.bitmap = this.loader.getCachedBitmap(this.url);
    localImageHolder.imageView = this.imageView;
    localImageHolder.url = this.url;
    Message localMessage = Message.obtain();
    localMessage.obj = localImageHolder;
    this.loader.uiHandler.sendMessage(localMessage);

    // Releasing last lets LoaderHandler dispatch one more queued task.
    this.loader.executorPermits.release();
  }
}
