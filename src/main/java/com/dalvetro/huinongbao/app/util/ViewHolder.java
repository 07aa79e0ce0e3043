/*
 * Per-row view cache for list adapters. obtain inflates a new row and stores the holder in the
 * row's tag, or recovers the holder from a recycled row. getView looks each child id up once and
 * keeps it in a SparseArray, and the chained setters fill in children, with setImageWithUrl going
 * through the shared LIFO LocalImageLoader.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
  private final SparseArray<View> views;
  private int position;
  private View convertView;

  private ViewHolder(Context paramContext, ViewGroup paramViewGroup, int paramInt1, int paramInt2)
  {
    this.position = paramInt2;
    this.views = new SparseArray<>();

    // Inflating with attachToRoot false applies the parent's layout params without adding the view
    // to the parent.
    this.convertView = LayoutInflater.from(paramContext).inflate(paramInt1, paramViewGroup, false);

    // The tag is how obtain finds this holder again when the row is recycled.
    this.convertView.setTag(this);
  }

  public static ViewHolder obtain(Context paramContext, View paramView, ViewGroup paramViewGroup, int paramInt1, int paramInt2)
  {
    Object localObject;
    if (paramView == null)
    {
      localObject = new ViewHolder(paramContext, paramViewGroup, paramInt1, paramInt2);
    }
    else
    {
      // A recycled row must have been made by this class, or the cast fails.
      localObject = (ViewHolder)paramView.getTag();
      ((ViewHolder)localObject).position = paramInt2;
    }
    return (ViewHolder)localObject;
  }

  public final View getConvertView() {
    return this.convertView;
  }

  public final <T extends View> T getView(int paramInt)
  {
    // An id that finds no view stores null, so it is searched for again on the next call.
    View localObject = this.views.get(paramInt);
    if (localObject == null) {
      localObject = this.convertView.findViewById(paramInt);
      this.views.put(paramInt, localObject);
    }
    // The cast is unchecked, so asking for the wrong view type fails at the caller's use as a
    // ClassCastException.
    return (T) localObject;
  }

  public final ViewHolder setImageResource(int paramInt1, int paramInt2)
  {
    ((ImageView)getView(paramInt1)).setImageResource(paramInt2);
    return this;
  }

  public final ViewHolder setText(int paramInt, String paramString)
  {
    ((TextView)getView(paramInt)).setText(paramString);
    return this;
  }

  public final ViewHolder setImageWithUrl(int paramInt, String paramString)
  {
    // The loader singleton fixes its order when first created, so LIFO here applies only if this
    // call creates it.
    LocalImageLoader.getInstance(TaskOrder.LIFO).display(paramString, (ImageView)getView(paramInt));
    return this;
  }
}
