/*
 * Drives the multi-page editor for one saved activity by swapping ScreenFragment pages into
 * R.id.content, each known by a numeric page id. newPage turns an id into a page, and showFragment
 * installs it, sliding left when moving forward and right when moving back. onSetup walks forward
 * and reset walks back; both branch on the current page id, the number of source devices and the
 * Hue flag of the activity being edited in Model. Summary page 100 is the hub: onOptionSelected
 * jumps from it to one section, Done saves the model and usually returns to it, and selectedOption
 * remembers the jump so reset can undo it.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

public class ActivitiesEditActivity extends MqttActivity implements DevicesNavigator
{
    /**
     * Index last passed to onOptionSelected. Only reset reads it, to tell whether input page 106
     * was reached straight from the summary (option 3) or through device selection.
     */
    private int selectedOption;

    private void showFragment(int fragmentId, boolean doSlideLeft)
    {
        // Every navigation in this class goes through here, and each call builds a new page
        // instance with newPage rather than reusing an earlier one.
        showFragment(this, newPage(fragmentId), doSlideLeft);
    }

    /**
     * The page for fragmentId, 100 to 112; ActivitiesActivity builds its set-up pages here too.
     */
    static ScreenFragment newPage(int fragmentId)
    {
        // Any id without a case, 105 included, returns null.
        ScreenFragment newFragment = null;
        switch (fragmentId)
        {
            case 100:
                newFragment = SummaryEditFragment.newInstance(fragmentId);
                break;
            case 101:
                newFragment = ColorEditFragment.newInstance(fragmentId);
                break;
            case 102:
                newFragment = ActivityDeviceSelectFragment.newInstance(fragmentId);
                break;
            case 103:
                newFragment = FavoriteChannelsFragment.newInstance(fragmentId);
                break;
            case 104:
                newFragment = TunerPresetFragment.newInstance(fragmentId);
                break;
            // Pages 106, 107 and 108 are the same class, told apart only by the id passed in.
            // onSetup reaches 106 with at least one source device, 107 with two and 108 with three
            // or more.
            case 106:
                newFragment = SelectInputFragment.newInstance(fragmentId);
                break;
            case 107:
                newFragment = SelectInputFragment.newInstance(fragmentId);
                break;
            case 108:
                newFragment = SelectInputFragment.newInstance(fragmentId);
                break;
            case 109:
                newFragment = PhilipsHueSetupFragment.newInstance(fragmentId);
                break;
            case 110:
                newFragment = HueSceneFragment.newInstance(fragmentId);
                break;
            case 111:
                newFragment = VolumeChannelFragment.newInstance(fragmentId);
                break;
            case 112:
                newFragment = ActivityCustomizeFragment.newInstance(fragmentId);
                break;
        }
        return newFragment;
    }

    /**
     * Puts newFragment in host's R.id.content; ActivitiesActivity shows its pages here too.
     */
    static void showFragment(android.support.v4.app.FragmentActivity host, ScreenFragment newFragment, boolean doSlideLeft)
    {
        android.support.v4.app.FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction();
        // Forward moves use the same left-slide pair as onCreate's entry transition. Backward
        // moves use the mirrored pair that the finish() calls in this class also use.
        if (doSlideLeft)
        {
            ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else
        {
            ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        // commit() is asynchronous, so findFragmentById can keep returning the outgoing page until
        // the transaction runs.
        ft.replace(R.id.content, newFragment).commit();
    }

    private ScreenFragment getCurrentFragment()
    {
        return (ScreenFragment)getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private int getCurrentFragmentId()
    {
        // Both navigation switches key on this id rather than on the fragment's class.
        return ((ScreenFragment)getSupportFragmentManager().findFragmentById(R.id.content)).getFragmentId();
    }

    private int getSourceDeviceCount()
    {
        // Number of devices in the edited activity that have a source list; it decides how many of
        // input pages 106 to 108 the flow visits.
        return Model.getInstance(this).getCurrentEditActivity().getDevicesWithSourceList().size();
    }

    public final void onReady()
    {
        // Opens Hue set-up page 109 with the forward slide, the same as onTeardown.
        showFragment(109, (true));
    }

    public final void onOptionSelected(final int index)
    {
        // Stored before dispatch, so an index with no case still overwrites the previous choice.
        // Example: option 3 opens input page 106 directly, and reset then returns straight to the
        // summary.
        selectedOption = index;
        switch(index)
        {
            case 1:
                showFragment(101, (true));
                break;
            case 2:
                showFragment(102, (true));
                break;
            case 3:
                showFragment(106, (true));
                break;
            case 4:
                showFragment(103, (true));
                break;
            case 5:
                showFragment(104, (true));
                break;
            case 6:
                showFragment(109, (true));
                break;
            case 7:
                showFragment(112, (true));
                break;
        }
    }

    /// DevicesNavigator
    @Override
    public final void reset()
    {
        // Assigning a ScreenFragment here compiles only because it is a TeachFragment, whose hooks
        // this method calls.
        final TeachFragment fragment = getCurrentFragment();

        // On the summary hub, back leaves the editor with the backward slide. On any other page
        // nothing happens unless that page's toolbar is visible.
        if (fragment instanceof SummaryEditFragment)
        {
            this.finish();
            this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        else if (fragment.isToolbarVisible())
        {
            // Lets the page act on leaving before the previous page replaces it. The id read just
            // after still belongs to this page, because nothing has been replaced yet.
            fragment.onPrevious();

            Model.getInstance(this).getCurrentEditActivity();
            switch (getCurrentFragmentId())
            {
                case 101:
                    showFragment(100, (false));
                    break;
                case 102:
                    showFragment(100, (false));
                    break;
                case 103:
                    showFragment(100, (false));
                    break;
                case 104:
                    showFragment(100, (false));
                    break;
                case 106:
                    // Option 3 jumps from the summary straight to 106, so back returns there.
                    // Arriving through device selection, from onSetup or from option 2, goes back
                    // to 102.
                    if (3 == selectedOption)
                    {
                        showFragment(100, (false));
                    }
                    else
                    {
                        showFragment(102, (false));
                    }
                    break;
                case 107:
                    showFragment(106, (false));
                    break;
                case 108:
                    showFragment(107, (false));
                    break;
                case 109:
                    showFragment(100, (false));
                    break;
                case 110:
                    showFragment(100, (false));
                    break;
                case 111:
                    // Returns to the last input page onSetup() would have shown. Three or more
                    // source devices go to 108, two go to 107, one goes to 106 and none to 102.
                    if      (getSourceDeviceCount() > 2) { showFragment(108, (false)); }
                    else if (getSourceDeviceCount() > 1) { showFragment(107, (false)); }
                    else if (getSourceDeviceCount() > 0) { showFragment(106, (false)); }
                    else                                 { showFragment(102, (false)); }
                    break;
                case 112:
                    showFragment(100, (false));
                    break;
            }
        }
    }

    /// DevicesNavigator
    @Override
    public final void onSetup()
    {
        final TeachFragment fragment = getCurrentFragment();

        // A page that is not ready to move on shows its subtitle as the error text instead of
        // advancing.
        if (!fragment.isActionEnabled())
        {
            Utils.showAlert(this, getString(R.string.error), fragment.getSubtitle());
        }
        else if (fragment.isSwipeEnabled())
        {
            // The page gets onRefresh before the next one replaces it, the same order reset uses
            // with onPrevious.
            fragment.onRefresh();

            final SCActivity scActivity = Model.getInstance(this).getCurrentEditActivity();
            // Page 111 has no case, so advancing from it only runs onRefresh and stays on that
            // page.
            switch (getCurrentFragmentId())
            {
                case 100:
                    showFragment(101, (true));
                    break;
                case 101:
                    showFragment(102, (true));
                    break;
                case 102:
                    // Example: with two source devices and no Hue, the forward path is 102, 106,
                    // 107, then 111. With no source devices and a Hue, 102 goes straight to 109,
                    // then 110, then 111.
                    if (0 < getSourceDeviceCount())
                    {
                        showFragment(106, (true));
                    }
                    else if (scActivity.isThereAPhilipsHue())
                    {
                        showFragment(109, (true));
                    }
                    else
                    {
                        showFragment(111, (true));
                    }
                    break;
                case 106:
                    if (getSourceDeviceCount() > 1)
                    {
                        showFragment(107, (true));
                    }
                    else if (scActivity.isThereAPhilipsHue())
                    {
                        showFragment(109, (true));
                    }
                    else
                    {
                        showFragment(111, (true));
                    }
                    break;
                case 107:
                    if (getSourceDeviceCount() > 2)
                    {
                        showFragment(108, (true));
                    }
                    else if (scActivity.isThereAPhilipsHue())
                    {
                        showFragment(109, (true));
                    }
                    else
                    {
                        showFragment(111, (true));
                    }
                    break;
                case 108:
                    if (scActivity.isThereAPhilipsHue())
                    {
                        showFragment(109, (true));
                    }
                    else
                    {
                        showFragment(111, (true));
                    }
                    break;
                case 109:
                    showFragment(110, (true));
                    break;
                case 110:
                    showFragment(111, (true));
                    break;
                case 112:
                    // The customize page continues into device selection instead of returning to
                    // the summary.
                    showFragment(102, (true));
                    break;
            }
        }
    }

    /// DevicesNavigator
    @Override
    public final void onTeardown()
    {
        showFragment(109, (true));
    }

    /// DevicesNavigator
    @Override
    public final SCActivity getScActivity()
    {
        return Model.getInstance(this).getCurrentEditActivity();
    }


    /// ACTIVITY METHODS

    @Override
    public void onBackPressed()
    {
        final int fragmentId = getCurrentFragmentId();

        // Every page newPage builds has an id of at least 100, so back goes through reset. Only a
        // page with a lower id falls through to the default back handling.
        if (fragmentId >= 100)
        {
            reset();
        }
        else
        {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activities);
        // Entry uses the left-slide pair, matching forward moves between pages.
        this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Utils.applyFontRecursive(this, findViewById(R.id.content), Utils.defaultFont);
        Utils.setupToolbar(this, "XXX");
        Utils.setHomeAsUpEnabled(this, true);

        findViewById(R.id.content);

        // Starts on the summary hub; the transaction runs after onCreate returns.
        showFragment(100, (true));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activities, menu);

        // Item visibility follows the page showing when the menu is built. Previous appears only
        // in debug mode, and action_misc is always hidden.
        ScreenFragment fragment = getCurrentFragment();

        menu.findItem(R.id.action_next).setVisible(fragment.isNextVisible());
        menu.findItem(R.id.action_previous).setVisible(ScreenFragment.isDebugMode());
        menu.findItem(R.id.action_done).setVisible(fragment.isDoneVisible());
        menu.findItem(R.id.action_misc).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean retValue = true;

        switch (id)
        {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;

            case R.id.action_previous:
                reset();
                break;

            case R.id.action_next:
                onSetup();
                break;

            case R.id.action_done:
                {
                    final TeachFragment fragment = getCurrentFragment();

                    if (!fragment.isActionEnabled())
                    {
                        Utils.showAlert(this, getString(R.string.error), fragment.getSubtitle());
                    }
                    else
                    {
                        fragment.onDone();
                        // Done commits through the page's onDone, then writes the whole Model to
                        // shared preferences before navigating.
                        Model.getInstance(this).saveToSharePreferences(this);

                        // On the summary, Done closes the editor; on the listed pages it returns
                        // to the summary. Pages 102 and 109 have no case, so after saving they
                        // stay where they are.
                        switch (getCurrentFragmentId())
                        {
                            case 100:
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                                break;
                            case 101:
                            case 103:
                            case 104:
                            case 106:
                            case 107:
                            case 108:
                            case 110:
                            case 111:
                            case 112:
                                showFragment(100, (false));
                                break;

                        }
                    }
                }
                break;

            case R.id.action_misc:
                // Steps to the next numeric id, for example 106 to 107, without onSetup's checks
                // on device count or Hue.
                showFragment(getCurrentFragmentId() + 1, (true));
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }


    @Override
    protected void onPause(){
        super.onPause();
    }
}
