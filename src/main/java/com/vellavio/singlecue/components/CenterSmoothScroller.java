package com.vellavio.singlecue.components;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

final class CenterSmoothScroller
  extends LinearSmoothScroller
{
  CenterSmoothScroller(Context context)
  {
    super(context);
  }

  // Aligns the center of the view with the center of the box
  @Override
  public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
  {
    // Example: a box of 0..100 and a view of 300..340 give 50 - 320 = -270. snapPreference is
    // ignored.
    return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
  }
}
