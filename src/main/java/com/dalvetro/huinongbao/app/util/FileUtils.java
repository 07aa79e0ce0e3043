/*
 * Storage path helpers. A static initializer picks one base directory for the process.
 * getCacheSubDir creates and returns a folder under the app's cache directory, and listFiles
 * returns the plain files found directly inside a directory.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils
{
  public static String baseDir = "";

  static
  {
    // The storage state is read only once, when the class loads. If external storage is mounted,
    // the fixed folder goes there, otherwise under the data directory, and a later mount does not
    // change baseDir.
    if (Environment.getExternalStorageState().equals("mounted"))
      baseDir = Environment.getExternalStorageDirectory() + File.separator + "DianJiaQin";
    else
      baseDir = Environment.getDataDirectory().getAbsolutePath() + File.separator + "DianJiaQin";
  }

  public static String getCacheSubDir(Context paramContext, String paramString)
  {
    // The returned path ends with a slash, so a caller can append a file name directly; mkdirs
    // also creates any missing parents.
    String str = paramContext.getCacheDir().getAbsolutePath() + "/" + paramString + "/";
    File localFile = new File(str);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return str;
  }

  public static List<File> listFiles(String paramString)
  {
    List<File> localList = new ArrayList<>();

    File localFile = new File(paramString);
    // Only regular files directly inside the directory go into the result; subdirectories add
    // nothing to it.
    for (File localObject1 : localFile.listFiles()) {
      if (localObject1.isFile())
        localList.add(localObject1);
      else {
        collectSubDirs(localObject1.getAbsolutePath());
      }
    }

    return localList;
  }

  /**
   * Returns absolute paths of child directories whose names do not start with a dot; a path that
   * is not a directory gives an empty list.
   */
  private static List<String> collectSubDirs(String paramString)
  {
    List<String> localList = new ArrayList<>();

    File localFile = new File(paramString);
    if (!localFile.isDirectory())
      return localList;
    for (File localObject1 : localFile.listFiles())
      if ((localObject1.isDirectory()) && 
        (!localObject1.getName().startsWith(".")))
      {
        localList.add(localObject1.getAbsolutePath());
      }
    return localList;
  }
}
