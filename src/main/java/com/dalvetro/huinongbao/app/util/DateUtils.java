/*
 * Formats Dates with fixed patterns and returns the empty string for null input.
 */
package com.dalvetro.huinongbao.app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat"})
public final class DateUtils
{
  private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateFormatThreadLocal();

  // Reuses the calling thread's formatter instead of building a new one per call.
  public static String formatDateTime(Date paramDate)
  {
    return paramDate != null ? dateTimeFormat.get().format(paramDate) : "";
  }

  // Builds a fresh formatter on every call, so it needs no ThreadLocal to be used from several
  // threads.
  public static String formatDate(Date paramDate)
  {
    return paramDate != null ? new SimpleDateFormat("yyyy-MM-dd").format(paramDate) : "";
  }

  public static String formatMonthDay(Date paramDate)
  {
    return paramDate != null ? new SimpleDateFormat("MM-dd").format(paramDate) : "";
  }
}
