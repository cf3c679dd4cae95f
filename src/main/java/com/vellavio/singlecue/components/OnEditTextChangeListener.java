package com.vellavio.singlecue.components;

import android.text.NoCopySpan;

/**
 * Callback that gets an underlined edit text and its new text; because it is a NoCopySpan, it is
 * not copied along with the text.
 */
public abstract interface OnEditTextChangeListener extends NoCopySpan
{
  public abstract void onTextChanged(SCEditTextUnderLine editText, String text);
}
