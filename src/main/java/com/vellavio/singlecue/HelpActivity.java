/*
 * Help screen with four buttons sharing one click handler. Contact us and troubleshoot open web
 * pages from string resources. Tutorial and guide start the interactive activities at stage 0,
 * flagged as opened from the menu. Every choice sends a help_selected tracking event with its
 * action, and the toolbar's home and done items both close the screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.vellavio.singlecue.InteractiveTut.GuideStartActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{

    private Button contactUsButton;

    private Button troubleshootButton;

    private Button tutorialButton;

    private Button guideButton;

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields set in onCreate, so any other view
        // does nothing.
        if (v == contactUsButton) {
            // Each branch reports twice: sendEvent with a label, and trackEvent with an action
            // attribute. The two values can differ, as with tutorial and gestures_tutorial.
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "help_selected", "contact_us");
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("action", "contact_us");
            SCAnalytics.getInstance(this).trackEvent("help_selected",attrs);
            // ACTION_VIEW on the parsed link lets the system choose an app to show the page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_contact_us))));
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (v == troubleshootButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "help_selected", "troubleshoot");
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("action", "troubleshoot");
            SCAnalytics.getInstance(this).trackEvent("help_selected",attrs);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_support))));
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (v == tutorialButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "help_selected", "tutorial");
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("action", "gestures_tutorial");
            SCAnalytics.getInstance(this).trackEvent("help_selected",attrs);
            Intent intent = new Intent(this, TutorialInterStartActivity.class);
            // FROM_MENU true and STAGE 0 are read by the started activity.
            intent.putExtra("FROM_MENU", true);
            intent.putExtra("STAGE", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (v == guideButton) {
            // The guide branch sends only trackEvent, with no sendEvent call.
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("action", "singlecue_guide");
            SCAnalytics.getInstance(this).trackEvent("help_selected",attrs);
            Intent intent = new Intent(this, GuideStartActivity.class);
            intent.putExtra("FROM_MENU", true);
            intent.putExtra("STAGE", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_help));

        contactUsButton = (Button) findViewById(R.id.help_contactus_btn);
        troubleshootButton = (Button) findViewById(R.id.help_troubleshoot_btn);
        tutorialButton = (Button) findViewById(R.id.help_tutorial_btn);
        guideButton = (Button) findViewById(R.id.help_guide_btn);

        // This activity is the single listener for all four buttons.
        contactUsButton.setOnClickListener(this);
        troubleshootButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        guideButton.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        // Done is made visible here, whatever the menu resource sets.
        menu.findItem(R.id.action_done).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bResult = false;
        switch (item.getItemId()) {
            // Home and done both finish with the backward slide, returning to the previous
            // activity in the task.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                bResult = true;
                break;
            // action bar items
            case R.id.action_done:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                bResult = true;
                break;
            default:
                bResult = super.onOptionsItemSelected(item);
                break;
        }
        return bResult;
    }

}
