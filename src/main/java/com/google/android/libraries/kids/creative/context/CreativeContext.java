/*
 * Holds the process-wide state for the creative API client. One lazily created instance owns a
 * cached thread pool, the account manager, the preferences and the current API client. Every
 * change to the data partition, API key or selected account rebuilds the client through
 * initializeCreativeClient. A logged-in account takes priority over an API key, and with neither
 * the client is null. Explore callbacks and analytics start as no-ops until setExploreCallbacks
 * installs real ones, and debugging and tracing depend on whether a DebuggingActivity class can be
 * loaded by reflection.
 */
package com.google.android.libraries.kids.creative.context;

import static com.google.android.libraries.kids.creative.common.base.Preconditions.checkNotNull;

import android.content.Context;

import com.google.android.libraries.kids.creative.accounts.CreativeAccountManager;
import com.google.android.libraries.kids.creative.accounts.CreativeAccountManagerImpl;
import com.google.android.libraries.kids.creative.accounts.UserAccount;
import com.google.android.libraries.kids.creative.auth.ApiKeyCredentials;
import com.google.android.libraries.kids.creative.callbacks.AnalyticsClient;
import com.google.android.libraries.kids.creative.callbacks.AnalyticsClientImpl;
import com.google.android.libraries.kids.creative.callbacks.ExploreCallbacks;
import com.google.android.libraries.kids.creative.callbacks.SelectedAccountCallback;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.CreativeApiClientImpl;
import com.google.android.libraries.kids.creative.client.CreativeApiConstants;
import com.google.android.libraries.kids.creative.client.CreativeServices;
import com.google.android.libraries.kids.creative.client.DataPartition;
import com.google.android.libraries.kids.creative.io.Closeables;
import com.google.creative.v1.nano.Asset;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Context for using the creative API client. */
public final class CreativeContext implements CreativeAccountManager.AccountListener {

  /**
   * Volatile so that the double-checked locking in get publishes a fully constructed instance to
   * other threads.
   */
  private static volatile CreativeContext instance;

  private final Executor executor;
  /**
   * Stays null until an account or API key lets initializeCreativeClient build a client, so
   * callers of getCreativeApiClient must handle null.
   */
  private CreativeApiClient creativeApiClient;
  private CreativeAccountManager accountManager;
  private CreativePreferenceManager preferences;
  /**
   * Null means no key, and the key is only used when no account is logged in.
   */
  private String apiKey;
  /**
   * Starts as an empty string and is passed to DataPartition.forName on every rebuild.
   */
  private String dataPartitionName;
  /**
   * Caches the reflective lookup. It stays null while the class cannot be found, so each later
   * call tries the lookup again.
   */
  private Class<?> debugActivityClass;
  private ExploreCallbacks exploreCallbacks = new NoOpExploreCallbacks();
  private AnalyticsClient analyticsClient = new NoOpAnalyticsClient();
  /**
   * Optional listener that currentAccountChanged notifies only when it is non-null.
   */
  private SelectedAccountCallback selectedAccountCallback;

  /**
   * The context passed on the first call builds the instance; contexts passed on later calls are
   * only null-checked.
   */
  public static CreativeContext get(Context context) {
    checkNotNull(context);
    if (instance == null) {
      synchronized (CreativeContext.class) {
        if (instance == null) {
          instance = new CreativeContext(context);
        }
      }
    }
    return instance;
  }

  private CreativeContext(Context context) {
    checkNotNull(context);
    this.dataPartitionName = "";
    this.executor = Executors.newCachedThreadPool();
    this.preferences = new CreativePreferenceManagerImpl();
    this.accountManager = new CreativeAccountManagerImpl(context);
    // Registers before the initial build so that later account changes reach currentAccountChanged
    // and rebuild the client.
    this.accountManager.addListener(this);
    // No API key can be set yet during construction, so a client is only built if an account
    // already exists.
    if (this.accountManager.getUserAccount() != null) {
      this.initializeCreativeClient(context);
    }
  }

  public CreativeApiClient getCreativeApiClient() {
    return this.creativeApiClient;
  }

  public CreativeAccountManager getAccountManager() {
    return this.accountManager;
  }

  public Executor getExecutor() {
    return this.executor;
  }

  public AnalyticsClient getAnalyticsClient() {
    return this.analyticsClient;
  }

  public CreativePreferenceManager getPreferences() {
    return this.preferences;
  }

  /**
   * All setters and account changes go through this method, so the client always matches the
   * latest partition, key and account.
   */
  public void initializeCreativeClient(Context context) {
    checkNotNull(context);
    // Closes the previous client before replacing it, including when the replacement ends up null.
    Closeables.closeQuietly(this.creativeApiClient);
    // An account takes priority: when both an account and a key are present, the key is ignored.
    if (this.accountManager.isLoggedIn()) {
      CreativeServices services =
          new CreativeServices(
              this.accountManager.getUserAccount().getAccountName(),
              context,
              this.accountManager
                  .getUserAccount()
                  .getCredentials(context, CreativeApiConstants.SCOPES),
              DataPartition.forName(this.dataPartitionName),
              this.allowTracing());
      this.creativeApiClient = new CreativeApiClientImpl(services);
    } else if (this.apiKey != null) {
      CreativeServices services =
          new CreativeServices(
              new ApiKeyCredentials(context, this.apiKey),
              DataPartition.forName(this.dataPartitionName),
              this.allowTracing());
      this.creativeApiClient = new CreativeApiClientImpl(services);
    } else {
      // With neither an account nor a key, getCreativeApiClient returns null until one is
      // supplied.
      this.creativeApiClient = null;
    }
  }

  public void setDataPartitionName(Context context, String dataPartitionName) {
    // For example, passing "x" stores it and rebuilds at once, so the new client uses
    // DataPartition.forName("x").
    this.dataPartitionName = checkNotNull(dataPartitionName);
    this.initializeCreativeClient(context);
  }

  public String getDataPartitionName() {
    return this.dataPartitionName;
  }

  public void setApiKey(Context context, String apiKey) {
    // Null is accepted and clears the key. If no account is logged in, the rebuild then leaves the
    // client null.
    this.apiKey = apiKey;
    this.initializeCreativeClient(context);
  }

  public void setExploreCallbacks(ExploreCallbacks exploreCallbacks) {
    // Replaces both no-op defaults together, so analytics events reach the same callbacks object
    // that handles assets.
    this.exploreCallbacks = checkNotNull(exploreCallbacks);
    this.analyticsClient = new AnalyticsClientImpl(exploreCallbacks);
  }

  public void runAssetSelectionCallback(Asset asset) {
    this.exploreCallbacks.onAddAsset(asset);
  }

  public boolean isAssetAdded(Asset asset) {
    return this.exploreCallbacks.isAssetAdded(asset);
  }

  /**
   * Returns true when the DebuggingActivity class loads; the class is only probed, not used.
   */
  public boolean allowDebuggingFeatures() {
    try {
      getDebuggingActivityClass();
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  public boolean allowTracing() {
    try {
      Class<?> debuggingActivity = this.getDebuggingActivityClass();
      // Reads the static enableTracing field with a null receiver and unboxes it to a boolean. A
      // missing class, a missing field or a field that cannot be accessed yields false.
      return (boolean) debuggingActivity.getField("enableTracing").get(null);
    } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
      return false;
    }
  }

  /**
   * Loads the class once and caches it. A failed lookup throws ClassNotFoundException and is tried
   * again on the next call.
   */
  public Class<?> getDebuggingActivityClass() throws ClassNotFoundException {
    if (this.debugActivityClass == null) {
      this.debugActivityClass =
          Class.forName("com.google.android.libraries.kids.creative.debugging.DebuggingActivity");
    }
    return this.debugActivityClass;
  }

  /**
   * Rebuilds the client for the new account before notifying the selected-account callback, so the
   * callback sees the updated client.
   */
  @Override
  public void currentAccountChanged(Context context, UserAccount currentAccount) {
    this.initializeCreativeClient(context);
    if (this.selectedAccountCallback != null) {
      this.selectedAccountCallback.onSelectedAccount(currentAccount);
    }
  }

  /**
   * Default before setExploreCallbacks is called: it ignores added assets and reports no asset as
   * added.
   */
  private static class NoOpExploreCallbacks implements ExploreCallbacks {

    @Override
    public void onAddAsset(Asset asset) {}

    @Override
    public boolean isAssetAdded(Asset asset) {
      return false;
    }

    @Override
    public void onAnalyticsMessage(String key, Map<String, String> params) {}
  }

  /**
   * Default analytics sink that drops every event until setExploreCallbacks replaces it.
   */
  private static class NoOpAnalyticsClient implements AnalyticsClient {

    @Override
    public void sessionStarted() {}

    @Override
    public void sessionEnded() {}

    @Override
    public void screenStarted(String screenName, String parent, String resourceName) {}

    @Override
    public void screenStartedAwaitingLoad(String screenName) {}

    @Override
    public void screenLoaded(String screenName, String parent, String resourceName) {}

    @Override
    public void assetAdded(
        String assetType, String editorType, String screenName, String parent, String trigger) {}

    @Override
    public void playbackStarted(String resourceName) {}

    @Override
    public void playbackEnded(String assetType, String parent, String resourceName) {}

    @Override
    public void throwableHandled(Throwable t) {}
  }
}
