package com.dalvetro.huinongbao.app.util;

import android.os.Looper;

final class LoaderThread extends Thread
{
  final ImageLoader2 imageLoader;

  LoaderThread(ImageLoader2 paramImageLoader2)
  {
    this.imageLoader = paramImageLoader2;
  }

  public final void run()
  {
    Looper.prepare();

    this.imageLoader.loaderHandler = new LoaderHandler(this);

    // Released only after loaderHandler is assigned, which unblocks addTask callers.
    this.imageLoader.loaderReady.release();

    Looper.loop();
  }
}
