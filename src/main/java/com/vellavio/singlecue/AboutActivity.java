/*
 * Copies the active unit's firmware version, device id, serial number and IP address into fields
 * when the screen is created, then formats them with the app version into one text view. The
 * fields are what setDeviceInfoText reads, so any code that changes them must call it again for
 * the screen to follow. The links in the second text view and the website button are wired to
 * their own listener classes.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.LinkTouchMovementMethod;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

/**
 * Shows the app version and the current unit's firmware version, device id, serial number and IP
 * address, with links to the vendor's website and privacy policy. The unit's details are read
 * again (DeviceInfoTask) each time the screen resumes.
 */
public class AboutActivity extends MqttActivity {
    SingleCue singleCue;
    String version;
    String deviceId;
    String serialNumber;
    String ipAddress;
    private TextView infoText;

    /**
     * Reads the unit's details in the background; the text changes only when the unit answers.
     */
    void refresh() {
        new DeviceInfoTask(this, (byte) 0).execute();
    }

    /**
     * The about_device_info format takes its arguments in this order: app version, firmware
     * version, device id, serial number, IP address. Its placeholders must match that order and
     * count.
     */
    void setDeviceInfoText() {
        infoText.setText(String.format(getString(R.string.about_device_info), Utils.getAppVersionName(),
                version, deviceId, serialNumber, ipAddress));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_about));

        // Assumes a unit is active, since the result is used without a null check.
        singleCue = Model.getInstance(this).getCurrentActiveSingleCue();
        version = singleCue.getVersion();
        deviceId = singleCue.getDeviceId();
        serialNumber = singleCue.getSerialNum();
        ipAddress = singleCue.getIPAdd();

        infoText = (TextView) findViewById(R.id.text1_tv);
        // The stored values are shown at once, before any reply from the unit.
        setDeviceInfoText();

        TextView privacyText = (TextView) findViewById(R.id.text2_tv);
        LinkTouchMovementMethod linkTouchMovementMethod = LinkTouchMovementMethod.getInstance();
        linkTouchMovementMethod.setTouchListener(new PrivacyPolicyTouchListener(this));
        privacyText.setMovementMethod(linkTouchMovementMethod);

        Button websiteButton = (Button) findViewById(R.id.btn);
        websiteButton.setOnClickListener(new WebsiteClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting runs AboutRunnable on the main looper after onResume returns, not inside it.
        new Handler().post(new AboutRunnable(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
