package com.google.android.libraries.kids.creative.client;

import java.io.IOException;
import java.util.List;

/**
 * An {@link ListPage} contains a list of elements of the specified type as well as a reference
 * to the next page of results if more exist.
 */
public interface ListPage<T> {

    public List<T> getElements();

    /**
     * Fetching the next page can require I/O, hence IOException.
     */
    public ListPage<T> getNextPage() throws IOException;

    public boolean hasNextPage();
}
