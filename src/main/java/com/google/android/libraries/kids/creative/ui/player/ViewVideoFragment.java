/*
 * Plays one video with CreativePlayer and reports controller visibility to a host listener.
 * onCreateView builds the player, picks the source (a public URL, else a private resource name)
 * and starts a SetupVideoTask, which loads that source onto the surface with a DashLoader or
 * DownloadLoader. onPause saves the position and releases the player; onResume repeats the task,
 * and the next state change seeks back. Analytics record playback start at view creation, the end
 * at stop, and each handled error.
 */
package com.google.android.libraries.kids.creative.ui.player;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.base.Strings;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.android.libraries.kids.creative.player.CreativePlayer;
import com.google.android.libraries.kids.creative.player.DashLoader;
import com.google.android.libraries.kids.creative.player.DownloadLoader;
import com.google.android.libraries.kids.creative.player.PlayerLoader;
import com.google.creative.v1.nano.Video;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Fragment that displays a video. */
public final class ViewVideoFragment extends Fragment implements CreativePlayer.EventListener {

  private static final String TAG = ViewVideoFragment.class.getSimpleName();

  private static final String AUTO_PLAY = "AUTO_PLAY";
  private static final String VIDEO_RESOURCE_NAME = "VIDEO_RESOURCE_NAME";
  private static final String VIDEO_URL = "VIDEO_URL";
  private static final String ACTIVITY_NAME = "ACTIVITY_NAME";
  private static final String PARENT_NAME = "PARENT_NAME";
  private static final String RESOURCE_NAME = "RESOURCE_NAME";

  private boolean autoPlay;
  /**
   * Position saved in onPause; zero means no seek is pending.
   */
  private long currentPosition;
  private Executor executor;
  private ViewVideoListener listener;
  private CreativePlayer player;
  private ProgressBar progressBar;
  private AspectRatioFrameLayout videoFrame;
  private SurfaceView surfaceView;
  private boolean isPrivateVideo;
  private String resourceUrl;
  /**
   * Lets onResume tell that a reload is due; it is cleared before the reload starts.
   */
  private boolean isReleased;

  /** Bundle to use to display a video. */
  public static Bundle bundleForViewingVideo(
      Video video, boolean autoPlay, String screenName, String parentName, String resourceName) {
    // Both the URL and the resource name are stored; onCreateView prefers the URL and uses the
    // resource name only when the URL is null or empty.
    Bundle bundle = new Bundle();
    bundle.putString(VIDEO_RESOURCE_NAME, video.resourceName);
    bundle.putString(VIDEO_URL, video.url);
    bundle.putBoolean(AUTO_PLAY, autoPlay);
    bundle.putString(ACTIVITY_NAME, screenName);
    bundle.putString(PARENT_NAME, parentName);
    bundle.putString(RESOURCE_NAME, resourceName);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Preconditions.checkNotNull(getArguments());
    executor = CreativeContext.get(getActivity()).getExecutor();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Fragment parent = getParentFragment();
    // A nested fragment reports to its parent fragment, otherwise to the activity. If that object
    // does not implement ViewVideoListener, the listener stays null and controller taps are not
    // reported.
    Object listenerCandidate = (parent != null) ? parent : activity;
    try {
      listener = (ViewVideoListener) listenerCandidate;
    } catch (ClassCastException classCastException) {
      listener = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.view_video_fragment_kh, container, false);
    player = new CreativePlayer();
    player.setEventListener(this);
    player.showMediaController();

    videoFrame = (AspectRatioFrameLayout) view.findViewById(R.id.video_frame);
    surfaceView = (SurfaceView) view.findViewById(R.id.video_surface);
    surfaceView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View surfaceView) {
            // The controller state is read after toggling, so the listener hears the new state: a
            // tap that reveals the controls calls onControlsShown.
            player.toggleMediaController();
            if (listener != null) {
              if (player.isMediaControllerShown()) {
                listener.onControlsShown();
              } else {
                listener.onControlsHidden();
              }
            }
          }
        });
    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    progressBar.setVisibility(View.VISIBLE);

    Bundle fragmentBundle = getArguments();
    isPrivateVideo = false;

    // Load non-private video from URL.
    resourceUrl = fragmentBundle.getString(VIDEO_URL);

    // Example: a non-empty URL keeps isPrivateVideo false and leads to a DashLoader; a null or
    // empty URL switches to the resource name with isPrivateVideo true and a DownloadLoader.
    if (Strings.isNullOrEmpty(resourceUrl)) {
      // Load private video from resource name.
      resourceUrl = fragmentBundle.getString(VIDEO_RESOURCE_NAME);
      isPrivateVideo = true;
    }
    new SetupVideoTask(resourceUrl, isPrivateVideo).executeOnExecutor(executor);

    autoPlay = fragmentBundle.getBoolean(AUTO_PLAY);

    CreativeContext.get(getContext()).getAnalyticsClient().playbackStarted(getResourceName());

    return view;
  }

  public void hideMediaController() {
    player.hideMediaController();
  }

  public void showMediaController() {
    player.showMediaController();
  }

  @Override
  public void onPause() {
    // The position is saved before release so the reload in onResume can seek back to it.
    currentPosition = player.getCurrentPosition();
    hideMediaController();
    if (player != null) {
      player.release();
      isReleased = true;
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads whenever onPause released the player. A saved position is applied in
    // onPlayerStateChanged.
    if (player != null && isReleased) {
      isReleased = false;
      new SetupVideoTask(resourceUrl, isPrivateVideo).executeOnExecutor(executor);
    }
  }

  private String getScreenName() {
    return getArguments().getString(ACTIVITY_NAME);
  }

  private String getParentName() {
    return getArguments().getString(PARENT_NAME);
  }

  private String getResourceName() {
    return getArguments().getString(RESOURCE_NAME);
  }

  @Override
  public void onStop() {
    String screenName = getScreenName();
    if (screenName != null) {
      CreativeContext.get(getContext())
          .getAnalyticsClient()
          .playbackEnded(screenName, getParentName(), getResourceName());
    }
    super.onStop();
  }

  @Override
  public void onManifestError(IOException ioException) {
    handleException(ioException);
    Log.e(TAG, "Error loading manifest", ioException);
    Toast.makeText(getContext(), R.string.toast_error_playing_video, Toast.LENGTH_LONG).show();
    getActivity().onBackPressed();
  }

  @Override
  public void onPlayerError(Exception playerError) {
    handleException(playerError);
    Log.e(TAG, "Error playing video", playerError);
    Toast.makeText(getContext(), R.string.toast_error_playing_video, Toast.LENGTH_LONG).show();
    getActivity().onBackPressed();
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // The seek runs on the first state change after a reload, then clears the saved position so
    // later changes do not jump back; e.g. a saved 42000 is sought once and reset to 0.
    if (currentPosition != 0) {
      player.seekTo(currentPosition);
      currentPosition = 0;
    }

    switch (playbackState) {
      case ExoPlayer.STATE_READY:
        progressBar.setVisibility(View.INVISIBLE);
        // autoPlay is cleared once playback starts, so later ready states, after a seek or a
        // reload in onResume, do not start playback again unless the view is recreated.
        if (autoPlay && !player.isPlaying()) {
          autoPlay = false;
          player.setPlayWhenReady(true);
        }
        break;
      case ExoPlayer.STATE_BUFFERING:
      case ExoPlayer.STATE_PREPARING:
        progressBar.setVisibility(View.VISIBLE);
        break;
      // Any other state, including the end of playback, brings the controls back.
      default:
        showMediaController();
    }
  }

  @Override
  public void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // The ratio uses the displayed width, width times pixel ratio, over height; e.g. 1440 by 1080
    // with pixel ratio 1.333 gives about 1.78. A zero height falls back to a square frame instead
    // of dividing by zero.
    videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
  }

  private void handleException(Exception exception) {
    CreativeContext.get(getContext()).getAnalyticsClient().throwableHandled(exception);
  }

  /** Handles callbacks from Video view. */
  public interface ViewVideoListener {
    void onControlsHidden();

    void onControlsShown();
  }

  /**
   * doInBackground returns the headers map, or null if the fragment has already detached;
   * onPostExecute then builds the loader on the main thread.
   */
  private class SetupVideoTask extends AsyncTask<Void, Void, Map<String, String>> {
    private final String resourceUrl;
    private final boolean isPrivateVideo;

    SetupVideoTask(String url, boolean isPrivateVideo) {
      this.resourceUrl = url;
      this.isPrivateVideo = isPrivateVideo;
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
      if (getActivity() == null) {
        return null;
      }

      return new HashMap<>();
    }

    @Override
    protected void onPostExecute(Map<String, String> headers) {
      FragmentActivity activity = getActivity();
      // The fragment may detach while the task runs, so nothing is loaded without an activity; the
      // frame is shown only after the player has a source.
      if (activity != null) {
        Uri resourceUri = Uri.parse(resourceUrl);
        PlayerLoader playerLoader = isPrivateVideo
            ? new DownloadLoader(resourceUri, headers)
            : new DashLoader(activity, resourceUri);
        player.loadUrlOnSurface(activity, surfaceView, playerLoader);
        videoFrame.setVisibility(View.VISIBLE);
      }
    }
  }
}
