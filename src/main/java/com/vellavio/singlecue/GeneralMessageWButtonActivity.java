/*
 * Base screen for one-button messages. onCreate copies the ACTION_BAR, TITLE, TEXT1, TEXT2 and
 * BTN_TEXT intent extras into the toolbar, title, two text lines and button. Subclasses put these
 * extras in before calling super.onCreate, then adjust the protected views, for example hiding the
 * image or setting the button's listener.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;

public class GeneralMessageWButtonActivity extends MqttActivity {
    private TextView titleView;
    /**
     * The protected views are the ones subclasses change after onCreate; the private ones are only
     * filled here.
     */
    protected TextView text1View;
    private TextView text2View;
    protected Button actionButton;
    protected ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_message_w_btn);

        Intent intent = getIntent();

        String actionBar = intent.getStringExtra("ACTION_BAR");
        String title = intent.getStringExtra("TITLE");
        String text1 = intent.getStringExtra("TEXT1");
        String text2 = intent.getStringExtra("TEXT2");
        String btnText = intent.getStringExtra("BTN_TEXT");

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);
        // The first text line is bold, like the title.
        Utils.applyFontRecursive(this, findViewById(R.id.text1_tv), Utils.boldFont);

        Utils.setupToolbar(this, actionBar);

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(title);

        text1View = (TextView) findViewById(R.id.text1_tv);
        text1View.setText(text1);

        text2View = (TextView) findViewById(R.id.text2_tv);
        text2View.setText(text2);

        actionButton = (Button) findViewById(R.id.button);
        actionButton.setText(btnText);

        imageView = (ImageView) findViewById(R.id.image_iv);
    }
}
