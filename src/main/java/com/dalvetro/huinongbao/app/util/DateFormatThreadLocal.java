/*
 * Gives each thread its own SimpleDateFormat for date plus time to the second, so no instance is
 * shared across threads.
 */
package com.dalvetro.huinongbao.app.util;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat>
{
  protected final SimpleDateFormat initialValue()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }
}
