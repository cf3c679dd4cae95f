/*
 * A screen for saving the unit's recording. onCreate reads the active unit, finds the progress
 * views and wires the single button to RecordClickListener. The static helpers take the screen as
 * an argument: one starts SaveRecordTask, the other shows the disk-full alert under the record
 * title.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

/**
 * Offered from the main screen's menu while the unit reports that it is recording. Its button
 * saves the recording on the unit (SaveRecordTask).
 */
public class RecordActivity extends MqttActivity {
    View overlay;
    ProgressBar progressBar;
    SingleCue singleCue;

    /**
     * Because the screen is passed in, any caller holding that reference can start the save.
     */
    static void startSave(RecordActivity activity) {
        new SaveRecordTask(activity, (byte) 0).execute();
    }

    static void showDiskFullError(RecordActivity activity) {
        Utils.showAlert(activity, activity.getString(R.string.record_menu), activity.getString(R.string.record_disk_full));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.record_menu));

        // The unit is read once, so a change of active unit while this screen is open is not seen.
        singleCue = Model.getInstance(this).getCurrentActiveSingleCue();
        overlay = findViewById(R.id.progress_ll);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner starts hidden; overlay and progressBar are package fields, so other package
        // code can show them.
        progressBar.setVisibility(View.INVISIBLE);

        Button saveButton = (Button) findViewById(R.id.btn);
        saveButton.setOnClickListener(new RecordClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes with the right-slide animation, the reverse of the left-slide used on entry.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
