/*
 * Supplies GridFragment with a grid adapter for creations. The first updateAdapter call builds the
 * adapter, its details click listener and the executor from CreativeContext, and later calls reuse
 * them. Every call asks the subclass's getItemFetcher for a new fetcher and swaps it into the
 * adapter. The API client is re-read from CreativeContext in both onCreate and onResume, so a
 * fetcher built after resuming uses the client current at that time.
 */
package com.google.android.libraries.kids.creative.ui.app;

import android.content.Context;
import android.os.Bundle;

import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.ui.adapters.CreationAdapter;
import com.google.android.libraries.kids.creative.ui.listeners.CreationDetailsClickListener;
import com.google.creative.v1.nano.Creation;

import java.util.concurrent.Executor;

/**
 * Abstract class for fragments that show creations.
 */
public abstract class CreationGridFragment extends GridFragment {

  private CreationAdapter adapter;
  private CreativeApiClient creativeApiClient;
  private ItemFetcher<Creation> itemFetcher;
  private Executor executor;
  private CreationDetailsClickListener clickListener;

  @Override
  protected final CreationAdapter updateAdapter() {
    // An attached activity is required, because the click listener is bound to it.
    Preconditions.checkNotNull(getActivity());

    if (adapter == null) {
      Context context = getContext();
      clickListener = new CreationDetailsClickListener(getActivity(), getAnalyticsName());
      adapter = new CreationAdapter(context, clickListener, this);
      executor = CreativeContext.get(context).getExecutor();
    }
    // The fetcher is rebuilt on every call, even when the adapter is reused, so a reload always
    // starts from a new fetcher.
    itemFetcher = getItemFetcher(executor, creativeApiClient);
    adapter.setFetcher(itemFetcher);
    return adapter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The client is assigned before super.onCreate, so it is already set while the superclass
    // callback runs.
    creativeApiClient = CreativeContext.get(getContext()).getCreativeApiClient();
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    creativeApiClient = CreativeContext.get(getContext()).getCreativeApiClient();
    super.onResume();
  }

  protected abstract ItemFetcher<Creation> getItemFetcher(
      Executor executor, CreativeApiClient creativeApiClient);
}
