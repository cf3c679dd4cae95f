/*
 * Click handler that starts a save through RecordActivity.startSave on the activity it was built
 * with.
 */
package com.vellavio.singlecue;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {
    private RecordActivity activity;

    RecordClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity.startSave(this.activity);
    }
}
