/*
 * Holds one page of list results and a way to fetch the page after it. The list methods of
 * CreativeServiceGrpcClient build it from the response's elements, whether a next-page token was
 * present, and a callable that repeats the same request with that token.
 */
package com.google.android.libraries.kids.creative.client;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

/** gRPC implementation of {@link ListPage}. */
class CreativeGrpcListPage<T> implements ListPage<T> {
  private final List<T> elements;
  private final boolean hasNextPage;
  private final Callable<ListPage<T>> nextPageCallable;

  CreativeGrpcListPage(
      List<T> elements, boolean hasNextPage, Callable<ListPage<T>> nextPageCallable) {
    this.elements = elements;
    this.hasNextPage = hasNextPage;
    this.nextPageCallable = nextPageCallable;
  }

  @Override
  public boolean hasNextPage() {
    return hasNextPage;
  }

  @Override
  public ListPage<T> getNextPage() throws IOException {
    // When there is no further page the callable is never run, so callers should test hasNextPage
    // first.
    if (!hasNextPage) {
      throw new NoSuchElementException();
    }

    try {
      return nextPageCallable.call();
    } catch (Exception e) {
      throw GrpcExceptions.handleException(e);
    }
  }

  @Override
  public List<T> getElements() {
    return elements;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{hasNextPage=" + hasNextPage + "\nelements=" + elements
        + "}";
  }
}
