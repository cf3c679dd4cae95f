package com.vellavio.singlecue.components;

public abstract interface OnPositionListener
{
  /**
   * Callback given the index of a playback marker once it is reached; the poller ignores the
   * returned boolean.
   */
  public abstract boolean onPositionReached(int index);
}
