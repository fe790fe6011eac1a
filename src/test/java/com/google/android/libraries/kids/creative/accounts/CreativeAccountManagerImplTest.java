/*
 * Exercises how CreativeAccountManagerImpl persists the signed-in account in shared preferences.
 * Each check builds a second manager on the same context, so it reads stored data rather than the
 * first manager's memory. Setting an account notifies listeners with that same instance; setting
 * null logs out and leaves nothing to load; a record lacking fields is removed when a manager is
 * constructed.
 */
package com.google.android.libraries.kids.creative.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in's storage: the signed-in account survives a restart. */
@RunWith(RobolectricTestRunner.class)
public class CreativeAccountManagerImplTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void savedAccountIsLoadedByTheNextInstance() {
    CreativeAccountManagerImpl manager = new CreativeAccountManagerImpl(context);
    List<UserAccount> heard = new ArrayList<>();
    // The listener records each account it is handed, so the test can check both the count and the
    // identity of what was passed.
    manager.addListener((changedContext, account) -> heard.add(account));
    UserAccount account = CreativeUserAccount.forAccountInfo("kid@example.com", "Kid", "42",
        "accounts/42", "http://example.com/kid.png", 4,
        CreativeUserAccount.forEmail("parent@example.com"));

    manager.setUserAccount(context, account);

    assertEquals(1, heard.size());
    assertSame(account, heard.get(0));
    // A fresh instance has only the stored record to go on, so these checks prove each field was
    // written and read back.
    UserAccount loaded = new CreativeAccountManagerImpl(context).getUserAccount();
    assertEquals("kid@example.com", loaded.getEmail());
    assertEquals("Kid", loaded.getDisplayName());
    assertEquals("accounts/42", loaded.getAccountName());
    assertEquals(4, loaded.getFamilyRole());
    // The delegate account passed as the last argument is stored with the main account and comes
    // back with its own email.
    assertEquals("parent@example.com", loaded.getDelegateAccount().getEmail());
  }

  @Test
  public void loggingOutClearsTheRecord() {
    CreativeAccountManagerImpl manager = new CreativeAccountManagerImpl(context);
    // This overload takes no delegate account; an empty photo url and family role 0 are still
    // enough for isLoggedIn() to report true.
    manager.setUserAccount(context, CreativeUserAccount.forAccountInfo(
        "kid@example.com", "Kid", "42", "accounts/42", "", 0));
    assertTrue(manager.isLoggedIn());

    manager.setUserAccount(context, null);

    assertFalse(manager.isLoggedIn());
    // After logging out, a new instance finds no account at all and returns null.
    assertNull(new CreativeAccountManagerImpl(context).getUserAccount());
  }

  @Test
  public void incompleteRecordIsClearedAndLoggedOut() {
    // Writes only the email and display name under the keys the manager uses, so the record lacks
    // the rest of the account fields.
    context.getSharedPreferences("CREATIVE_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
        .putString("CREATIVE_ACCOUNT_EMAIL", "kid@example.com")
        .putString("CREATIVE_ACCOUNT_DISPLAY_NAME", "Kid")
        .commit();

    // Constructing the manager alone is enough: it reports logged out and has already removed the
    // partial email entry from the same preferences file.
    assertFalse(new CreativeAccountManagerImpl(context).isLoggedIn());
    assertFalse(context.getSharedPreferences("CREATIVE_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .contains("CREATIVE_ACCOUNT_EMAIL"));
  }
}
