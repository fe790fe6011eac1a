/*
 * Runs the API client through CreativeContext against the local test server set up by TestHost,
 * with an API key set before each test. It covers listing galleries, creations and assets, paging,
 * query search, switching data partition, a failed download, refusal without a key, and creating
 * the signed-in user's account. Server errors arrive as IOException whose message contains the
 * status name, such as NOT_FOUND or UNAUTHENTICATED.
 */
package com.google.android.libraries.kids.creative.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.google.android.libraries.kids.creative.Creative;
import com.google.android.libraries.kids.creative.accounts.CreativeUserAccount;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.testing.TestHost;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.Gallery;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's whole network path, through CreativeContext, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreativeApiClientTest {
  private Application application;
  private CreativeContext context;

  @Before
  public void setUp() throws Exception {
    application = TestHost.newProcessWithServer();
    context = CreativeContext.get(application);
    // Every call below needs this key; the refusal test clears it to show the UNAUTHENTICATED
    // error that follows.
    context.setApiKey(application, "test-key");
  }

  @Test
  public void listsTheDataFilesGalleriesAndCreations() throws IOException {
    CreativeApiClient client = context.getCreativeApiClient();

    // Titles are compared as ordered lists, so the galleries must come back in this order.
    assertEquals(List.of("Animals", "Robots", "Space"),
        map(client.listHomeGalleries().getElements(), gallery -> gallery.title));
    List<Gallery> heroes = client.listHeroChallengeGalleries().getElements();
    assertEquals(List.of("galleries/castle-challenge", "galleries/rocket-challenge"),
        map(heroes, gallery -> gallery.name));
    // The first hero gallery names its seed creation, whose assets are listed below by that same
    // name.
    assertEquals("creations/castle-seed", heroes.get(0).challengeGallery.seedCreationName);

    Creation owl = client.getCreation("creations/owl");
    assertEquals("An owl that reads at night", owl.description);
    // Only the path suffix is checked, since the rest of the video url depends on the server's
    // address.
    assertTrue(owl.video.url.endsWith("/videos/creation.mpd"));
    assertEquals(List.of("Tower", "Gate", "Flag", "Moat"),
        map(client.listAssets("creations/castle-seed").getElements(), asset -> asset.title));
    IOException missing =
        assertThrows(IOException.class, () -> client.getCreation("creations/unknown"));
    // A missing creation surfaces as an IOException, not as null, with the status name in its
    // message.
    assertTrue(missing.getMessage().contains("NOT_FOUND"));
  }

  @Test
  public void galleryCreationsComeInPages() throws IOException {
    // Index 1 is the Robots gallery, given the gallery order checked in the first test.
    Gallery robots = context.getCreativeApiClient().listHomeGalleries().getElements().get(1);

    ListPage<Creation> first = context.getCreativeApiClient().listGalleryCreations(robots);
    // A full first page of 50 plus a second page of 5 (Robot 51 to Robot 55) means the gallery
    // holds 55 creations.
    assertEquals(50, first.getElements().size());
    assertTrue(first.hasNextPage());
    ListPage<Creation> second = first.getNextPage();
    assertEquals(List.of("Robot 51", "Robot 52", "Robot 53", "Robot 54", "Robot 55"),
        map(second.getElements(), creation -> creation.title));
    // The second page is the last one, so hasNextPage turns false.
    assertFalse(second.hasNextPage());
  }

  @Test
  public void queryFindsPublicCreationsByTitleOrDescription() throws IOException {
    List<Creation> found = context.getCreativeApiClient()
        .listPublicCreations(ListCreationFilter.forQuery("castle")).getElements();

    // The draft mentions a castle too, but it is not public.
    assertEquals(List.of("creations/castle-seed", "creations/fish"),
        map(found, creation -> creation.name));
  }

  @Test
  public void partitionChangesWhatTheListsReturn() throws IOException {
    // Changing the partition on the context changes what a client fetched from it afterwards
    // returns, for both gallery and account lists.
    context.setDataPartitionName(application, "DemoApp");

    assertEquals(List.of("Demo Picks"),
        map(context.getCreativeApiClient().listHomeGalleries().getElements(), g -> g.title));
    assertEquals(List.of("Demo Garden"), map(context.getCreativeApiClient()
        .listAccountCreations("accounts/ada").getElements(), creation -> creation.title));
  }

  @Test
  public void unknownContentFailsTheDownload() {
    String missing = "http://localhost:8480/content/missing.bundle";
    String path = new File(application.getCacheDir(), "missing").getPath();

    // The passed-in path is where the missing file would have been written; the failure comes back
    // as an IOException.
    assertThrows(IOException.class,
        () -> Creative.get().downloadContents(application, missing, path, null));
  }

  @Test
  public void clientWithoutKeyOrAccountIsRefused() {
    // With the key cleared and no signed-in account, the server refuses the list call.
    context.setApiKey(application, "");

    IOException refused = assertThrows(IOException.class,
        () -> context.getCreativeApiClient().listHomeGalleries());
    assertTrue(refused.getMessage().contains("UNAUTHENTICATED"));
  }

  @Test
  public void signedInUserGetsItsAccountOnceCreated() throws IOException {
    Account device = new Account("new-kid@example.com", "com.google");
    // The account is registered with Robolectric's AccountManager shadow so that credentials can
    // be obtained for it.
    shadowOf(AccountManager.get(application)).addAccount(device);
    CreativeServices services = new CreativeServices("", application,
        CreativeUserAccount.forDeviceAccount(device).getCredentials(application, CreativeApiConstants.SCOPES),
        DataPartition.DEFAULT, false);
    CreativeApiClient client = new CreativeApiClientImpl(services);

    // Until createAccount is called, the server has no account for this user and answers
    // NOT_FOUND.
    IOException missing = assertThrows(IOException.class, client::getMyAccount);
    assertTrue(missing.getMessage().contains("NOT_FOUND"));
    CreativeAccount created = client.createAccount("New Kid");
    CreativeAccount mine = client.getMyAccount();
    // The account read back carries the name the server gave at creation and the display name that
    // was sent.
    assertEquals(created.name, mine.name);
    assertEquals("New Kid", mine.displayName);

    // Without credentials, they come from the account named at construction.
    CreativeServices derived = new CreativeServices("new-kid@example.com", application, null,
        DataPartition.DEFAULT, false);
    // Built from the account name alone, this client reaches the same server account as the one
    // given credentials.
    assertEquals(created.name, new CreativeApiClientImpl(derived).getMyAccount().name);
  }

  /**
   * Keeps the items' order, so each assertEquals on the result also checks the order in which the
   * server returned them.
   */
  private static <T> List<String> map(List<T> items, Function<T, String> field) {
    List<String> values = new ArrayList<>();
    for (T item : items) {
      values.add(field.apply(item));
    }
    return values;
  }
}
