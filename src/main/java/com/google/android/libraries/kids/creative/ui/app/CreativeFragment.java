package com.google.android.libraries.kids.creative.ui.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.context.CreativeContext;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract base class for fragments.
 */
public abstract class CreativeFragment extends Fragment {

  private static final String TAG = CreativeFragment.class.getSimpleName();

  @SuppressWarnings("JdkObsolete")
  private Handler handler;
  private Runnable showProgressBarRunnable;
  private View progressBar;
  int numAttempts;

  @Override
  public void onResume() {
    // Network-bound screens report only that they are waiting here. screenLoaded is sent later
    // from onNetworkFinishedLoading.
    if (needsNetworkToLoad()) {
      CreativeContext.get(getContext()).getAnalyticsClient().screenStartedAwaitingLoad(
          getAnalyticsName());
    } else {
      CreativeContext.get(getContext()).getAnalyticsClient().screenStarted(
          getAnalyticsName(), getAnalyticsParentName(), getAnalyticsResourceName());
    }
    super.onResume();
  }

  protected String getAnalyticsParentName() {
    return null;
  }

  protected String getAnalyticsResourceName() {
    return null;
  }

  protected boolean needsNetworkToLoad() {
    return false;
  }

  protected void onNetworkFinishedLoading() {
    Context context = getContext();
    // The fragment may already be detached when a network load completes.
    if (context == null) {
      Log.w(TAG, "Loaded initial layout, but the activity has already ended. "
          + "Not getting analytics.");
    } else {
      CreativeContext.get(context).getAnalyticsClient().screenLoaded(
          getAnalyticsName(), getAnalyticsParentName(), getAnalyticsResourceName());
    }
  }

  protected abstract String getAnalyticsName();

  /**
   * Calling this will show the given progress bar after a set delay.
   */
  @SuppressWarnings("JdkObsolete")
  protected void onProgressStart(final View progressBar) {
    this.progressBar = progressBar;
    if (handler == null) {
      // new Handler() binds to the calling thread's looper, so the first call must come from the
      // main thread.
      handler = new Handler();
    }
    // This is built only once, so it always shows the view passed on the first call.
    if (showProgressBarRunnable == null) {
      showProgressBarRunnable = new Runnable() {
        @Override
        public void run() {
          progressBar.setVisibility(View.VISIBLE);
        }
      };
    }
    // Each call posts another delayed show. onProgressEnd removes every pending post of this
    // runnable.
    handler.postDelayed(showProgressBarRunnable,
        getResources().getInteger(R.integer.progress_delay_millis));
  }

  /**
   * If there is a progress bar active, then this will hide it and
   * stop any delayed progress using it.
   */
  @SuppressWarnings("JdkObsolete")
  protected void onProgressEnd() {
    if (handler != null && showProgressBarRunnable != null) {
      handler.removeCallbacks(showProgressBarRunnable);
    }
    if (this.progressBar != null) {
      this.progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Call this in case of a failure through a catch block.
   */
  protected void handleException(Exception e) {
    // The progress bar is hidden before the failure is reported.
    onProgressEnd();
    CreativeContext.get(getContext()).getAnalyticsClient().throwableHandled(e);
  }

  /**
   * Call this in case of a network-related failure.
   */
  protected void handleNetworkException(final Exception e) {
    final Activity activity = getActivity();
    if (activity != null) {
      // Callers may be on a background thread, and toasts and views need the UI thread. If the
      // activity is gone, no toast is shown and nothing is reported.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.w(TAG, "Encountered unexpected error: " + e.toString());
          // An IOException whose text contains "UNAVAILABLE" gets the unactionable message. Every
          // other failure gets the actionable one.
          if (e instanceof IOException && e.toString().contains("UNAVAILABLE")) {
            Toast.makeText(getContext(),
                R.string.toast_unactionable_server_connection_error,
                Toast.LENGTH_LONG)
                .show();
          } else {
            Toast.makeText(getContext(), R.string.toast_actionable_server_connection_error,
                Toast.LENGTH_LONG)
                .show();
          }
          handleException(e);
        }
      });
    }
  }

  protected void onNetworkConnectionEstablished() {

  }

  /**
   * Starts a timer that every half a second checks if there is an Internet connection, runs
   * the network-dependent tasks once a connection is found, and quits out after 10 failed
   * attempts.
   */
  protected final void runNetworkDependentTasks() {
    // The count is reset so that each call gets a full 10 attempts.
    numAttempts = 0;
    if (hasInternetConnection()) {
      runNetworkDependentTasksOnUiThread();
    } else {
      // The first check runs after 500 ms and then every 500 ms on the Timer's own thread, which
      // is why results are posted to the UI thread.
      Timer timer = new Timer();
      timer.scheduleAtFixedRate(getTimerTask(timer), 500, 500);
    }
  }

  protected boolean hasInternetConnection() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

    // A null getActiveNetworkInfo means there is no network and is treated as offline.
    return connectivityManager.getActiveNetworkInfo() != null
        && connectivityManager.getActiveNetworkInfo().isConnected();
  }

  private void onInternetConnectionFailure() {
    // Kept here, since the fragment may detach before the posted runnable runs.
    final Activity activity = getActivity();
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(activity, R.string.toast_internet_connection_error,
            Toast.LENGTH_LONG)
            .show();
        activity.onBackPressed();
      }
    });
  }

  private TimerTask getTimerTask(final Timer timer) {
    return new TimerTask() {
      @Override
      public void run() {
        // This runs on the Timer thread. Polling stops once there is no activity or it is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
          // cancel if activity has stopped
          timer.cancel();
          return;
        }
        if (hasInternetConnection()) {
          runNetworkDependentTasksOnUiThread();
          // cancel the Timer
          timer.cancel();
        } else {
          // try again incrementing attempts number
          numAttempts++;
          // if we've tried 10 times (5 secs), gracefully exit
          if (numAttempts >= 10) {
            // After 10 checks at 500 ms, about 5 seconds, the user is told and sent back.
            onInternetConnectionFailure();
            // cancel the Timer
            timer.cancel();
          }
        }
      }
    };
  }

  private void runNetworkDependentTasksOnUiThread() {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        onNetworkConnectionEstablished();
      }
    });
  }

}
