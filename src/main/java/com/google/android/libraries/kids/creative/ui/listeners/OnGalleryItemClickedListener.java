package com.google.android.libraries.kids.creative.ui.listeners;

import android.view.View;

/** Called when an item is clicked. */
public interface OnGalleryItemClickedListener<T> {
  /**
   * item is the clicked element. Neither listener here reads galleryView.
   */
  void onGalleryItemClicked(View galleryView, T item);
}
