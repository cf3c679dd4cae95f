package com.vellavio.singlecue.components;

import android.view.View;

/**
 * Callback for a long press on a view, with an int action code.
 */
public abstract interface OnLongPressListener
{
  public abstract void onLongPress(View view, int action);
}
