package com.vallazo.common.view.alertview;

/**
 * position is the item's index, destructive items first, or -1 for cancel.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
