/*
 * Runs on the loader thread and turns each queue message into one task on the pool.
 */
package com.dalvetro.huinongbao.app.util;

import android.os.Handler;
import android.os.Message;

final class LoaderHandler extends Handler
{
  final LoaderThread owner;

  LoaderHandler(LoaderThread paramLoaderThread)
  {
    this.owner = paramLoaderThread;
  }

  public final void handleMessage(Message paramMessage)
  {
    // The next task is chosen by the loader's order at dispatch time, and only then is a permit
    // taken. With three permits, the fourth dispatch blocks the loader thread until a
    // LoadImageTask releases one, and queued tasks wait in taskQueue meanwhile.
    this.owner.imageLoader.executor.execute(this.owner.imageLoader.takeNextTask());
    try
    {
      this.owner.imageLoader.executorPermits.acquire();
    }
    catch (InterruptedException localInterruptedException)
    {
    }
  }
}
