/*
 * Runs only the update screen's cancelTimer, on whichever thread or handler runs this runnable.
 */
package com.vellavio.singlecue;

final class UpdatingRefreshRunnable implements Runnable {
		private SingleCueUpdatingActivity activity;
		UpdatingRefreshRunnable(SingleCueUpdatingActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void run() {
			activity.cancelTimer();
		}
	}
