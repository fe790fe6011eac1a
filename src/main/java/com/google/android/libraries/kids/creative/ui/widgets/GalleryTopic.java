/*
 * Abstract value type pairing a title, an item fetcher and an optional gallery; create returns the
 * implementation that checks the required fields and supplies value equality.
 */
package com.google.android.libraries.kids.creative.ui.widgets;

import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.creative.v1.nano.Gallery;

public abstract class GalleryTopic<T> {

  public static <T> GalleryTopic<T> create(String title, ItemFetcher<T> itemFetcher,
      Gallery gallery) {
    return new AutoValue_GalleryTopic<T>(title, itemFetcher, gallery);
  }

  public abstract String getTitle();

  public abstract ItemFetcher<T> getItemFetcher();

  public abstract Gallery getGallery();
}
