/*
 * Dedicated thread that owns the looper LoaderHandler runs on.
 */
package com.dalvetro.huinongbao.app.util;

import android.os.Looper;

final class LoaderThread extends Thread
{
  final LocalImageLoader imageLoader;

  LoaderThread(LocalImageLoader paramLocalImageLoader)
  {
    this.imageLoader = paramLocalImageLoader;
  }

  public final void run()
  {
    Looper.prepare();

    // Looper.prepare has to come before this, because a Handler made on a thread without a looper
    // throws. Releasing loaderReady right after lets a waiting addTask use the handler.
    this.imageLoader.loaderHandler = new LoaderHandler(this);

    this.imageLoader.loaderReady.release();

    Looper.loop();
  }
}
