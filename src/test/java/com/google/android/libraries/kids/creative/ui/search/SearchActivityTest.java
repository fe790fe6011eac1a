/*
 * Drives the search screen under Robolectric the way a user would: typing in the field, then
 * submitting with the keyboard's search action or the search button, then clearing. One test
 * checks four steps in order. A query lists its matches. An empty query leaves the earlier results
 * in the grid. A new query replaces them. The clear button empties the field. Results are compared
 * as the titles of the grid's children, polled with Looping.waitUntil.
 */
package com.google.android.libraries.kids.creative.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching public creations, as the host app opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

  @Test
  public void queryListsMatchingCreationsAndEmptyQueryIsIgnored() throws Exception {
    Application application = TestHost.newProcessWithServer();
    CreativeContext.get(application).setApiKey(application, "test-key");
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
        new Intent(application, SearchActivity.class).putExtra("PARENT_KEY", "Home")).setup().get();
    EditText field = search.findViewById(R.id.search_edit_text);
    RecyclerView grid = search.findViewById(R.id.grid_view);

    field.setText("castle");
    // IME_ACTION_SEARCH imitates pressing search on the soft keyboard, the other way to submit
    // besides the button.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // List.equals compares order too, so the titles must arrive as Castle Kit, then Fish.
    Looping.waitUntil(() -> titles(grid).equals(List.of("Castle Kit", "Fish")));

    field.setText("");
    search.findViewById(R.id.search_button).performClick();
    // The grid must still hold the castle results: submitting an empty query neither replaces nor
    // clears them.
    Looping.waitUntil(() -> titles(grid).equals(List.of("Castle Kit", "Fish")));

    field.setText("moon");
    search.findViewById(R.id.search_button).performClick();
    Looping.waitUntil(() -> titles(grid).equals(List.of("Moon Base")));

    search.findViewById(R.id.clear_search_button).performClick();
    assertEquals("", field.getText().toString());
  }

  /**
   * RecyclerView children are only the views it has laid out, so a long result list would give
   * just its on-screen titles.
   */
  private static List<String> titles(RecyclerView grid) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < grid.getChildCount(); i++) {
      titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.creation_title_label))
          .getText().toString());
    }
    return titles;
  }
}
