/*
 * Checks the filter strings that ListGalleryFilter and ListCreationFilter render with toString,
 * and that each survives writing to a Parcel and reading back through its CREATOR. roundTrip
 * writes, rewinds and reads a single parcel, then recycles it.
 */
package com.google.android.libraries.kids.creative.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter strings that the server reads, and their trip through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

  @Test
  public void galleryFilterRendersTypeThenCollection() {
    ListGalleryFilter hero =
        ListGalleryFilter.newBuilder().setCollection("hero").setType("challenge_gallery").build();

    // The builder set collection first, yet type is rendered first, so the output order is fixed
    // regardless of the calls' order.
    assertEquals("type=challenge_gallery,collection=hero", hero.toString());
    assertEquals("collection=home", ListGalleryFilter.forCollection("home").toString());
    // An empty filter renders as an empty string, not as a key with no value.
    assertEquals("", ListGalleryFilter.EMPTY_FILTER.toString());
    assertEquals(hero, roundTrip(hero, ListGalleryFilter.CREATOR));
    assertEquals(ListGalleryFilter.EMPTY_FILTER,
        roundTrip(ListGalleryFilter.EMPTY_FILTER, ListGalleryFilter.CREATOR));
  }

  @Test
  public void creationFilterQuotesTheQuery() {
    ListCreationFilter cats = ListCreationFilter.forQuery("cat");

    // The query value is wrapped in double quotes in the rendered filter.
    assertEquals("query=\"cat\"", cats.toString());
    assertEquals("", ListCreationFilter.EMPTY_FILTER.toString());
    assertEquals(cats, roundTrip(cats, ListCreationFilter.CREATOR));
    // An empty query is refused at construction with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> ListCreationFilter.forQuery(""));
  }

  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    // Writing left the position at the end, so it must go back to 0 before the creator reads.
    parcel.setDataPosition(0);
    T copy = creator.createFromParcel(parcel);
    // The copy has already been read, so the parcel can be recycled before it is returned.
    parcel.recycle();
    return copy;
  }
}
