// Stand-in for ExoPlayer 1.x. It decodes and draws nothing: prepare opens every renderer's sample
// source on a playback thread and reports STATE_PREPARING, then STATE_READY once all opened, or
// onPlayerError when one fails. It keeps playWhenReady and the position that seekTo sets. Events
// reach the listeners on the looper of the thread that made the player.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {
  public static final int STATE_IDLE = 1;
  public static final int STATE_PREPARING = 2;
  public static final int STATE_BUFFERING = 3;
  public static final int STATE_READY = 4;

  /** Listener of the player's state and errors. */
  public interface Listener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayWhenReadyCommitted();

    void onPlayerError(ExoPlaybackException error);
  }

  /** Makes players. */
  public static final class Factory {
    public static ExoPlayer newInstance(int rendererCount) {
      return new ExoPlayer();
    }
  }

  private final Handler eventHandler =
      new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private volatile boolean playWhenReady;
  private volatile int state = STATE_IDLE;
  private volatile long positionMs;
  private Thread playbackThread;

  private ExoPlayer() {}

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void prepare(TrackRenderer... renderers) {
    setState(STATE_PREPARING);
    playbackThread = new Thread(() -> {
      try {
        for (TrackRenderer renderer : renderers) {
          renderer.source.prepare();
        }
        setState(STATE_READY);
      } catch (IOException e) {
        setState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(e);
        eventHandler.post(() -> {
          for (Listener listener : listeners) {
            listener.onPlayerError(error);
          }
        });
      }
    }, "ExoPlayer:Playback");
    playbackThread.start();
  }

  /** Renderer messages, such as the surface to draw on; nothing is drawn here. */
  public void sendMessage(TrackRenderer renderer, int messageType, Object message) {}

  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady != playWhenReady) {
      this.playWhenReady = playWhenReady;
      setState(state);
    }
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public void seekTo(long positionMs) {
    this.positionMs = positionMs;
  }

  public long getCurrentPosition() {
    return positionMs;
  }

  public void release() {
    if (playbackThread != null) {
      playbackThread.interrupt();
    }
    state = STATE_IDLE;
    listeners.clear();
  }

  private void setState(int newState) {
    state = newState;
    boolean ready = playWhenReady;
    eventHandler.post(() -> {
      for (Listener listener : listeners) {
        listener.onPlayerStateChanged(ready, newState);
      }
    });
  }
}
