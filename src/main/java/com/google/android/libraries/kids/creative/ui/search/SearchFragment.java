/*
 * Lets the user type a query and shows the matching creations in the inherited grid. The header
 * holds a text field, a search button and a clear button. Submitting the field or tapping search
 * calls startSearch, which builds a ListCreationFilter from the text, stores it in filter and
 * reloads the adapter; getItemFetcher builds its fetcher from that filter. The soft keyboard is
 * shown on setup and after clearing, and hidden after a search, each through a post on the shared
 * Handler.
 */
package com.google.android.libraries.kids.creative.ui.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.ListCreationFilter;
import com.google.android.libraries.kids.creative.data.ItemFetcher;
import com.google.android.libraries.kids.creative.data.fetchers.ItemFetchers;
import com.google.android.libraries.kids.creative.ui.app.CreationGridFragment;
import com.google.api.client.util.Strings;
import com.google.creative.v1.nano.Creation;

import java.util.concurrent.Executor;

/** Fragment that lets you search for creations. */
public final class SearchFragment extends CreationGridFragment {

  private EditText searchEditText;

  /**
   * Tied to the looper of the thread that constructs the fragment, and used only to post keyboard
   * show and hide calls.
   */
  private final Handler handler = new Handler();

  /**
   * Null until the first non-blank search, and set only by startSearch. Before that,
   * getItemFetcher passes null on.
   */
  private ListCreationFilter filter;

  @Override
  protected View onCreateHeader(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.view_search_header_kh, container, true);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  protected void onHeaderCreated(View view, Bundle savedInstanceState) {
    super.onHeaderCreated(view, savedInstanceState);

    // Hide toolbar.
    getToolbar().setVisibility(View.GONE);

    // The app bar is outside the header view, so it is found from the root view. A target
    // elevation of zero removes its shadow under the search header.
    AppBarLayout appBarLayout = (AppBarLayout) view.getRootView().findViewById(R.id.appbar);
    appBarLayout.setTargetElevation(0);

    setupSearchEditText(view);
    setupSearchButton(view);
    setupClearButton(view);
  }

  @Override
  protected ItemFetcher<Creation> getItemFetcher(
      Executor backgroundExecutor, CreativeApiClient creativeApiClient) {
    return ItemFetchers.getFilteredCreationFetcher(
        backgroundExecutor, creativeApiClient, filter);
  }

  @Override
  protected String getAnalyticsName() {
    return "Search";
  }

  @Override
  protected String getAnalyticsParentName() {
    // Returns null when the arguments carry no PARENT_KEY.
    return getArguments().getString("PARENT_KEY");
  }

  private void setupSearchEditText(final View headerView) {
    searchEditText = (EditText) headerView.findViewById(R.id.search_edit_text);
    searchEditText.setShowSoftInputOnFocus(true);
    searchEditText.requestFocus();
    // Posted rather than run directly, so the request is made after the focus change above has
    // been handled.
    showKeyboard();

    // Search when text is submitted.
    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Any editor action, whatever its actionId, starts a search and is reported as handled.
        startSearch();
        return true;
      }
    });
  }

  private void setupSearchButton(View headerView) {
    ImageButton searchButton = (ImageButton) headerView.findViewById(R.id.search_button);
    searchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startSearch();
      }
    });
  }

  private void setupClearButton(View headerView) {
    ImageButton clearButton = (ImageButton) headerView.findViewById(R.id.clear_search_button);
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing empties the field only. filter and the grid stay unchanged, so the earlier
        // results remain until the next search.
        searchEditText.setText("");
        searchEditText.requestFocus();
        showKeyboard();
      }
    });
  }

  private void startSearch() {
    String searchText = searchEditText.getText().toString();
    // Empty or blank text is ignored, so the previous results remain.
    if (Strings.isNullOrEmpty(searchText) ||
        Strings.isNullOrEmpty(searchText.trim())) {
      return;
    }

    // Example: "   " trims to empty and returns above, while " cats " passes and reaches forQuery
    // untrimmed.
    filter = ListCreationFilter.forQuery(searchText);
    // filter is assigned before the reload, so any fetcher that getItemFetcher builds during the
    // reload sees the new query.
    reloadAdapter();
    searchEditText.clearFocus();
    hideKeyboard();
  }

  private void showKeyboard() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // getActivity is read when the posted runnable runs, not when it is queued.
        InputMethodManager inputMethodManager =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEditText, 0);
      }
    });
  }

  private void hideKeyboard() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        InputMethodManager inputMethodManager =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, which closes the keyboard attached to the search field's
        // window.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
      }
    });
  }
}
