/*
 * Bare RecyclerView holder that only wraps an item view, adding no fields or binding.
 */
package com.google.android.libraries.kids.creative.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GenericViewHolder extends RecyclerView.ViewHolder {
  public GenericViewHolder(View itemView) {
    super(itemView);
  }
}
