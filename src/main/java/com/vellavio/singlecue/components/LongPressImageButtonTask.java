package com.vellavio.singlecue.components;

/**
 * Image-button twin of LongPressButtonTask: runs the button's own step, then reports action 0 to
 * any listener.
 */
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
    LongPressImageButton.access$2900(this.imageButton);
    if (this.imageButton.longPressListener != null)
      this.imageButton.longPressListener.onLongPress(this.imageButton, 0);
  }
}
