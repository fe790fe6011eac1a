/*
 * Runs the device-account sign-in screen in a new app process with the test server, after adding
 * the accounts each test needs through Robolectric's AccountManager shadow. Each test opens the
 * fully set up activity and then either acts on the dialog or the account list, or loops while
 * sign-in runs on background threads. It then checks the finished state, the stored account, the
 * listener calls or the toast. The API host is reset to localhost in every setUp, so a test that
 * points it elsewhere leaves the next test unaffected.
 */
package com.google.android.libraries.kids.creative.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.accounts.CreativeAccountManagerImpl;
import com.google.android.libraries.kids.creative.accounts.UserAccount;
import com.google.android.libraries.kids.creative.client.CreativeApiConstants;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.testing.Looping;
import com.google.android.libraries.kids.creative.testing.TestHost;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with an account of the device, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceAccountActivityTest {
  private Application application;

  @Before
  public void setUp() throws Exception {
    application = TestHost.newProcessWithServer();
  }

  @Test
  public void noAccountShowsADialogThatCloses() {
    SelectDeviceAccountActivity activity = open();

    // With no account on the device the screen opens a dialog; its neutral button closes the
    // screen once the main looper has run the work the click posted.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void singleAccountIsCreatedOnTheServerAndKept() throws Exception {
    addDeviceAccount("solo@example.com");

    SelectDeviceAccountActivity activity = open();
    // Sign-in talks to the server off the main thread, so the test loops until the screen finishes
    // itself.
    Looping.waitUntil(activity::isFinishing);

    CreativeContext context = CreativeContext.get(application);
    String accountName = context.getAccountManager().getUserAccount().getAccountName();
    // Only the account's own bearer token finds "accounts/me".
    assertEquals(accountName, context.getCreativeApiClient().getMyAccount().name);
    // A fresh manager reads what the first one stored, as it would after the app restarts.
    UserAccount restarted = new CreativeAccountManagerImpl(application).getUserAccount();
    assertEquals("solo@example.com", restarted.getEmail());
    assertEquals(accountName, restarted.getAccountName());
  }

  @Test
  public void oneOfSeveralAccountsIsPickedFromTheList() {
    addDeviceAccount("ada@example.com");
    addDeviceAccount("ben@example.com");

    SelectDeviceAccountActivity activity = open();
    ListView list = activity.findViewById(R.id.accountListView);
    // Two device accounts give two rows; clicking position 1 picks the account added second.
    assertEquals(2, list.getAdapter().getCount());
    shadowOf(list).performItemClick(1);
    Looping.waitUntil(activity::isFinishing);

    UserAccount account = CreativeContext.get(application).getAccountManager().getUserAccount();
    assertEquals("ben@example.com", account.getEmail());
    assertEquals("accounts/ben", account.getAccountName());
    assertEquals("Ben", account.getDisplayName());
  }

  @Test
  public void twoQuickTapsEachSignInTheirOwnAccount() throws Exception {
    addDeviceAccount("ada@example.com");
    addDeviceAccount("ben@example.com");
    // From here on, the app's background work is only queued, so both taps land before either
    // sign-in runs.
    List<Runnable> background = TestHost.queueBackgroundWork(application);
    List<String> signedIn = new ArrayList<>();
    CreativeContext.get(application).getAccountManager()
        .addListener((context, account) -> signedIn.add(account.getEmail()));

    SelectDeviceAccountActivity activity = open();
    ListView list = activity.findViewById(R.id.accountListView);
    shadowOf(list).performItemClick(0);
    shadowOf(list).performItemClick(1);
    // Runs the queued sign-ins in tap order, then lets their main-thread results land; the
    // listener must see one sign-in per tap, in that order.
    background.forEach(Runnable::run);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("ada@example.com", "ben@example.com"), signedIn);
  }

  @Test
  public void serverFailureShowsAToastAndStays() throws Exception {
    addDeviceAccount("ada@example.com");
    // The server's certificate does not carry this name, so no call can be verified.
    CreativeApiConstants.host = InetAddress.getLocalHost().getHostName();

    SelectDeviceAccountActivity activity = open();
    // The failure comes back from a background call, so the test waits for the toast to appear.
    Looping.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

    assertEquals(activity.getString(R.string.account_unverifiable),
        ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    assertFalse(CreativeContext.get(application).getAccountManager().isLoggedIn());
    // The only account is listed, so it can be chosen again.
    ListView list = activity.findViewById(R.id.accountListView);
    assertEquals(1, list.getAdapter().getCount());
  }

  private void addDeviceAccount(String email) {
    // Each account has type com.google and is added through the AccountManager shadow.
    shadowOf(AccountManager.get(application)).addAccount(new Account(email, "com.google"));
  }

  private static SelectDeviceAccountActivity open() {
    // setup() takes the activity through create, start and resume until it is visible.
    return Robolectric.buildActivity(SelectDeviceAccountActivity.class).setup().get();
  }
}
