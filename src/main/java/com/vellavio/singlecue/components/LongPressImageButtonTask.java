/*
 * When run, marks the LongPressImageButton as long-pressed and then passes it, with action 0, to
 * its long-press listener if one is set.
 */
package com.vellavio.singlecue.components;

final class LongPressImageButtonTask
  implements Runnable
{
  private LongPressImageButton imageButton;

  LongPressImageButtonTask(LongPressImageButton imageButton)
  {
    this.imageButton = imageButton;
  }

  @Override
  public final void run()
  {
    // The flag is set before the listener runs, so the listener sees it.
    this.imageButton.longPressed = true;
    if (this.imageButton.onLongPressListener != null)
      this.imageButton.onLongPressListener.onLongPress(this.imageButton, 0);
  }
}
