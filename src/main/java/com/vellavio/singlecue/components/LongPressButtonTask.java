/*
 * When run, marks the LongPressButton as long-pressed and then passes it, with action 0, to the
 * button's long-press listener if one is set.
 */
package com.vellavio.singlecue.components;

final class LongPressButtonTask
  implements Runnable
{
  private LongPressButton button;

  LongPressButtonTask(LongPressButton button)
  {
    this.button = button;
  }

  @Override
  public final void run()
  {
    // The flag is set before the listener runs, so the listener already sees the press as long.
    this.button.longPressed = true;
    if (this.button.onLongPressListener != null)
      this.button.onLongPressListener.onLongPress(this.button, 0);
  }
}
