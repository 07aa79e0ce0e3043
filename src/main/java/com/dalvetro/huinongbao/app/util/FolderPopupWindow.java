/*
 * Popup that lists image folders in a ListView and reports the chosen one. initViews puts a
 * FolderAdapter over mDatas, and initEvents attaches a FolderItemClickListener. That listener
 * reads the listener field on each click, so the callback can be set or replaced after the popup
 * is built.
 */
package com.dalvetro.huinongbao.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.ImageFloder;
import com.dalvetro.huinongbao.app.widget.BasePopupWindowForListView;

import java.util.List;

public final class FolderPopupWindow extends BasePopupWindowForListView<ImageFloder>
{
  private ListView listView;
  /**
   * Package-private so FolderItemClickListener can read it; while it is null, clicks do nothing.
   */
  FolderSelectListener listener;

  public final void setOnFolderSelectListener(FolderSelectListener paramFolderSelectListener)
  {
    this.listener = paramFolderSelectListener;
  }

  public FolderPopupWindow(int paramInt, List<ImageFloder> paramList, View paramView)
  {
    // Passes MATCH_PARENT, the given int, true and the folder list to the base constructor.
    super(paramView, ViewGroup.LayoutParams.MATCH_PARENT, paramInt, true, paramList);
  }

  /**
   * No extra construction parameters are needed, so this stays empty, as init does.
   */
  protected final void beforeInitWeNeedSomeParams(Object[] paramArrayOfObject)
  {
  }

  public final void init()
  {
  }

  public final void initViews()
  {
    this.listView = ((ListView)findViewById(R.id.id_list_dir));
    this.listView.setAdapter(new FolderAdapter(this, this.context, this.mDatas));
  }

  /**
   * Uses the listView found in initViews, so initViews has to run first.
   */
  public final void initEvents()
  {
    this.listView.setOnItemClickListener(new FolderItemClickListener(this));
  }
}
