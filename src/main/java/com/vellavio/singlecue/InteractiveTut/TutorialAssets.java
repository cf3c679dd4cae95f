/*
 * Static lookup tables for the interactive tutorial: GIF file names, raw video and drawable
 * resource ids, string ids, event names, success flags and timings. Every accessor that takes a
 * number treats it as one-based and subtracts one before indexing, except videoTitleId. Most
 * per-stage tables hold seven rows of three steps, while the position tables hold six or eight
 * entries. A number outside a table's range throws ArrayIndexOutOfBoundsException.
 */
package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.R;

public final class TutorialAssets {
	
	/**
	 * Seven stages by three steps; videoFileName(2, 3) reads row 1, column 2, which is click3.gif.
	 */
	private static String[][] videoFileNames = { {"acquisition1.gif", "acquisition2.gif", "acquisition3.gif"}, {"click1.gif", "click2.gif", "click3.gif"},
        {"navigation1.gif", "navigation2.gif", "navigation3.gif"}, {"mute1.gif", "mute2.gif", "mute3.gif"},
        {"palm_click1.gif", "palm_click2.gif", "palm_click3.gif"}, {"wave1.gif", "wave2.gif", "wave3.gif"},
        {"volume1.gif", "volume2.gif", "volume3.gif"} };
	
	/**
	 * Same shape and order as videoFileNames, each name with a _success suffix.
	 */
	private static String[][] successVideoFileNames = { {"acquisition1_success.gif", "acquisition2_success.gif", "acquisition3_success.gif"}, {"click1_success.gif", "click2_success.gif", "click3_success.gif"},
	    {"navigation1_success.gif", "navigation2_success.gif", "navigation3_success.gif"}, {"mute1_success.gif", "mute2_success.gif", "mute3_success.gif"},
        {"palm_click1_success.gif", "palm_click2_success.gif", "palm_click3_success.gif"}, {"wave1_success.gif", "wave2_success.gif", "wave3_success.gif"},
	    {"volume1_success.gif", "volume2_success.gif", "volume3_success.gif"} };
    /**
     * Indexed orientation first, then position: videoRawId(3, 2) reads videoRawIds[1][2], the
     * third entry of the second row. Each row holds seven ids, so positions run 1 to 7 and
     * orientations 1 to 2.
     */
    private static int[][] videoRawIds = { { R.raw.tut_wake_up_1, R.raw.tut_selection_1, R.raw.tut_navigation_1, R.raw.tut_mute_1,
        R.raw.tut_palm_click_1, R.raw.tut_wave_1, R.raw.tut_volume_1 },  { R.raw.tut_wake_up_2, R.raw.tut_selection_2, R.raw.tut_navigation_2, R.raw.tut_mute_2,
        R.raw.tut_palm_click_2, R.raw.tut_wave_2, R.raw.tut_volume_2 } };

    /**
     * Eight entries, so howToRawId accepts stages 1 to 8, one more than the seven-row stage
     * tables.
     */
    private static int[] howToRawIds = {R.raw.how_to_wake_up, R.raw.how_to_navigation, R.raw.how_to_mute,
        R.raw.how_to_no_resp, R.raw.how_to_pause_play, R.raw.how_to_wave, R.raw.how_to_volume, R.raw.how_to_mobile_remote};
    /**
     * All eight counters start at zero, and getDefaultCounter only reads them.
     */
    private static int[] defaultCounters = { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	/**
	 * One event name per stage, 1 to 7; eventName(3) gives on_nav.
	 */
	private static String[] eventNames = { "on_start", "on_click", "on_nav", "on_mute", "on_palm_click", "on_wave", "on_volume" };
	// only the navigation stage uses success flags
	private static boolean[] flaggedSteps = { false, false, true, false, false, false, false };
	
	/**
	 * Read by isSuccessFlagged; the only true entry is stage 3, step 2, which lies in the one
	 * stage that flaggedSteps marks.
	 */
	private static boolean[][] successFlags = {
	    { false, false, false },
        { false, false, false },
	    { false, true, false },
        { false, false, false, },
	    { false, false, false },
	    { false, false, false },
	    { false, false, false } };

    /**
     * String ids for progress text, seven stages by three steps, read by progressTextId.
     */
    private static int[][] progressTextIds = {
            {
                    R.string.tutorial_guid_prog_text_1_1,
                    R.string.tutorial_guid_prog_text_1_2,
                    R.string.tutorial_guid_prog_text_1_3
            },
            {
                    R.string.tutorial_guid_prog_text_2_1,
                    R.string.tutorial_guid_prog_text_2_2,
                    R.string.tutorial_guid_prog_text_2_3
            },
            {
                    R.string.tutorial_guid_prog_text_3_1,
                    R.string.tutorial_guid_prog_text_3_2,
                    R.string.tutorial_guid_prog_text_3_3
            },
            {
                    R.string.tutorial_guid_prog_text_4_1,
                    R.string.tutorial_guid_prog_text_4_2,
                    R.string.tutorial_guid_prog_text_4_3
            },
            {
                    R.string.tutorial_guid_prog_text_5_1,
                    R.string.tutorial_guid_prog_text_5_2,
                    R.string.tutorial_guid_prog_text_5_3
            },
            {
                    R.string.tutorial_guid_prog_text_6_1,
                    R.string.tutorial_guid_prog_text_6_2,
                    R.string.tutorial_guid_prog_text_6_3
            },
            {
                    R.string.tutorial_guid_prog_text_7_1,
                    R.string.tutorial_guid_prog_text_7_2,
                    R.string.tutorial_guid_prog_text_7_3
            }
    };

    /**
     * Same seven-by-three layout as progressTextIds, holding video text ids read by videoTextId.
     */
    private static int[][] videoTextIds = {
        {
            R.string.tutorial_guid_video_text_1_1,
            R.string.tutorial_guid_video_text_1_2,
            R.string.tutorial_guid_video_text_1_3
        },
        {
            R.string.tutorial_guid_video_text_2_1,
            R.string.tutorial_guid_video_text_2_2,
            R.string.tutorial_guid_video_text_2_3
        },
        {
            R.string.tutorial_guid_video_text_3_1,
            R.string.tutorial_guid_video_text_3_2,
            R.string.tutorial_guid_video_text_3_3
        },
        {
            R.string.tutorial_guid_video_text_4_1,
            R.string.tutorial_guid_video_text_4_2,
            R.string.tutorial_guid_video_text_4_3
        },
        {
            R.string.tutorial_guid_video_text_5_1,
            R.string.tutorial_guid_video_text_5_2,
            R.string.tutorial_guid_video_text_5_3
        },
        {
            R.string.tutorial_guid_video_text_6_1,
            R.string.tutorial_guid_video_text_6_2,
            R.string.tutorial_guid_video_text_6_3
        },
        {
            R.string.tutorial_guid_video_text_7_1,
            R.string.tutorial_guid_video_text_7_2,
            R.string.tutorial_guid_video_text_7_3
        }
    };

    /**
     * Seven rows of three integers, each returned whole by timingsFor. In stages 1, 3 and 6 the
     * third value is -1, where the other stages hold a number.
     */
    private static int[][] timings = {
            { 200, 2000, -1 },
            { 200, 3150, 6120 },
            { 200, 3150, -1 },
            { 200, 3150, 6000 },
            {100, 3100, 5200},
            {100, 3000, -1},
            {100, 3150, 9270}
    };

    /**
     * Six drawables, so guideImageId accepts positions 1 to 6.
     */
    private static int[] guideImageIds = {
            R.drawable.guide_illustrations_1,
            R.drawable.guide_illustrations_2,
            R.drawable.guide_illustrations_3,
            R.drawable.guide_illustrations_4,
            R.drawable.guide_illustrations_5,
            R.drawable.guide_illustrations_6
    };

    /**
     * Six drawables read by progressSmallId with a one-based stage from 1 to 6.
     */
    private static int[] progressSmallIds = {
            R.drawable.progress_small_6_1,
            R.drawable.progress_small_6_2,
            R.drawable.progress_small_6_3,
            R.drawable.progress_small_6_4,
            R.drawable.progress_small_6_5,
            R.drawable.progress_small_6_6
    };

    /**
     * Eight drawables; getProgressCount reports this length, and guideProgressId reads them with a
     * one-based index.
     */
    private static int[] guideProgressIds = {
            R.drawable.guide_progress_08_1,
            R.drawable.guide_progress_08_2,
            R.drawable.guide_progress_08_3,
            R.drawable.guide_progress_08_4,
            R.drawable.guide_progress_08_5,
            R.drawable.guide_progress_08_6,
            R.drawable.guide_progress_08_7,
            R.drawable.guide_progress_08_8
    };

    /**
     * Six string ids read by posTextId with positions 1 to 6.
     */
    private static int[] posTextIds = {
            R.string.tutorial_guid_pos_text_1,
            R.string.tutorial_guid_pos_text_2,
            R.string.tutorial_guid_pos_text_3,
            R.string.tutorial_guid_pos_text_4,
            R.string.tutorial_guid_pos_text_5,
            R.string.tutorial_guid_pos_text_6
    };

    /**
     * Eight title ids; since videoTitleId indexes directly, its valid stages are 0 to 7, and
     * videoTitleId(1) gives the wake-up title.
     */
    private static int[] videoTitleIds = {
            R.string.tutorial_video_title_pos,
            R.string.tutorial_video_title_wake_up,
            R.string.tutorial_video_title_sel,
            R.string.tutorial_video_title_nav,
            R.string.tutorial_video_title_mute,
            R.string.tutorial_video_title_pp_gesture,
            R.string.tutorial_video_title_wave_gesture,
            R.string.tutorial_video_title_vol_gesture
    };

    /**
     * Eight drawables read by tutorialImageId with positions 1 to 8.
     */
    private static int[] tutorialImageIds = {
            R.drawable.tut_positioning,
            R.drawable.tut_wake_up,
            R.drawable.tut_selection,
            R.drawable.tut_navigation,
            R.drawable.tut_mute,
            R.drawable.tut_play_pause,
            R.drawable.tut_wave,
            R.drawable.tut_volume
    };

    /**
     * Eight title ids read by guideTitleId with positions 1 to 8.
     */
    private static int[] guideTitleIds = {
            R.string.guide_title_1,
            R.string.guide_title_2,
            R.string.guide_title_3,
            R.string.guide_title_4,
            R.string.guide_title_5,
            R.string.guide_title_6,
            R.string.guide_title_7,
            R.string.guide_title_8
    };

    /**
     * Eight text ids read by guideTextId with positions 1 to 8, in step with guideTitleIds.
     */
    private static int[] guideTextIds = {
            R.string.guide_text_1,
            R.string.guide_text_2,
            R.string.guide_text_3,
            R.string.guide_text_4,
            R.string.guide_text_5,
            R.string.guide_text_6,
            R.string.guide_text_7,
            R.string.guide_text_8
    };

    /**
     * Eight string ids read by tutorialGuidId with positions 1 to 8.
     */
    private static int[] tutorialGuidIds = {
            R.string.tutorial_guid_positioning_singlecue,
            R.string.tutorial_guid_wake_up_gesture,
            R.string.tutorial_guid_selection,
            R.string.tutorial_guid_navigation,
            R.string.tutorial_guid_mute_gesture,
            R.string.tutorial_guid_play_pause_gesture,
            R.string.tutorial_guid_wave_gesture,
            R.string.tutorial_guid_volume_gesture
    };

    /**
     * Fixed GIF names such as this one need no stage or step number.
     */
    public static String loaderGifName() { return "tutorial_loader.gif"; }

    public static String positionRequest() { return "tutorial_positioning.gif"; }

    /**
     * Both numbers are one-based, so stage 8 or step 4 throws.
     */
    public static String videoFileName(int stage, int step) { return videoFileNames[stage-1][step-1]; }
    
    /**
     * With the current table, this is true only for stage 3.
     */
    public static boolean isFlagged(int stage) { return flaggedSteps[stage-1]; }

    public static String completedGifName() {
	    return "tutorial_completed.gif";
    }

    public static String eventName(int stage) { return eventNames[stage-1]; }

    public static String successVideoFileName(int stage, int step) { return successVideoFileNames[stage-1][step-1]; }

    public static int howToRawId(int stage) { return howToRawIds[stage-1]; }

    public static String sectionCompletedGifName() {
        return "tutorial_section_completed.gif";
    }

    /**
     * With the current tables, this returns true only for stage 3, step 2.
     */
    public static boolean isSuccessFlagged(int stage, int step) { return successFlags[stage-1][step-1]; }
    
    /**
     * Returns the length of guideProgressIds, currently 8, and not a stage count.
     */
    public static int getProgressCount() { return guideProgressIds.length; }

    public static int getDefaultCounter(int stage) { return defaultCounters[stage-1]; }

    /**
     * Takes position first and orientation second, while the table is indexed the other way round.
     */
    public static int videoRawId(int position, int orientation) { return videoRawIds[orientation-1][position-1]; }

    public static int guideImageId(int position) { return guideImageIds[position-1]; }

    public static int progressTextId(int stage, int step) { return progressTextIds[stage - 1][step - 1]; }

    public static int tutorialImageId(int position) { return tutorialImageIds[position-1]; }

    public static int videoTextId(int stage, int step) { return videoTextIds[stage - 1][step - 1]; }

    public static int progressSmallId(int stage) { return progressSmallIds[stage - 1]; }

    public static int guideProgressId(int stage) { return guideProgressIds[stage - 1]; }

    public static int posTextId(int position) { return posTextIds[position - 1]; }

    public static int guideTitleId(int position) { return guideTitleIds[position - 1]; }

    public static int guideTextId(int position) { return guideTextIds[position - 1]; }

    public static int tutorialGuidId(int position) { return tutorialGuidIds[position - 1]; }

    /**
     * Returns the stored row itself, so a caller that writes to it changes what later calls
     * return.
     */
    public static int[] timingsFor(int indx) { return timings[indx-1]; }
    // zero-based, unlike the other lookups
    public static int videoTitleId(int stage) { return videoTitleIds[stage]; }

}
