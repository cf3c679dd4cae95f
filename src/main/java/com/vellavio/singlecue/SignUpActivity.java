/*
 * Collects the user's email address before setup continues. Each text change rebuilds the options
 * menu, and onCreateOptionsMenu validates the email again, sets or clears the field error, and
 * shows the next item only for a valid address. Tapping next stores the email in AppPreferences,
 * sends it in a UserProfile on a background task, logs an analytics event, then opens
 * PositionSCActivity and closes this screen. Two HTML text blocks carry links: a touch release on
 * the first opens the privacy policy, and a click on the second is handled by
 * SignUpPrivacyClickListener.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.LinkTouchListener;
import com.vellavio.singlecue.Utils.LinkTouchMovementMethod;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnEditTextChangeListener;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class SignUpActivity extends AppCompatActivity implements OnEditTextChangeListener {

    private SCEditTextUnderLine emailField;
    private TextView privacyText;
    private TextView linkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.signup_title_tv), Utils.titleFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_sign_up));

        emailField = (SCEditTextUnderLine) findViewById(R.id.signup_email_ETUL);
        emailField.getEditText();
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setOnEditTextChangeListener(this);
        emailField.setHint(getString(R.string.signup_text_hint));


        privacyText = (TextView) findViewById(R.id.signup_text_tv);
        // Focus goes to the privacy text, and the same view is passed to showSoftInput in
        // onResume.
        privacyText.requestFocus();
        // The privacy link string fills the format placeholder in the main text, and the result is
        // then parsed as HTML.
        String text = String.format(getString(R.string.signup_main_text1), getString(R.string.signup_main_text_privacy));
        privacyText.setText(Html.fromHtml(text));
        LinkTouchMovementMethod linkTouchMovementMethod = LinkTouchMovementMethod.getInstance();
        // A tap anywhere on this text opens the privacy policy. Where the tap lands is not
        // inspected.
        linkTouchMovementMethod.setTouchListener(new LinkTouchListener(){
            @Override
            public boolean onLinkTouch(MotionEvent event) {
                // One tap delivers several touch events; only the release opens the screen.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(SignUpActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
        // The movement method is what routes touches on this text to the listener above; without
        // it the listener is never called.
        privacyText.setMovementMethod(linkTouchMovementMethod);

        linkText = (TextView) findViewById(R.id.signup_text_2_tv);
        String text2 = String.format(getString(R.string.signup_main_text2), getString(R.string.signup_main_text2_link));
        linkText.setText(Html.fromHtml(text2));
        linkText.setOnClickListener(new SignUpPrivacyClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_only, menu);
        // Worked cases: empty text clears the error and hides next unless isValidEmail accepts it;
        // non-empty invalid text sets an empty error message and hides next; valid text clears the
        // error and shows next.
        boolean empty = emailField.getText().equals("");
        boolean emailValid = Utils.isValidEmail(emailField.getText());
        if (!emailValid && !empty) {
            emailField.setError("");
        }
        else {
            emailField.clearError();
        }
        // Visibility of next depends on validity alone, so emptiness only affects whether the
        // error shows.
        menu.findItem(R.id.action_next).setVisible(emailValid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.action_next) {
            AppPreferences appPreferences = new AppPreferences(this);
            String email = emailField.getText();
            appPreferences.setEmail(email);
            UserProfile profile = new UserProfile(this);
            profile.setEmail(email);
            // The thread pool executor lets this send run alongside other AsyncTasks rather than
            // waiting behind them on the default serial executor. The screen does not wait for it
            // to finish.
            new SendUserProfileTask(this, profile, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Map<String, Object> beacAttributes = new HashMap<>();
            // The raw email is added to the analytics attributes under user_email.
            beacAttributes.put("user_email", email);
            SCAnalytics.getInstance(SignUpActivity.this).trackEvent("user_email_entered_no_serial", beacAttributes);
            Intent intent = new Intent(SignUpActivity.this, PositionSCActivity.class);
            startActivity(intent);
            SignUpActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            // Finishing keeps back on the next screen from returning to the email entry.
            finish();
            ret = true;
        }
        else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested on every resume, not only on the first start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(privacyText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onTextChanged(SCEditTextUnderLine tv, String str) {
        // Rebuilding the menu is what re-runs the validation in onCreateOptionsMenu after each
        // edit.
        invalidateOptionsMenu();
    }

}
