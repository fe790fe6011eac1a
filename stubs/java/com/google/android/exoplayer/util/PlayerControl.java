// Stand-in for ExoPlayer 1.x: answers a MediaController from the player.
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

public final class PlayerControl implements MediaController.MediaPlayerControl {
  private final ExoPlayer player;

  public PlayerControl(ExoPlayer player) {
    this.player = player;
  }

  @Override
  public void start() {
    player.setPlayWhenReady(true);
  }

  @Override
  public void pause() {
    player.setPlayWhenReady(false);
  }

  @Override
  public int getDuration() {
    // Fixed -1; ExoPlayer's returns the duration, 0 when unknown.
    return -1;
  }

  @Override
  public int getCurrentPosition() {
    return (int) player.getCurrentPosition();
  }

  @Override
  public void seekTo(int position) {
    player.seekTo(position);
  }

  @Override
  public boolean isPlaying() {
    return player.getPlayWhenReady();
  }

  @Override
  public int getBufferPercentage() {
    // Fixed 0; ExoPlayer's returns the buffered percentage.
    return 0;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public boolean canSeekBackward() {
    return true;
  }

  @Override
  public boolean canSeekForward() {
    return true;
  }

  @Override
  public int getAudioSessionId() {
    return 0;
  }
}
