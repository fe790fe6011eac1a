/*
 * Opens the profile screen under Robolectric with intent extras that name an account, then checks
 * the header text and the creations grid. setUp builds a new process through
 * TestHost.newProcessWithServer and sets an API key on its CreativeContext, and this runs before
 * any activity is built. Each test then launches through open, which takes the activity through
 * its whole startup before returning it. The grid is checked by polling with Looping.waitUntil,
 * not read at once after startup.
 */
package com.google.android.libraries.kids.creative.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An account's creations, from the partition that the profile screen sets. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
  private Application application;

  @Before
  public void setUp() throws Exception {
    application = TestHost.newProcessWithServer();
    CreativeContext.get(application).setApiKey(application, "test-key");
  }

  @Test
  public void listsTheAccountsCreationsUnderItsDisplayName() {
    ProfileActivity profile = open(new Intent(application, ProfileActivity.class)
        .putExtra("ACCOUNT_NAME_KEY", "accounts/ada")
        .putExtra("DISPLAY_NAME_KEY", "Ada")
        .putExtra("EMAIL_KEY", "ada@example.com"));

    // When both a display name and an email are given, the header must show the display name.
    assertEquals("Ada", ((TextView) profile.findViewById(R.id.username)).getText().toString());
    RecyclerView grid = profile.findViewById(R.id.grid_view);
    // Only the DemoApp partition's creation of this account, not the default partition's.
    Looping.waitUntil(() -> grid.getChildCount() == 1);
    // The single child of the grid must carry this title.
    assertEquals("Demo Garden", ((TextView) grid.getChildAt(0)
        .findViewById(R.id.creation_title_label)).getText().toString());
  }

  @Test
  public void emailStandsInForAMissingDisplayName() {
    // There is no DISPLAY_NAME_KEY extra here, so only the EMAIL_KEY value can fill the header.
    ProfileActivity profile = open(new Intent(application, ProfileActivity.class)
        .putExtra("ACCOUNT_NAME_KEY", "accounts/ben")
        .putExtra("EMAIL_KEY", "ben@example.com"));

    assertEquals("ben@example.com",
        ((TextView) profile.findViewById(R.id.username)).getText().toString());
  }

  private static ProfileActivity open(Intent intent) {
    // setup() takes the activity through create, start, resume and visible, so its views can be
    // looked up at once.
    return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
  }
}
