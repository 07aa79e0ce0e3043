/*
 * List adapter for the folder popup that binds each ImageFloder to a row of the list_dir_item
 * layout.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.ImageFloder;

import java.util.List;

final class FolderAdapter extends BaseListAdapter
{
  final FolderPopupWindow popup;

  FolderAdapter(FolderPopupWindow paramFolderPopupWindow, Context paramContext, List paramList)
  {
    super(paramContext, paramList, R.layout.list_dir_item);
    this.popup = paramFolderPopupWindow;
  }

  /**
   * Items arrive as Object and are cast to ImageFloder. The thumbnail loads asynchronously from
   * the folder's first image path through the shared LocalImageLoader, and the count is shown with
   * a unit suffix.
   */
  public final void convert(ViewHolder paramViewHolder, Object paramObject)
  {
    ImageFloder localImageFloder = (ImageFloder)paramObject;

    paramViewHolder.setText(R.id.id_dir_item_name, localImageFloder.getName());
    paramViewHolder.setImageWithUrl(R.id.id_dir_item_image, localImageFloder.getFirstImagePath());
    paramViewHolder.setText(R.id.id_dir_item_count, localImageFloder.getCount() + "张");
  }
}
