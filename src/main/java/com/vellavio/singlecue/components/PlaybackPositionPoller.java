/*
 * Polls an SCVideoView's playback position every 200 ms and calls its position listener once when
 * the position first reaches or passes each marker. The loop runs at least once and keeps going
 * while the media player reports that it is playing. Markers at zero or below are skipped.
 */
package com.vellavio.singlecue.components;

final class PlaybackPositionPoller
  implements Runnable
{
  private SCVideoView view;

  PlaybackPositionPoller(SCVideoView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    boolean playing;
    do
    {
      int position = this.view.getCurrentPosition();
      for (int i = 0; i < this.view.markerPositions.length; i++)
      {
        if (this.view.markerPositions[i] <= 0)
          continue;
        if (position < this.view.markerPositions[i])
        {
          // Dropping below a marker clears its flag, so seeking backward lets the marker fire
          // again. For example, with a marker at 5000, the positions 5100, 4800 and 5200 fire it
          // twice.
          this.view.markerReached[i] = false;
          continue;
        }
        if (this.view.markerReached[i])
          continue;
        this.view.markerReached[i] = true;
        if (view.positionListener != null)
        {
          OnPositionListener listener = view.positionListener;
          int[] markers = view.markerPositions;
          listener.onPositionReached(i);
        }
        // Only the last marker clears the listener, and only when handleLastMarker is set.
        if ((!this.view.handleLastMarker) || (i != -1 + this.view.markerReached.length))
          continue;
        this.view.clearBoundaryListener();
      }
      try
      {
        // An interruption is ignored; only the playing check decides whether the loop goes on.
        Thread.sleep(200L);
      }
      catch (InterruptedException interruptedException)
      {
      }
      playing = false;
      try
      {
        // A null player, or any exception from isPlaying, counts as not playing and ends the loop.
        playing = (this.view.mediaPlayer != null) && (this.view.mediaPlayer.isPlaying());
      }
      catch (Exception exception)
      {
      }
    }
    while (playing);
  }
}
