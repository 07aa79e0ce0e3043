/*
 * Caches the views of one supply row so SupplyAdapter can rebind recycled rows.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SupplyHolder {
    TextView itemName;
    TextView itemPrice;
    /**
     * Clickable row container that carries the product as its tag.
     */
    LinearLayout itemLayout;
}
