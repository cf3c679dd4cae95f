/*
 * Makes the donut progress view square by setting its width to its current height.
 * ReverseLookupLearnFragment posts it 100 ms after a refresh, since a view that has not been laid
 * out reports a height of 0.
 */
package com.vellavio.singlecue;

import android.view.ViewGroup;

final class ProgressSizeRunnable implements Runnable {
    private ReverseLookupLearnFragment owner;

    ProgressSizeRunnable(ReverseLookupLearnFragment reverseLookupLearnFragment) {
        this.owner = reverseLookupLearnFragment;
    }

    public final void run() {
        ViewGroup.LayoutParams layoutParams = this.owner.progressView.getLayoutParams();
        layoutParams.width = this.owner.progressView.getHeight();
        this.owner.progressView.setLayoutParams(layoutParams);
        this.owner.progressView.requestLayout();
    }
}
