/*
 * Per-child layout params that carry a spacing value and a flag for starting a new line, both read
 * from the FlowLayout_LayoutParams styleable when the params are inflated from XML.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.vellavio.singlecue.Styleable;

public final class FlowLayoutParams extends ViewGroup.LayoutParams {
  int horizontalSpacing;
  int verticalSpacing;
  public int spacing;
  public boolean newLine;

  public FlowLayoutParams(int width, int height) {
    super(width, height);
  }

  public FlowLayoutParams(Context parent, AttributeSet attrs) {
    super(parent, attrs);

    TypedArray typedArray = parent.obtainStyledAttributes(attrs, Styleable.FlowLayout_LayoutParams);
    try
    {
      // Index 1 holds the spacing in pixels, with -1 when it is unset; index 0 holds newLine, with
      // false when it is unset.
      this.spacing = typedArray.getDimensionPixelSize(1, -1);
      this.newLine = typedArray.getBoolean(0, false);
    }
    finally
    {
      // Runs in finally, so the TypedArray is recycled even if reading an attribute throws.
      typedArray.recycle();
    }
  }
}
