/*
 * Reads an image file and returns it as low-quality JPEG bytes after downsampling; also has a
 * helper that cuts a fixed-length prefix off a string.
 */
package com.dalvetro.huinongbao.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageUtils
{
  public static byte[] compressImage(String paramString)
  {
    ByteArrayOutputStream localStream = null;
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // This first decode only fills outWidth and outHeight and allocates no pixels.
    localOptions.inJustDecodeBounds = true;
    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap localBitmap = BitmapFactory.decodeFile(paramString, localOptions);

    int height = localOptions.outHeight;
    int width = localOptions.outWidth;

    // sample down to roughly 480x800, using the smaller of the two ratios
    int sampleSize = 1;
    if ((height > 800) || (width > 480))
    {
      int heightRatio = Math.round(height / 800.0F);
      int widthRatio = Math.round(width / 480.0F);
      // The smaller ratio is kept, the milder shrink. For example, 960x2400 gives heightRatio 3
      // and widthRatio 2, so sampleSize is 2. A side far below its target can round to 0, which
      // BitmapFactory treats like 1.
      sampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
    }
    localOptions.inSampleSize = sampleSize;
    localOptions.inJustDecodeBounds = false;
    localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
    // An unreadable or non-image file gives null here, so the method returns null in place of
    // bytes.
    if (localBitmap == null) {
      return null;
    }
    try
    {
      localStream = new ByteArrayOutputStream();
      // Quality 30 out of 100 gives up detail for a small output.
      localBitmap.compress(Bitmap.CompressFormat.JPEG, 30, localStream);
    }
    catch (Throwable localThrowable) {
      if (localStream != null) {
        try {
          localStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
      throw localThrowable;
    }
    try {
      localStream.close();
    }
    catch (IOException localIOException1) {
      localIOException1.printStackTrace();
    }
    return localStream.toByteArray();
  }

  public static String stripFilePrefix(String paramString) {
    return paramString.substring(7, paramString.length());
  }
}
