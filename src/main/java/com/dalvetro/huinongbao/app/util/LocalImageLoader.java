/*
 * Process-wide loader that shows local image files in ImageViews and keeps decoded bitmaps in a
 * memory cache. display sends cache hits straight to the UI handler. A miss becomes a
 * LoadImageTask in taskQueue, and a message to the loader thread makes LoaderHandler pick one task
 * by TaskOrder and run it on a three-thread pool, with executorPermits holding back dispatch while
 * three are running. Finished tasks cache their bitmap and post an ImageHolder to UiHandler.
 * loaderReady makes sure the loader thread has created loaderHandler before the first task is
 * queued.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class LocalImageLoader
{
  private static LocalImageLoader instance = null;

  private int threadCount = 1;

  private TaskOrder taskOrder = TaskOrder.LIFO;

  LruCache<String, Bitmap> bitmapCache;
  ExecutorService executor;
  volatile Semaphore executorPermits;
  private LinkedList<Runnable> taskQueue;
  private Thread loaderThread = new LoaderThread(this);

  volatile Semaphore loaderReady = new Semaphore(0);
  Handler loaderHandler;
  Handler uiHandler;

  /**
   * Only the first call's order takes effect; every later call returns the existing instance,
   * whatever order it passes.
   */
  public static LocalImageLoader getInstance(TaskOrder paramTaskOrder)
  {
    if (instance == null)
      synchronized (LocalImageLoader.class) {
        if (instance == null) {
          instance = new LocalImageLoader(paramTaskOrder);
        }
      }
    return instance;
  }

  private LocalImageLoader(TaskOrder paramTaskOrder)
  {
    this.loaderThread.start();

    // The budget is one eighth of the heap limit in bytes, matching BitmapLruCache's byte weights,
    // so a 64 MB limit gives an 8 MB cache.
    int cacheSize = (int)Runtime.getRuntime().maxMemory() / 8;
    this.bitmapCache = new BitmapLruCache(this, cacheSize);

    this.executor = Executors.newFixedThreadPool(3);

    // One permit per pool thread; LoaderHandler takes them and LoadImageTask gives them back.
    this.executorPermits = new Semaphore(3);
    this.taskQueue = new LinkedList<>();

    // A null order falls back to LIFO, so for a loader built here takeNextTask never reaches its
    // null return.
    this.taskOrder = (paramTaskOrder == null ? TaskOrder.LIFO : paramTaskOrder);
  }

  /**
   * Reads a private int field of ImageView by reflection. Any failure, or a value not strictly
   * between 0 and Integer.MAX_VALUE, gives 0, so the caller falls through to the screen size.
   */
  private static int readImageViewIntField(Object paramObject, String paramString)
  {
    int result = 0;
    try
    {
      Field localField = ImageView.class.getDeclaredField(paramString);
      localField.setAccessible(true);
      int value = ((Integer)localField.get(paramObject)).intValue();
      if ((value > 0) && (value < Integer.MAX_VALUE)) {
        Log.e("TAG", String.valueOf(value));
        result = value;
      }
    } catch (Exception localException) {
    }
    return result;
  }

  /**
   * Synchronized like addTask, so the queue is never changed and read at once; LIFO serves the
   * most recently requested image first.
   */
  final synchronized Runnable takeNextTask() {
    if (this.taskOrder == TaskOrder.FIFO)
      return this.taskQueue.removeFirst();
    if (this.taskOrder == TaskOrder.LIFO) {
      return this.taskQueue.removeLast();
    }
    return null;
  }

  /**
   * The tag is set first so UiHandler can tell whether a result still belongs to this view. The UI
   * handler is created lazily on the calling thread's looper, so the first call must come from a
   * looper thread such as the main thread.
   */
  public final void display(String paramString, ImageView paramImageView) {
    paramImageView.setTag(paramString);

    if (this.uiHandler == null) {
      this.uiHandler = new UiHandler(this);
    }

    Bitmap localBitmap = getCachedBitmap(paramString);
    if (localBitmap != null) {
      ImageHolder localImageHolder = new ImageHolder(this);
      localImageHolder.bitmap = localBitmap;
      localImageHolder.imageView = paramImageView;
      localImageHolder.url = paramString;
      Message localMessage = Message.obtain();
      localMessage.obj = localImageHolder;
      this.uiHandler.sendMessage(localMessage);
    } else {
      addTask(new LoadImageTask(this, paramImageView, paramString));
    }
  }

  /**
   * Only the first call finds loaderHandler null and takes the single permit LoaderThread
   * releases. LoaderHandler treats every message the same way, whatever its code.
   */
  private synchronized void addTask(Runnable paramRunnable)
  {
    try
    {
      // wait until the loader thread has created its handler
      if (this.loaderHandler == null)
        this.loaderReady.acquire();
    }
    catch (InterruptedException localInterruptedException)
    {
    }
    this.taskQueue.add(paramRunnable);
    this.loaderHandler.sendEmptyMessage(272);
  }

  Bitmap getCachedBitmap(String paramString)
  {
    return this.bitmapCache.get(paramString);
  }

  /**
   * Uses the first positive value among the laid-out size, the layout param, the max-size field
   * and the screen size. WRAP_CONTENT skips the laid-out size. For example, a MATCH_PARENT view
   * not yet laid out has getWidth 0 and layout width -1, so the max width field is used, or else
   * the screen width.
   */
  static ImageSize getImageViewSize(LocalImageLoader paramLocalImageLoader, ImageView paramImageView)
  {
    ImageSize localImageSize = new ImageSize(paramLocalImageLoader);
    DisplayMetrics localDisplayMetrics = paramImageView.getContext().getResources().getDisplayMetrics();
    ViewGroup.LayoutParams localLayoutParams = paramImageView.getLayoutParams();

    int width = 0;

    if (localLayoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
      width = 0;
    } else {
      width = paramImageView.getWidth();
    }
    if (width <= 0) {
      width = localLayoutParams.width;
    }
    if (width <= 0) {
      width = readImageViewIntField(paramImageView, "mMaxWidth");
    }
    if (width <= 0) {
      width = localDisplayMetrics.widthPixels;
    }

    // Height follows the same fallback order as width.
    int height = 0;

    if (localLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      height = 0;
    } else {
      height = paramImageView.getHeight();
    }
    if (height <= 0) {
      height = localLayoutParams.height;
    }
    if (height <= 0) {
      height = readImageViewIntField(paramImageView, "mMaxHeight");
    }
    if (height <= 0) {
      height = localDisplayMetrics.heightPixels;
    }
    localImageSize.width = width;
    localImageSize.height = height;

    return localImageSize;
  }

  /**
   * Never replaces an existing entry and never stores null, since LruCache rejects null values.
   */
  static void cacheBitmap(LocalImageLoader paramLocalImageLoader, String paramString, Bitmap paramBitmap)
  {
    if ((paramLocalImageLoader.getCachedBitmap(paramString) == null) && 
      (paramBitmap != null))
      paramLocalImageLoader.bitmapCache.put(paramString, paramBitmap);
  }

  /**
   * Downsamples only when both sides exceed the target, using the larger rounded ratio. For
   * example, a 3000x2000 file for a 720x1280 target gives ratios 4 and 2, so sampleSize is 4. A
   * file larger on one side only is decoded at full size.
   */
  static Bitmap decodeSampledBitmap(String paramString, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, localOptions);

    int width = localOptions.outWidth;
    int height = localOptions.outHeight;

    int sampleSize = 1;
    if ((width > paramInt1) && (height > paramInt2)) {
      sampleSize = Math.max(Math.round((float) width / paramInt1), Math.round((float) height / paramInt2));
    }
    localOptions.inSampleSize = sampleSize;
    localOptions.inJustDecodeBounds = false;
    localOptions.inPurgeable = true;
    return BitmapFactory.decodeFile(paramString, localOptions);
  }
}
