package com.vellavio.singlecue.components;

/**
 * Callback for a ToggleImageButton whose checked state changed, with the new state.
 */
public abstract interface OnToggleChangeListener
{
  public abstract void onToggleChanged(ToggleImageButton button, boolean isChecked);
}
