/*
 * Passes a row click in the folder list to the popup's FolderSelectListener, along with the
 * ImageFloder at that position.
 */
package com.dalvetro.huinongbao.app.util;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FolderPopupWindow popup;

  FolderItemClickListener(FolderPopupWindow paramFolderPopupWindow)
  {
    this.popup = paramFolderPopupWindow;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Clicks are ignored while no listener is set, and the position indexes mDatas directly, so it
    // must line up with the adapter's list.
    if (this.popup.listener != null)
      this.popup.listener.onFolderSelected(this.popup.mDatas.get(paramInt));
  }
}
