/*
 * Walks the gesture tutorial and the guide against the configured unit from main-unit.json.
 * Screens pass the stage through the STAGE intent extra. The hub, TutorialGuideNewActivity, also
 * reads and stores it in TUTORIAL preferences, alongside STARTUP_WIZARD and FROM_MENU. Tests chain
 * screens by opening each captured next intent with screens.open, and tearDown closes all of them.
 * The unit object logs received commands, the last GIF and the last command; failCommand with
 * failNext makes it fail a chosen command, which is how the help and connection-lost dialogs are
 * reached. Media players get a fixed clip duration so videos and sounds can prepare.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.singlecue.InteractiveTut.GuidVideoActivity;
import com.vellavio.singlecue.InteractiveTut.GuideStartActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialGuideNewActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterPosActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterVideoActivity;
import com.vellavio.singlecue.components.DeviceSelectLayout;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.components.SCVideoView;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture tutorial, the guide and the custom views, on the configured unit of stubs/host/main-unit.json. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private Context context;
    private UnitStandIn unit;
    private SharedPreferences prefs;
    private final Drive.Screens screens = new Drive.Screens();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        unit = Stands.unit;
        // The unit is shared between tests, so its command log and last GIF are cleared first.
        unit.received.clear();
        unit.lastGif = null;
        Preload.apply(context, "stubs/host/main-unit.json");
        Model.removeInstance();
        prefs = context.getSharedPreferences("TUTORIAL", 0);
        // Every media source is reported as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Closing every screen opened through screens keeps one test's activities from running on
        // into the next.
        screens.closeAll();
    }


    /**
     * Counts how many times the unit received the command, repeats included.
     */
    private int sent(String command) {
        return Collections.frequency(unit.received, command);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. A view that is
     * neither a match nor a ViewGroup yields null, because the loop only runs for a ViewGroup.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View inDialog(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no dialog is showing, so until keeps polling instead of failing on a missing
        // view.
        return dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), context.getString(text)) : null;
    }

    private static int stageOf(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Asserts the target screen first, then returns its STAGE extra, or -1 when absent.
        return intent.getIntExtra("STAGE", -1);
    }

    @Test
    public void setUpStartOpensHubThatKeepsTheWizardAndShowsTheLoader() throws Exception {
        // The wizard start at stage 0 hands the hub stage 0 and the wizard flag.
        Activity start = screens.open(TutorialInterStartActivity.class, new Intent().putExtra("STARTUP_WIZARD", true).putExtra("STAGE", 0));
        start.findViewById(R.id.start_btn).performClick();
        Intent hubIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(0, stageOf(hubIntent, TutorialGuideNewActivity.class));
        Activity hub = screens.open(TutorialGuideNewActivity.class, hubIntent);
        assertTrue(prefs.getBoolean("STARTUP_WIZARD", false));
        assertTrue(TutorialGuideNewActivity.isStartupWizardPending(context));
        // Opening the hub shows the loader GIF on the unit.
        assertTrue(until(() -> "tutorial_loader.gif".equals(unit.lastGif), 5000));
        hub.findViewById(R.id.begin_btn).performClick();
        // Begin at stage 0 leads to the positioning screen.
        stageOf(shadowOf(hub).getNextStartedActivity(), TutorialInterPosActivity.class);
    }

    @Test
    public void hubResumesTheSavedStageAndTheEndGoesOnToTheMainScreen() throws Exception {
        // With stage 3 saved and no extras, the hub resumes at 3, which opens the practice screen.
        prefs.edit().putInt("STAGE", 3).putBoolean("FROM_MENU", true).commit();
        Activity hub = screens.open(TutorialGuideNewActivity.class, new Intent());
        hub.findViewById(R.id.begin_btn).performClick();
        assertEquals(3, stageOf(shadowOf(hub).getNextStartedActivity(), TutorialInterVideoActivity.class));
        assertTrue(TutorialGuideNewActivity.isTutorialPending(context));
        // Closes the first hub before the end stage is opened in the same test.
        tearDown();

        // Stage 8 is the completion page: it shows the completed text and GIF, then goes on to the
        // main screen.
        Activity end = screens.open(TutorialGuideNewActivity.class, new Intent().putExtra("STAGE", 8));
        assertEquals(View.VISIBLE, end.findViewById(R.id.completed_tv).getVisibility());
        assertTrue(until(() -> "tutorial_completed.gif".equals(unit.lastGif), 5000));
        stageOf(Drive.next(end, 4000), MainScreenActivity.class);
        assertFalse(TutorialGuideNewActivity.isTutorialPending(context));
        // Reading with a default of true shows that FROM_MENU was written as false, not merely
        // left absent.
        assertFalse(prefs.getBoolean("FROM_MENU", true));
    }

    @Test
    public void hubShowsConnectionLostWhenTheLoaderFailsAndTryAgainShowsItAgain() throws Exception {
        unit.failCommand = "show_gif";
        // The unit answers show_gif with a timeout, so the loader fails and the hub shows
        // connection lost.
        unit.failNext = "timeout";
        screens.open(TutorialGuideNewActivity.class, new Intent().putExtra("STAGE", 1));
        assertTrue(until(() -> inDialog(R.string.updating_connection_lost_msg_title) != null, 5000));
        // The count is taken before Try again, so the check below needs a fresh show_gif, not the
        // failed one.
        int loaders = sent("show_gif");
        inDialog(R.string.try_again).performClick();
        assertTrue(until(() -> sent("show_gif") > loaders && "tutorial_loader.gif".equals(unit.lastGif), 5000));
    }

    @Test
    public void positioningAsksForThePositionAndOpensTheHubAtStageOne() throws Exception {
        Activity position = screens.open(TutorialInterPosActivity.class, new Intent());
        assertTrue(until(() -> "tutorial_positioning.gif".equals(unit.lastGif), 5000));
        // Six Next taps step through the positioning pages to the hub, which then saves stage 1.
        for (int step = 1; step <= 6; step++) {
            position.findViewById(R.id.next_btn).performClick();
        }
        Intent hub = shadowOf(position).getNextStartedActivity();
        assertEquals(1, stageOf(hub, TutorialGuideNewActivity.class));
        screens.open(TutorialGuideNewActivity.class, hub);
        assertEquals(1, prefs.getInt("STAGE", -1));
    }

    @Test
    public void practiceWaitsForEachGestureBeepsAndOpensTheNextStage() throws Exception {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Keeps the shadow of each media player created, so the first one can be checked after the
        // stage.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        TutorialInterVideoActivity practice = screens.open(TutorialInterVideoActivity.class, new Intent().putExtra("STAGE", 1));
        // Stage 1 practice ends with the section-completed GIF and opens the hub at stage 2; the
        // first sound must have gone past PREPARED.
        assertEquals(2, stageOf(Drive.next(practice, 10000), TutorialGuideNewActivity.class));
        assertEquals("tutorial_section_completed.gif", unit.lastGif);
        assertTrue(sounds.get(0).getState() != ShadowMediaPlayer.State.PREPARED);
        // The intro clip hands over to the loop clip.
        SCVideoView video = practice.findViewById(R.id.video_view);
        // The completion listener is fired by hand with a null player, and the view must switch to
        // the second wake-up clip.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(video.getUri().toString().endsWith("/" + R.raw.tut_wake_up_2));
    }

    @Test
    public void noGestureShowsHelpWhoseTryAgainReplaysTheStepAndSupportMailsAndMovesOn() throws Exception {
        unit.failCommand = "wait_gesture";
        // The unit answers wait_gesture with no_gesture, which opens the help dialog.
        unit.failNext = "no_gesture";
        TutorialInterVideoActivity retried = screens.open(TutorialInterVideoActivity.class, new Intent().putExtra("STAGE", 1));
        assertTrue(until(() -> inDialog(R.string.tutorial_help_msg_title) != null, 5000));
        // Without a replay of the failed step the stage would not end.
        inDialog(R.string.try_again).performClick();
        assertEquals(2, stageOf(Drive.next(retried, 10000), TutorialGuideNewActivity.class));

        unit.failCommand = "wait_gesture";
        unit.failNext = "no_gesture";
        // Clearing the log makes the final count cover only this second run.
        unit.received.clear();
        TutorialInterVideoActivity movedOn = screens.open(TutorialInterVideoActivity.class, new Intent().putExtra("STAGE", 1));
        assertTrue(until(() -> inDialog(R.string.tutorial_help_msg_title) != null, 5000));
        inDialog(R.string.support).performClick();
        Intent mail = shadowOf(movedOn).getNextStartedActivity();
        // A chooser wraps the mail intent in EXTRA_INTENT, so it is unwrapped before the mailto
        // data and subject are checked.
        mail = mail.hasExtra(Intent.EXTRA_INTENT) ? (Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT) : mail;
        assertEquals("mailto:", mail.getDataString());
        assertEquals(context.getString(R.string.tutorial_help_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The failed step counts as done: two more gestures end the stage.
        assertEquals(2, stageOf(Drive.next(movedOn, 10000), TutorialGuideNewActivity.class));
        // One failed wait plus two more gives three wait_gesture commands for the stage.
        assertEquals(3, sent("wait_gesture"));
    }

    @Test
    public void timeoutShowsHelpWhoseSupportLeavesTheTutorial() throws Exception {
        // With FROM_MENU saved as true, help's Support must lead to the main screen as well as the
        // mail.
        prefs.edit().putBoolean("FROM_MENU", true).commit();
        unit.failCommand = "wait_gesture";
        unit.failNext = "timeout";
        TutorialInterVideoActivity practice = screens.open(TutorialInterVideoActivity.class, new Intent().putExtra("STAGE", 1));
        assertTrue(until(() -> inDialog(R.string.tutorial_help_msg_title) != null, 20000));
        inDialog(R.string.support).performClick();
        // The support mail and the main screen; the tutorial screen closes.
        Intent first = shadowOf(practice).getNextStartedActivity();
        // The first started intent may be the mail, which has no component, so the next one is
        // checked instead.
        stageOf(first.getComponent() != null ? first : shadowOf(practice).getNextStartedActivity(), MainScreenActivity.class);
        assertTrue(practice.isFinishing());
    }

    @Test
    public void guideFromTheSetUpSwitchesTheUnitsGuideModeAndPlaysEightVideos() throws Exception {
        // Opened with FROM_MENU, the guide must not send guide_mode even after two seconds.
        screens.open(GuideStartActivity.class, new Intent().putExtra("FROM_MENU", true));
        Drive.settle(2000);
        assertFalse(unit.received.contains("guide_mode"));

        Activity start = screens.open(GuideStartActivity.class, new Intent());
        // Opened without that extra, the guide sends guide_mode to the unit.
        assertTrue(until(() -> unit.received.contains("guide_mode"), 5000));
        start.findViewById(R.id.start_btn).performClick();
        GuidVideoActivity guide = screens.open(GuidVideoActivity.class, shadowOf(start).getNextStartedActivity());
        SCVideoView video = guide.findViewById(R.id.video_view);
        assertTrue(video.getUri().toString().endsWith("/" + R.raw.how_to_wake_up));
        // Seven Next taps move from the first video to the eighth, how_to_mobile_remote.
        for (int stage = 2; stage <= 8; stage++) {
            guide.findViewById(R.id.next_btn).performClick();
        }
        assertTrue(video.getUri().toString().endsWith("/" + R.raw.how_to_mobile_remote));
        Drive.settle(2000);
        // One more Next past the last video sends set_guide with on true and starts an intent
        // carrying IS_DONE true.
        guide.findViewById(R.id.next_btn).performClick();
        assertTrue(until(() -> unit.lastCommand.optBoolean("on"), 5000));
        assertEquals("set_guide", unit.lastCommand.getString("cmd"));
        assertTrue(shadowOf(guide).getNextStartedActivity().getBooleanExtra("IS_DONE", false));
    }

    @Test
    public void customViewsReadTheirAttributesFromTheLayouts() {
        // Inflating the real layout makes the custom view read its XML attributes; setText and
        // getText on SCEditTextUnderLine must round-trip the full name.
        View form = LayoutInflater.from(context).inflate(R.layout.fragment_devices_edit_name, null);
        SCEditTextUnderLine name = form.findViewById(R.id.device_name_etul);
        name.setText("Living room television set");
        assertEquals("Living room television set", name.getText());
        DeviceSelectLayout row = new DeviceSelectLayout(context);
        // With two items the third button is made invisible but stays in the same parent as the
        // first.
        row.setNumItems(2);
        assertEquals(View.INVISIBLE, row.getBtn3().getVisibility());
        assertEquals(row.getBtn1().getParent(), row.getBtn3().getParent());
    }
}
