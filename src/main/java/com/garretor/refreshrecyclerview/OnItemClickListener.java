/*
 * Callback reporting the position of an item that was clicked or long-clicked.
 */
package com.garretor.refreshrecyclerview;

public interface OnItemClickListener {
    void onClick(int position);
    void onLongClick(int position);
}
