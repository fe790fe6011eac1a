package com.google.android.libraries.kids.creative.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.fonts.FontsManager;
import com.google.creative.v1.nano.Asset;

import java.util.concurrent.Executor;

/** A helper class for managing asset/playable parts from the UI layer. */
public final class AssetManager {

  private static final String TAG = AssetManager.class.getSimpleName();

  /**
   * Holds at most one task per AssetManager. startAddTask starts no second task while this one is
   * pending or running.
   */
  private AddAssetTask addAssetTask;

  /** Interface called when an individual asset is added. */
  public interface OnAssetAddedListener {
    /** Resets the "Add" buttons for any listening assets upon addition of the given asset. */
    void resetAddButtons(String assetName);
  }

  /**
   * Sets up the add button with the specified view for the given context and playable part.
   * Allows you to add if the asset has not been added, disables the add button if it has.
   */
  public static void setupAddButton(
      View addButton,
      final Context context,
      final Asset asset,
      final String creationName,
      final String screenName,
      final String parentScreenName,
      final String subview) {
    // Ensure the add button has its text and icon views.
    Preconditions.checkNotNull((TextView) addButton.findViewById(
        R.id.add_text));
    // Fails fast if the button layout lacks the text or icon that the enable and disable paths
    // look up later.
    Preconditions.checkNotNull((ImageView) addButton.findViewById(
        R.id.add_icon));

    // The button's state is decided once, at setup. It changes again only when an add task
    // succeeds.
    boolean isAssetAdded = CreativeContext.get(context).isAssetAdded(asset);

    if (isAssetAdded) {
      disableAddButton(addButton, context);
    } else {
      enableAddButton(addButton, context, asset, creationName, screenName, parentScreenName,
          subview);
    }
  }

  /** Modifies the "Add" button to allow for adding the asset to the creation. */
  private static void enableAddButton(View addButton, final Context context,
      final Asset asset, final String creationName, final String screenName,
      final String parentScreenName, final String subview) {
    TextView addText = (TextView) addButton.findViewById(R.id.add_text);
    addText.setTypeface(FontsManager.getExtraBoldTypeface(context));

    // Each click creates a fresh AssetManager, so the running-task check in startAddTask applies
    // only within that one click.
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AssetManager assetManager = new AssetManager();
        // A null executor makes startAddTask fall back to AsyncTask.execute() and its default
        // executor.
        assetManager.startAddTask(context, asset, addButton, null, creationName, screenName,
            parentScreenName, subview);
      }
    });
  }

  /** Disables the "Add" button after an asset has been added to the creation. */
  private static void disableAddButton(View addButton, final Context context) {
    // Clearing the listener means an added asset cannot be added again from this button.
    addButton.setOnClickListener(null);
    addButton.setPadding(0, 0, 0, 0);

    // Change the specified view's height to the dead view diameter specified in the dimensions
    // file, change its background, and show a checkmark icon to provide users visual context
    // that the selected asset has been added and cannot be further interacted with.
    ViewGroup.LayoutParams addButtonLayoutParams = addButton.getLayoutParams();
    addButtonLayoutParams.height = context.getResources()
        .getDimensionPixelSize(R.dimen.asset_dead_add_button_diameter);
    addButton.setLayoutParams(addButtonLayoutParams);
    addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.dead_add_button));

    // Get the add icon view, adjust its layout params, and change its background to display a
    // check mark.
    ImageView addIcon = (ImageView) addButton.findViewById(R.id.add_icon);
    ViewGroup.LayoutParams addIconLayoutParams = addIcon.getLayoutParams();
    addIconLayoutParams.height = context.getResources()
        .getDimensionPixelSize(R.dimen.check_icon_height);
    addIcon.setLayoutParams(addIconLayoutParams);
    addIcon.setBackgroundResource(R.drawable.ic_check);

    // Change the text from Add to Added so it is more user friendly.
    TextView addText = (TextView) addButton.findViewById(R.id.add_text);
    String deadAddButtonText = context.getResources()
                                   .getString(R.string.dead_add_asset_button_text);
    addText.setText(deadAddButtonText);
  }

  /** Initializes and starts the {@link AddAssetTask} to add the selected asset. */
  public void startAddTask(Context context, Asset asset, View button, Executor executor,
      String creationName, String screenName, String parentScreenName, String subview) {
    // If we haven't created the asset task yet or the task status is FINISHED, create a new
    // AddAssetTask. Otherwise, it should already be running so we don't need to create it.
    if (addAssetTask == null || (addAssetTask.getStatus() == AsyncTask.Status.FINISHED)) {
      addAssetTask = new AddAssetTask(asset, button, CreativeContext.get(context),
          context, creationName, screenName, parentScreenName, subview);
      if (executor != null) {
        addAssetTask.executeOnExecutor(executor);
      } else {
        addAssetTask.execute();
      }
    }
  }

  /** Task for adding an asset in a background thread. */
  private final class AddAssetTask extends AsyncTask<Void, Void, Boolean> {

    private final Asset asset;
    private final View addButton;
    private final CreativeContext creativeContext;
    private final Context context;
    private final String creationName;
    private final String screenName;
    private final String parentScreenName;
    private final String subview;

    private AddAssetTask(Asset asset, View addButton,
        CreativeContext creativeContext, Context context, String creationName, String screenName,
        String parentScreenName, String subview) {
      // onPostExecute casts the context to OnAssetAddedListener. Checking here makes a wrong
      // context fail when startAddTask is called instead of after the background work.
      Preconditions.checkArgument(context instanceof OnAssetAddedListener);

      this.asset = asset;
      this.creativeContext = creativeContext;
      this.addButton = addButton;
      this.context = context;
      this.creationName = creationName;
      this.screenName = screenName;
      this.parentScreenName = parentScreenName;
      this.subview = subview;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      // Runs on a worker thread. Any exception from the callback is reported to analytics and
      // turns into a false result.
      try {
        // Invoke the callback.
        creativeContext.runAssetSelectionCallback(asset);

        return true;
      } catch (Exception e) {
        handleException(e);
        Log.e(TAG, "Error adding asset.", e);
        return false;
      }
    }

    @Override
    protected void onPostExecute(Boolean addResult) {
      if (context == null) {
        Log.w(TAG, "Context null before AddAssetTask could complete. Added the asset, but skipped "
            + "visual confirmation.");
        return;
      }

      // Change the add button to the disabled appearance.
      if (addResult && addButton != null) {
        disableAddButton(addButton, context);
      }

      // A failing listener is reported and logged, but the result toast and analytics below still
      // run.
      try {
        // Let the listener reset its add buttons for the added asset.
        ((OnAssetAddedListener) context).resetAddButtons(asset.name);
      } catch (Exception e) {
        handleException(e);
        Log.e(TAG, "Error resetting the add button for the added asset.", e);
      }

      handleResult(addResult);
    }

    private void handleResult(Boolean addResult) {
      // Analytics are sent only on success. A failure shows just a plain toast.
      if (addResult) {
        // Show a toast for a short amount of time letting the user know that this asset has been
        // added.
        showSuccessToastOnUiThread(context);

        // Send analytics for adding the asset.
        creativeContext.getAnalyticsClient().assetAdded(asset.name, creationName, screenName,
            parentScreenName, subview);
      } else {
        // Show the error toast on the UI thread displaying that adding was not successful.
        showToastOnUiThread(context, "Error Adding Playable Part.");
      }
    }

    private void handleException(Exception e) {
      CreativeContext.get(context).getAnalyticsClient().throwableHandled(e);
    }

    /** Displays a given message as a {@link Toast} notification from the UI thread. */
    private void showToastOnUiThread(final Context context, final String message) {
      // A toast is shown only when the context is an Activity; otherwise the message is only
      // logged. From onPostExecute this already runs on the UI thread, so runOnUiThread runs it at
      // once.
      if (context instanceof Activity) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        });
      } else {
        Log.e(TAG, "Error displaying asset result message. Could not find the activity associated "
            + "with this context.");
      }
    }

    /** Displays a custom success {@link Toast} from the UI thread. */
    private void showSuccessToastOnUiThread(final Context context) {
      if (context instanceof Activity) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showSuccessToast(activity);
          }
        });
      } else {
        Log.e(TAG, "Error displaying asset result message. Could not find the activity associated "
            + "with this context.");
      }
    }

    /** Shows a custom built {@link Toast} notification. */
    private void showSuccessToast(Activity activity) {
      LayoutInflater inflater = activity.getLayoutInflater();

      // Inflate the layout.
      View customToastView = inflater.inflate(R.layout.success_toast,
          (ViewGroup) activity.findViewById(R.id.success_toast_container));

      // Get the text of the toast and set the typeface.
      TextView successText = (TextView) customToastView.findViewById(R.id.success_text);
      successText.setTypeface(FontsManager.getBoldTypeface(activity));

      // Get the text.
      Resources resources = activity.getResources();
      // success_message takes two format arguments, the "added to" text and the app name.
      successText.setText(resources.getString(R.string.success_message,
          resources.getString(R.string.added_to), resources.getString(R.string.main_app_name)));

      // Build and show the toast.
      Toast toast = new Toast(activity.getApplicationContext());
      // Pinned top-center with no offset.
      toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setView(customToastView);

      toast.show();
    }
  }
}
