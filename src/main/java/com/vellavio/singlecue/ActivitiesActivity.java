package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the activities wizard as a sequence of fragments in R.id.content. Pages 0 to 2 are the
 * intro (no activities yet), the user's activities and the default activity types to add. Setting
 * up the activity chosen there uses the page ids of ActivitiesEditActivity: 112 name, colour and
 * icon (custom activities only), 102 devices, 106 to 108 one input page per source device, 103
 * favourite channels, 104 tuner presets, 109 and 110 Philips Hue, and 111 volume and channel,
 * whose Done adds the activity to the list.
 */
public class ActivitiesActivity extends MqttActivity implements DevicesNavigator
{
    private boolean startupWizard;

    /**
     * Replaces the content fragment with the page for fragmentId. doSlideLeft picks the left
     * animation pair for forward moves and the right pair for backward ones.
     */
    private void showFragment(int fragmentId, boolean doSlideLeft)
    {
        ScreenFragment newFragment;
        switch (fragmentId)
        {
            case 0:
                newFragment = ActivitiesIntroFragment.newInstance(fragmentId);
                break;
            case 1:
                newFragment = ActivitiesFragment.newInstance(fragmentId);
                break;
            case 2:
                newFragment = ActivityListFragment.newInstance(fragmentId);
                break;
            default:
                newFragment = ActivitiesEditActivity.newPage(fragmentId);
                break;
        }
        ActivitiesEditActivity.showFragment(this, newFragment, doSlideLeft);
    }

    private ScreenFragment getCurrentFragment()
    {
        return (ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private int getCurrentFragmentId()
    {
        return getCurrentFragment().getFragmentId();
    }

    /**
     * Shows the user's activities, or the intro page when there are none.
     */
    private void showActivities(boolean doSlideLeft)
    {
        if (Model.getInstance(this).getActivities().isEmpty())
        {
            showFragment(0, doSlideLeft);
        }
        else
        {
            showFragment(1, doSlideLeft);
        }
    }

    /**
     * The set-up pages of the activity being configured, in order. The list follows the activity
     * as it is now, so the input and Hue pages follow the devices checked on page 102.
     */
    private List<Integer> getSetupPages()
    {
        final SCActivity scActivity = getScActivity();
        final List<Integer> pages = new ArrayList<Integer>();

        if (scActivity.isNeedToSelectNameColorIcon())
        {
            pages.add(112);
        }
        pages.add(102);
        // At most three input pages, one per device with a source list.
        final int sourceDeviceCount = Math.min(scActivity.getDevicesWithSourceList().size(), 3);
        for (int i = 0; i < sourceDeviceCount; i++)
        {
            pages.add(106 + i);
        }
        if (scActivity.isNeedToSelectFavoritsChannels())
        {
            pages.add(103);
        }
        if (scActivity.isNeedToSelectTunerPreset())
        {
            pages.add(104);
        }
        if (scActivity.isThereAPhilipsHue())
        {
            pages.add(109);
            pages.add(110);
        }
        pages.add(111);

        return pages;
    }

    private void goToMainScreen()
    {
        Intent intent = new Intent(this, MainScreenActivity.class);
        // Clearing the task makes the main screen the new root, so back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * The plus button of the activities list: the default activity types to add.
     */
    public final void onActionClicked()
    {
        addActivity();
    }

    /**
     * Shows the default activity types to add.
     */
    public final void addActivity()
    {
        showFragment(2, true);
    }

    /**
     * Starts setting up the activity the caller made the current configured one.
     */
    public final void openActivitySetup()
    {
        showFragment(getSetupPages().get(0), true);
    }

    /**
     * Leaves the Hue scene selection for the Hue set-up page, to connect again.
     */
    public final void closeSceneSelection()
    {
        showFragment(109, true);
    }

    /// DevicesNavigator
    @Override
    public final SCActivity getScActivity()
    {
        return Model.getInstance(this).getCurrentConfiguredActivity();
    }

    /// DevicesNavigator
    @Override
    public final void onSetup()
    {
        // Forward navigation. A page whose action is disabled shows its subtitle as the error text
        // instead of moving on.
        final TeachFragment fragment = getCurrentFragment();

        if (!fragment.isActionEnabled())
        {
            Utils.showAlert(this, getString(R.string.error), fragment.getSubtitle());
        }
        else if (fragment.isSwipeEnabled())
        {
            fragment.onRefresh();

            final int fragmentId = getCurrentFragmentId();
            if (fragmentId < 2)
            {
                addActivity();
            }
            else if (fragmentId > 2)
            {
                final List<Integer> pages = getSetupPages();
                final int index = pages.indexOf(fragmentId);
                if (index >= 0 && index < pages.size() - 1)
                {
                    showFragment(pages.get(index + 1), true);
                }
            }
        }
    }

    /// DevicesNavigator
    @Override
    public final void onTeardown()
    {
        showFragment(109, true);
    }

    /// DevicesNavigator
    @Override
    public final void reset()
    {
        // Back navigation: a set-up page goes to the one before it, the first one to the activity
        // types (dropping the activity being configured) and those to the user's activities.
        final TeachFragment fragment = getCurrentFragment();
        fragment.onPrevious();

        final int fragmentId = getCurrentFragmentId();
        if (fragmentId == 2)
        {
            showActivities(false);
        }
        else if (fragmentId > 2)
        {
            final List<Integer> pages = getSetupPages();
            final int index = pages.indexOf(fragmentId);
            if (index > 0)
            {
                showFragment(pages.get(index - 1), false);
            }
            else
            {
                Model.getInstance(this).setCurrentConfiguredActivity(null);
                showFragment(2, false);
            }
        }
    }

    /**
     * Done: the page saves in onDone. On the last set-up page the new activity is in the list
     * then, which is shown again; Done on the list leaves for the main screen.
     */
    private void onDoneClicked()
    {
        final ScreenFragment fragment = getCurrentFragment();

        if (!fragment.isActionEnabled())
        {
            Utils.showAlert(this, getString(R.string.error), fragment.getSubtitle());
        }
        else if (fragment.onDone())
        {
            if (getCurrentFragmentId() > 2)
            {
                showActivities(true);
            }
            else
            {
                goToMainScreen();
            }
        }
    }


    /// ACTIVITY METHODS

    @Override
    public void onBackPressed()
    {
        if (getCurrentFragmentId() >= 2)
        {
            reset();
        }
        else if (startupWizard)
        {
            goToMainScreen();
        }
        else
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activities);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // False when the extra is absent. Started by the first-run wizard there is no way up.
        startupWizard = (getIntent() != null && getIntent().getBooleanExtra("STARTUP_WIZARD", false));

        Utils.applyFontRecursive(this, findViewById(R.id.content), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.activities_action_bar_title));
        Utils.setHomeAsUpEnabled(this, !startupWizard);

        showActivities(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activities, menu);

        final ScreenFragment fragment = getCurrentFragment();
        // Before the first page is attached there is nothing to base the items on.
        if (fragment == null)
        {
            return true;
        }

        menu.findItem(R.id.action_next).setVisible(fragment.isNextVisible());
        menu.findItem(R.id.action_next).setEnabled(fragment.isSwipeEnabled());
        menu.findItem(R.id.action_previous).setVisible(ScreenFragment.isDebugMode());
        menu.findItem(R.id.action_done).setVisible(fragment.isDoneVisible());
        menu.findItem(R.id.action_misc).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retValue = true;

        switch (item.getItemId())
        {
            case android.R.id.home:
                // Leaving in the middle of a set-up asks first, as the activity would be lost.
                if (getCurrentFragmentId() > 2)
                {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setTitle(getString(R.string.exit_wizard_title));
                    alertDialogFragment.setCancelable(false);
                    alertDialogFragment.setMessage(getString(R.string.exit_wizard_body));
                    alertDialogFragment.setPositiveButton(getString(R.string.discard), new ActivitiesExitListener(this));
                    alertDialogFragment.setNegativeButton(getString(R.string.cancel), new CancelDialogListener());
                    alertDialogFragment.show(getSupportFragmentManager(), "");
                }
                else
                {
                    android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
                break;

            case R.id.action_previous:
                reset();
                break;

            case R.id.action_next:
                onSetup();
                break;

            case R.id.action_done:
                onDoneClicked();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }
}
