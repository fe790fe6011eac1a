/*
 * Drives the gallery and filtered-creation item fetchers through a Recorder listener that writes
 * each callback as a short string, so a test can compare the whole sequence of events with one
 * list. The fetchers run their work on an executor that calls each task on the calling thread.
 * Every callback has therefore already happened when startFetching or fetchMoreIfNeeded returns,
 * and no waiting is needed. Each test starts in a new app process with the test server running and
 * an API key set.
 */
package com.google.android.libraries.kids.creative.data.fetchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListCreationFilter;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fetchers that feed the screens, on a direct executor, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ItemFetchersTest {
  /**
   * Runs each task inline on the caller's thread; with a thread pool the assertions would race the
   * fetch.
   */
  private final Executor direct = Runnable::run;
  private final Recorder recorder = new Recorder();
  private CreativeApiClient client;

  @Before
  public void setUp() throws Exception {
    android.app.Application application = TestHost.newProcessWithServer();
    CreativeContext context = CreativeContext.get(application);
    context.setApiKey(application, "test-key");
    client = context.getCreativeApiClient();
  }

  @Test
  public void nextPageIsFetchedPastThreeQuarters() throws IOException {
    // The second home gallery; the events below show that its first page holds 50 creations and
    // its next page 5.
    Gallery robots = client.listHomeGalleries().getElements().get(1);
    ItemFetcher<Creation> fetcher = ItemFetchers.getGalleryItemFetcher(direct, client, robots);
    fetcher.addListener(recorder);

    fetcher.startFetching();
    // 37 of 50 is below three quarters (37.5), so this call adds nothing to the clear and the
    // first page that startFetching recorded.
    fetcher.fetchMoreIfNeeded(37, 50);
    assertEquals(List.of("clear", "add 50"), recorder.events);

    // 38 passes 37.5 and brings the five-item page; the later call at 54 of 55 adds no further
    // event.
    fetcher.fetchMoreIfNeeded(38, 50);
    fetcher.fetchMoreIfNeeded(54, 55);
    assertEquals(List.of("clear", "add 50", "add 5"), recorder.events);
  }

  @Test
  public void emptyResultAndFailureReachTheListener() {
    ItemFetcher<Creation> empty = ItemFetchers.getFilteredCreationFetcher(
        direct, client, ListCreationFilter.forQuery("no such thing"));
    empty.addListener(recorder);
    empty.startFetching();

    Gallery unknown = new Gallery();
    unknown.name = "galleries/unknown";
    ItemFetcher<Creation> failing = ItemFetchers.getGalleryItemFetcher(direct, client, unknown);
    failing.addListener(recorder);
    failing.startFetching();
    // No first page, so there is no next one to fetch.
    failing.fetchMoreIfNeeded(0, 0);

    // Both fetchers report to one recorder, so the events follow start order: the empty query
    // clears and then reports no items, and the unknown gallery clears and then reports its error.
    assertEquals(List.of("clear", "none", "clear", "error"), recorder.events);
    assertTrue(recorder.error.getMessage().contains("NOT_FOUND"));
  }

  /**
   * Keeps callbacks in arrival order as strings such as "add 50", and keeps the last exception in
   * error.
   */
  private static final class Recorder implements ItemFetcher.ItemFetcherListener<Creation> {
    final List<String> events = new ArrayList<>();
    Exception error;

    @Override
    public void addItems(ItemFetcher<? extends Creation> fetcher,
        Collection<? extends Creation> items) {
      events.add("add " + items.size());
    }

    @Override
    public void onFetchError(ItemFetcher<? extends Creation> fetcher, Exception exception) {
      events.add("error");
      error = exception;
    }

    @Override
    public void fetchCompleteWithNoItems(ItemFetcher<? extends Creation> fetcher) {
      events.add("none");
    }

    @Override
    public void clearItems(ItemFetcher<? extends Creation> fetcher) {
      events.add("clear");
    }
  }
}
