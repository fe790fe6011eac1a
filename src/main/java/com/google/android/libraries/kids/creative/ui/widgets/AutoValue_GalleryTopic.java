/*
 * Immutable value implementation of GalleryTopic with a required title and item fetcher and an
 * optional gallery. The constructor rejects a missing title or fetcher. Equality and hashing cover
 * all three fields.
 */
package com.google.android.libraries.kids.creative.ui.widgets;

import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.creative.v1.nano.Gallery;

final class AutoValue_GalleryTopic<T> extends GalleryTopic<T> {

  private final String title;
  private final ItemFetcher<T> itemFetcher;
  private final Gallery gallery;

  AutoValue_GalleryTopic(
      String title,
      ItemFetcher<T> itemFetcher,
      Gallery gallery) {
    // Title and itemFetcher throw NullPointerException when null; gallery may be null, so equals
    // and hashCode guard it.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (itemFetcher == null) {
      throw new NullPointerException("Null itemFetcher");
    }
    this.itemFetcher = itemFetcher;
    this.gallery = gallery;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ItemFetcher<T> getItemFetcher() {
    return itemFetcher;
  }

  @Override
  public Gallery getGallery() {
    return gallery;
  }

  @Override
  public String toString() {
    return "GalleryTopic{"
        + "title=" + title + ", "
        + "itemFetcher=" + itemFetcher + ", "
        + "gallery=" + gallery
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any GalleryTopic compares by its getters, so other subclasses with equal values count as
    // equal.
    if (o instanceof GalleryTopic) {
      GalleryTopic<?> that = (GalleryTopic<?>) o;
      return (this.title.equals(that.getTitle()))
           && (this.itemFetcher.equals(that.getItemFetcher()))
           && ((this.gallery == null) ? (that.getGallery() == null) : this.gallery.equals(that.getGallery()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, wrapping on int
    // overflow; a null gallery contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= itemFetcher.hashCode();
    h *= 1000003;
    h ^= (gallery == null) ? 0 : gallery.hashCode();
    return h;
  }

}
