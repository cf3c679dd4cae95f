/*
 * Maps integer activity type codes to string ids, drawable and string resource ids, color slots
 * and icon names, and decides which activity types a given device set can offer. The mappings are
 * static methods that read only their arguments and the constant tables below. Each method falls
 * back in its own way on unknown input, so the fallbacks are noted per method.
 * getDeviceStatusInActivity pairs an activity with a device-type string and returns a
 * DeviceStatusInAct holding a DEVICE_STATUS_IN_ACT_* value and, for pick-one or one-or-more rules,
 * the group of interchangeable device types. getDisabledDefaultActivityListByDevices calls
 * getDefaultActivityListByDevices and returns the capability-gated types missing from its result,
 * so the two arrays never share a type.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

import com.vellavio.singlecue.R;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Numeric type codes 1 to 13 are the keys every type switch below uses, and the string ids and
 * resource lookups are derived from them. A new type needs a constant here plus a case in each
 * switch where it should not take the default branch.
 */
public class ActivityDefaultType {
    /**
     * String ids returned by getActivityTypeId, one per numeric ACTIVITY_TYPE_* code below; the
     * pairing between the two sets exists only in that switch.
     */
    public static final String ACTIVITY_TYPE_ID_WATCH_SMART_TV = "watch-tv";
    public static final String ACTIVITY_TYPE_ID_WATCH_CABLE = "watch-cable";
    public static final String ACTIVITY_TYPE_ID_LISTEN_RADIO = "listen-radio";
    public static final String ACTIVITY_TYPE_ID_PLAY_DISC = "play-disc";
    public static final String ACTIVITY_TYPE_ID_WATCH_APPLE_TV = "watch-apple-tv";
    public static final String ACTIVITY_TYPE_ID_PLAY_GAME = "play-game";
    public static final String ACTIVITY_TYPE_ID_PLAY_IPOD = "play-ipod";
    public static final String ACTIVITY_TYPE_ID_PLAY_MEDIA = "play-media";
    public static final String ACTIVITY_TYPE_ID_LIGHTING = "control-light";
    public static final String ACTIVITY_TYPE_ID_CLIMATE = "control-climate";
    public static final String ACTIVITY_TYPE_ID_CUSTOM = "custom";
    public static final String ACTIVITY_TYPE_ID_WATCH_CHANNELS = "watch-channels";
    public static final String ACTIVITY_TYPE_ID_WATCH_VOD = "watch-vod";

    /**
     * Numeric activity type codes, 1 to 13 with no gaps; they are the case labels of every type
     * switch in this class and the values held in the int arrays returned by
     * getDefaultActivityListByDevices and getDisabledDefaultActivityListByDevices.
     */
    public static final int ACTIVITY_TYPE_WATCH_SMART_TV = 1;
    public static final int ACTIVITY_TYPE_WATCH_CABLE = 2;

    public static final int ACTIVITY_TYPE_LISTEN_RADIO = 3;
    public static final int ACTIVITY_TYPE_PLAY_DISC = 4;
    public static final int ACTIVITY_TYPE_WATCH_APPLE_TV = 5;
    public static final int ACTIVITY_TYPE_PLAY_GAME = 6;
    public static final int ACTIVITY_TYPE_PLAY_IPOD = 7;
    public static final int ACTIVITY_TYPE_PLAY_MEDIA = 8;
    public static final int ACTIVITY_TYPE_LIGHTING = 9;
    public static final int ACTIVITY_TYPE_CLIMATE = 10;
    public static final int ACTIVITY_TYPE_CUSTOM = 11;
    public static final int ACTIVITY_TYPE_WATCH_CHANNELS = 12;
    public static final int ACTIVITY_TYPE_WATCH_VOD = 13;

    /**
     * Values written into DeviceStatusInAct.status by getDeviceStatusInActivity; the two ONLY_ONE
     * values and REQUIRED_ONE_OR_MORE always come with a device group filled in, while REQUIRED,
     * OPTIONAL and IRRELEVANT always leave the group null.
     */
    public static final int DEVICE_STATUS_IN_ACT_REQUIRED = 1;
    public static final int DEVICE_STATUS_IN_ACT_OPTIONAL = 2;
    public static final int DEVICE_STATUS_IN_ACT_IRRELEVANT = 3;
    public static final int DEVICE_STATUS_IN_ACT_REQUIRED_ONE_OR_MORE = 4;
    public static final int DEVICE_STATUS_IN_ACT_REQUIRED_ONLY_ONE = 5;
    public static final int DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE = 6;

    /**
     * Edit action codes accepted by getActivityEditActionString, 1 to 7 with no gaps.
     */
    public static final int ACTIVITY_EDIT_ACTION_NAME_COLOR = 1;
    public static final int ACTIVITY_EDIT_ACTION_DEVICES = 2;
    public static final int ACTIVITY_EDIT_ACTION_INPUTS = 3;
    public static final int ACTIVITY_EDIT_ACTION_FAVORITS_CHANNELS = 4;
    public static final int ACTIVITY_EDIT_ACTION_TUNER_PRESET = 5;
    public static final int ACTIVITY_EDIT_ACTION_LIGHT_RECIPES = 6;
    public static final int ACTIVITY_EDIT_ACTION_NAME_COLOR_ICON = 7;


    /**
     * First of three eight-entry drawable tables indexed by the same color number 0 to 7, which
     * getColorNumberByType produces and getColorCode also accepts; the tables must keep the same
     * length and order, or one color number points at images of different colors.
     */
    public static final int[] activity_color_small_icon = new int[] {
            R.drawable.s_color_01,
            R.drawable.s_color_02,
            R.drawable.s_color_03,
            R.drawable.s_color_04,
            R.drawable.s_color_05,
            R.drawable.s_color_06,
            R.drawable.s_color_07,
            R.drawable.s_color_08
    };

    /**
     * Same eight colors in the same order as activity_color_small_icon, in the size variant given
     * by the trailing note.
     */
    public static final int[] activity_color_big_default_icon = new int[] { // 20x20
            R.drawable.color_20_01,
            R.drawable.color_20_02,
            R.drawable.color_20_03,
            R.drawable.color_20_04,
            R.drawable.color_20_05,
            R.drawable.color_20_06,
            R.drawable.color_20_07,
            R.drawable.color_20_08
    };

    /**
     * Same eight colors again in the larger variant; index n here, in the two tables above and in
     * activity_color_code all describe one color.
     */
    public static final int[] activity_color_big_icon = new int[] { // 100x100
            R.drawable.color_100_01,
            R.drawable.color_100_02,
            R.drawable.color_100_03,
            R.drawable.color_100_04,
            R.drawable.color_100_05,
            R.drawable.color_100_06,
            R.drawable.color_100_07,
            R.drawable.color_100_08
    };

    /**
     * Icon names read by getIconName once it has turned an icon number into an index 0 to 7;
     * position-aligned with activity_icon, so "tv" at index 7 pairs with the activity_watch_cable
     * drawable there.
     */
    public static final String[] activity_icon_name = new String[] {
            "watch_channels_activity",
            "watch_vod_activity",
            "apple",
            "media_activity",
            "light",
            "climate",
            "custom_activity",
            "tv"
    };

    /**
     * Drawable ids indexed directly by getIconByNum; the trailing comma after the last entry adds
     * no element, so the array has eight entries, the same count as activity_icon_name.
     */
    public static final int[] activity_icon = new int[] {
            R.drawable.activity_watch_channels,
            R.drawable.activity_watch_vod,
            R.drawable.activity_watch_apple_tv,
            R.drawable.activity_play_media,
            R.drawable.activity_light,
            R.drawable.activity_climate,
            R.drawable.activity_custom,
            R.drawable.activity_watch_cable,
    };

    /**
     * Six-digit hex color strings without a leading '#', one per color number 0 to 7, returned
     * as-is by getColorCode.
     */
    public static final String[] activity_color_code ={
            "a100ff",
            "e40081",
            "e48600",
            "fd5420",
            "2980ff",
            "c40026",
            "80d035",
            "00d1c1",
    };

    /**
     * Plain array access with no clamping, unlike getIconName: colorNum must be 0 to 7, otherwise
     * Java throws ArrayIndexOutOfBoundsException.
     */
    public static String getColorCode(int colorNum) {
        return activity_color_code[colorNum];
    }

    public int getDefaultName(int index){
        return 0;
    }

    /**
     * Default color number for an activity type, used as an index into the color tables; every
     * result is 0 to 6, so it is always in range. WATCH_CABLE and WATCH_VOD share color 1, and
     * every type without a case, including WATCH_SMART_TV and WATCH_CHANNELS, falls to 0.
     */
    public static int getColorNumberByType(int type) {
        switch(type){
            case ACTIVITY_TYPE_CUSTOM:
                return 6;
            case ACTIVITY_TYPE_WATCH_CABLE:
                return 1;
            case ACTIVITY_TYPE_WATCH_VOD:
                return 1;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                return 2;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                return 3;
            case ACTIVITY_TYPE_LIGHTING:
                return 4;
            case ACTIVITY_TYPE_CLIMATE:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Direct index into activity_icon with no bounds check; only 0 to 7 are valid, and anything
     * else throws ArrayIndexOutOfBoundsException.
     */
    public static int getIconByNum(int num) {
        return activity_icon[num];
    }

    /**
     * Turns a drawable resource id back into an icon number by matching it against exact ids. Any
     * id not listed, including activity_custom and any unrelated drawable, yields 7. The climate
     * case matches activity_climate_selector, the id getIconByType returns for
     * ACTIVITY_TYPE_CLIMATE, so activity_climate as stored in activity_icon takes the default 7.
     */
    public static int getIconNumberByDrawable(int drawableNum) {

        switch(drawableNum) {
            case R.drawable.activity_watch_channels:
                return 1;
            case R.drawable.activity_watch_vod:
                return 2;
            case R.drawable.activity_watch_apple_tv:
                return 4;
            case R.drawable.activity_play_media:
                return 3;
            case R.drawable.activity_climate_selector:
                return 6;
            case R.drawable.activity_light:
                return 5;
            case R.drawable.activity_watch_cable:
                return 0;
            default:
                return 7;
        }
    }

    /**
     * Resolves an icon number to a name from activity_icon_name. -1 maps straight to
     * "custom_activity"; numbers below 1000 are first remapped by transformNumBackwordCompat; the
     * 1000 offset is then removed, and any index outside 0 to 7 takes the last name, "tv".
     * Examples: 1005 gives index 5, "climate"; 2 becomes 1001, index 1, "watch_vod_activity"; 1020
     * gives 20, out of range, so "tv".
     */
    public static String getIconName(int icon) {
        String name = "";
        // -1 has to be tested before the below-1000 branch, which would otherwise send it through
        // transformNumBackwordCompat, whose default gives 1000 and so index 0,
        // "watch_channels_activity".
        if (icon == -1) {
            name = activity_icon_name[6];
        } else {
            // Only values below 1000 are remapped, so a caller may pass either a small number or
            // an already offset one; 5 and 1004 both end at index 4, "light".
            if (icon < 1000) {
                icon = transformNumBackwordCompat(icon);
            }
            icon -= 1000;
            // Remapped values are always 1000 to 1007 and land inside the table, and caller values
            // of 1000 or more subtract to zero or above, so only caller values of 1008 or more
            // reach the fallback.
            if (icon < 0 || icon >= activity_icon_name.length) {
                name = activity_icon_name[activity_icon_name.length - 1];
            } else {
                name = activity_icon_name[icon];
            }
        }

        return name;
    }

    /**
     * Remaps a small icon number into the 1000-based range that getIconName reads. Results always
     * lie in 1000 to 1007. The mapping reorders positions: 2 gives 1001 and 4 gives 1002. Every
     * input without a case, such as 1, 8 or -3, keeps the starting 1000, which getIconName reads
     * as index 0.
     */
    public static int transformNumBackwordCompat(int inputValue) {
        int result = 1000;
        switch (inputValue) {
            case 0:
                result = 1007;
                break;
            case 2:
                result = 1001;
                break;
            case 3:
                result = 1003;
                break;
            case 4:
                result = 1002;
                break;
            case 5:
                result = 1004;
                break;
            case 6:
                result = 1005;
                break;
            case 7:
                result = 1006;
                break;
            default:
                //do nothing
        }
        return result;
    }

    /**
     * Drawable id for an activity type's default icon, covering all 13 types, unlike the
     * eight-entry activity_icon. An unknown code keeps the initial activity_watch_cable, the same
     * drawable WATCH_CABLE returns, so a bad code cannot be told apart from WATCH_CABLE here.
     */
    public static int getIconByType(int type) {
        int icon = R.drawable.activity_watch_cable;
        switch ( type ){
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                icon = R.drawable.activity_watch_smart_tv;
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                icon = R.drawable.activity_watch_cable;
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                icon = R.drawable.activity_listen_radio;
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                icon = R.drawable.activity_play_disk;
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                icon = R.drawable.activity_watch_apple_tv;
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                icon = R.drawable.activity_play_game;
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                icon = R.drawable.activity_play_ipod;
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                icon = R.drawable.activity_play_media;
                break;
            case ACTIVITY_TYPE_LIGHTING:
                icon = R.drawable.activity_light;
                break;
            case ACTIVITY_TYPE_CLIMATE:
                icon = R.drawable.activity_climate_selector;
                break;
            case ACTIVITY_TYPE_CUSTOM:
                icon = R.drawable.activity_custom;
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                icon = R.drawable.activity_watch_channels;
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                icon = R.drawable.activity_watch_vod;
                break;
            default:
                //do nothing
        }
        return icon;
    }

    /**
     * String resource id of the default title; unknown codes keep the WATCH_SMART_TV title, so the
     * result cannot be told apart from that of a real type 1.
     */
    public static int getTitleByType(int type) {
        int title = R.string.activities_default_watch_smart_tv_title;
        switch ( type ){
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                title = R.string.activities_default_watch_smart_tv_title;
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                title = R.string.activities_default_watch_cable_title;
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                title = R.string.activities_default_listen_radio_title;
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                title = R.string.activities_default_play_disk_title;
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                title = R.string.activities_default_watch_apple_tv_title;
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                title = R.string.activities_default_play_game_title;
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                title = R.string.activities_default_play_ipod_title;
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                title = R.string.activities_default_play_media_title;
                break;
            case ACTIVITY_TYPE_LIGHTING:
                title = R.string.activities_default_lighting_title;
                break;
            case ACTIVITY_TYPE_CLIMATE:
                title = R.string.activities_default_climate_title;
                break;
            case ACTIVITY_TYPE_CUSTOM:
                title = R.string.activities_default_custom_title;
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                title = R.string.activities_default_watch_channels_title;
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                title = R.string.activities_default_watch_vod_title;
                break;
            default:
                //do nothing
        }
        return title;
    }

    /**
     * First descriptive string per type. WATCH_SMART_TV, WATCH_CABLE, LISTEN_RADIO, PLAY_DISC,
     * PLAY_GAME and PLAY_IPOD map to a single *_text resource, which getText2ByType returns too.
     * The other seven types have separate *_text1 and *_text2 resources. Unknown codes fall back
     * to the smart TV text.
     */
    public static int getText1ByType(int type) {
        int text1 = R.string.activities_default_watch_smart_tv_text;
        switch ( type ){
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                text1 = R.string.activities_default_watch_smart_tv_text;
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                text1 = R.string.activities_default_watch_cable_text;
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                text1 = R.string.activities_default_listen_radio_text;
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                text1 = R.string.activities_default_play_disk_text;
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                text1 = R.string.activities_default_watch_apple_tv_text1;
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                text1 = R.string.activities_default_play_game_text;
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                text1 = R.string.activities_default_play_ipod_text;
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                text1 = R.string.activities_default_play_media_text1;
                break;
            case ACTIVITY_TYPE_LIGHTING:
                text1 = R.string.activities_default_lighting_text1;
                break;
            case ACTIVITY_TYPE_CLIMATE:
                text1 = R.string.activities_default_climate_text1;
                break;
            case ACTIVITY_TYPE_CUSTOM:
                text1 = R.string.activities_default_custom_text1;
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                text1 = R.string.activities_default_watch_channels_text1;
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                text1 = R.string.activities_default_watch_vod_text1;
                break;
            default:
                //do nothing
        }
        return text1;
    }

    /**
     * Mirror of getText1ByType using the *_text2 resources; for the six types with one shared
     * *_text resource, both methods return the same id, and unknown codes fall back to the same
     * smart TV text.
     */
    public static int getText2ByType(int type) {
        int text2 = R.string.activities_default_watch_smart_tv_text;
        switch ( type ){
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                text2 = R.string.activities_default_watch_smart_tv_text;
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                text2 = R.string.activities_default_watch_cable_text;
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                text2 = R.string.activities_default_listen_radio_text;
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                text2 = R.string.activities_default_play_disk_text;
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                text2 = R.string.activities_default_watch_apple_tv_text2;
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                text2 = R.string.activities_default_play_game_text;
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                text2 = R.string.activities_default_play_ipod_text;
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                text2 = R.string.activities_default_play_media_text2;
                break;
            case ACTIVITY_TYPE_LIGHTING:
                text2 = R.string.activities_default_lighting_text2;
                break;
            case ACTIVITY_TYPE_CLIMATE:
                text2 = R.string.activities_default_climate_text2;
                break;
            case ACTIVITY_TYPE_CUSTOM:
                text2 = R.string.activities_default_custom_text2;
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                text2 = R.string.activities_default_watch_channels_text2;
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                text2 = R.string.activities_default_watch_vod_text2;
                break;
            default:
                //do nothing
        }
        return text2;
    }

    /**
     * String id for a numeric type. Unlike the resource lookups there is no default branch, so an
     * unknown code returns the empty string set at the start, never null.
     */
    public static String getActivityTypeId(int type){
        String ret = "";
        switch ( type ){
           case ACTIVITY_TYPE_WATCH_SMART_TV:
                ret = ACTIVITY_TYPE_ID_WATCH_SMART_TV;
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                ret = ACTIVITY_TYPE_ID_WATCH_CABLE;
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                ret = ACTIVITY_TYPE_ID_LISTEN_RADIO;
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                ret = ACTIVITY_TYPE_ID_PLAY_DISC;
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                ret = ACTIVITY_TYPE_ID_WATCH_APPLE_TV;
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                ret = ACTIVITY_TYPE_ID_PLAY_GAME;
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                ret = ACTIVITY_TYPE_ID_PLAY_IPOD;
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                ret = ACTIVITY_TYPE_ID_PLAY_MEDIA;
                break;
            case ACTIVITY_TYPE_LIGHTING:
                ret = ACTIVITY_TYPE_ID_LIGHTING;
                break;
            case ACTIVITY_TYPE_CLIMATE:
                ret = ACTIVITY_TYPE_ID_CLIMATE;
                break;
            case ACTIVITY_TYPE_CUSTOM:
                ret = ACTIVITY_TYPE_ID_CUSTOM;
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                ret = ACTIVITY_TYPE_ID_WATCH_CHANNELS;
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                ret = ACTIVITY_TYPE_ID_WATCH_VOD;
                break;
        }
        return ret;
    }


    /**
     * Two-stage lookup per activity. The inner switch on deviceType assigns a local index (0, 1,
     * ...), and the second switch maps that index to a DEVICE_STATUS_IN_ACT_* value and, for group
     * rules, fills the device group. Indices are local to each activity case, so one number stands
     * for different device types in different cases. deviceType must not be null, because a Java
     * switch on a null String throws NullPointerException.
     */
    public static DeviceStatusInAct getDeviceStatusInActivity(int activity, String deviceType) {

        // -1 marks a device type that has no case in the activity's inner switch; no case assigns
        // it, so it always reaches the IRRELEVANT default of the second switch.
        int status = -1;
        DeviceStatusInAct ret = new DeviceStatusInAct();

        // Each outer case ends in break, so exactly one activity's rule table runs per call.
        switch (activity){
            case ACTIVITY_TYPE_WATCH_SMART_TV:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "amplifier":
                        status = 1;
                        break;
                    case "home-theater":
                        status = 2;
                        break;
                    case "soundbar-subwoofer":
                        status = 3;
                        break;
                    default:
                        //do nothing
                }

                // For WATCH_SMART_TV only the tv is required; the three audio types are optional,
                // and a projector has no case, so it comes out IRRELEVANT.
                switch (status){
                    case 0:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 1:
                    case 2:
                    case 3:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_WATCH_CABLE:

                switch (deviceType) {
                    case "cable-satellite":
                        status = 0;
                        break;
                    case "tv":
                        status = 1;
                        break;
                    case "projector":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                // For WATCH_CABLE, cable-satellite is required, tv and projector form a required
                // pick-one pair, and the three audio types are optional. Example: "projector" gets
                // index 2, status REQUIRED_ONLY_ONE and group [tv, projector], so
                // isDeviceTypeInGroup("tv") on that result is true.
                switch (status){
                    case 0:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 1:
                    case 2:
                        // The pair is added in a fixed order whichever member was asked about, so
                        // "tv" and "projector" return equal groups.
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_LISTEN_RADIO:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "projector":
                        status = 1;
                        break;
                    case "amplifier":
                        status = 2;
                        break;
                    case "home-theater":
                        status = 3;
                        break;
                    case "soundbar-subwoofer":
                        status = 4;
                        break;
                    default:
                        //do nothing
                }
                // LISTEN_RADIO has two separate optional pick-one pairs, tv/projector and
                // amplifier/home-theater, while soundbar-subwoofer stands alone as optional. Each
                // call fills only the group of the device asked about, so "amplifier" returns
                // [amplifier, home-theater] and never the display pair.
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 2:
                    case 3:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE;
                        ret.addDeviceToList("amplifier");
                        ret.addDeviceToList("home-theater");
                        break;
                    case 4:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_PLAY_DISC:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "projector":
                        status = 1;
                        break;
                    case "disc-player":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                // PLAY_DISC, WATCH_APPLE_TV and PLAY_MEDIA share this shape: the source device
                // (index 2) is required, tv/projector is an optional pick-one pair, and the audio
                // types are optional.
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 2:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_WATCH_APPLE_TV:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "projector":
                        status = 1;
                        break;
                    case "media-player":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 2:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_PLAY_GAME:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "projector":
                        status = 1;
                        break;
                    case "game-console":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                // Same layout as the PLAY_DISC case, except that the tv/projector pair is
                // REQUIRED_ONLY_ONE rather than optional.
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 2:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_PLAY_IPOD:

                switch (deviceType) {
                    case "amplifier":
                        status = 0;
                        break;
                    case "home-theater":
                        status = 1;
                        break;
                    case "soundbar-subwoofer":
                        status = 2;
                        break;
                    case "ipod-dock":
                        status = 3;
                        break;
                    default:
                        //do nothing
                }
                // All four listed types get the same result, a REQUIRED_ONE_OR_MORE group of all
                // four, so at least one of them is needed and none is required on its own.
                switch (status){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        // The group is built whole on every call, so its content does not depend
                        // on which of the four types was passed.
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONE_OR_MORE;
                        ret.addDeviceToList("amplifier");
                        ret.addDeviceToList("home-theater");
                        ret.addDeviceToList("soundbar-subwoofer");
                        ret.addDeviceToList("ipod-dock");
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_PLAY_MEDIA:

                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "projector":
                        status = 1;
                        break;
                    case "media-player":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL_ONLY_ONE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("projector");
                        break;
                    case 2:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_LIGHTING:

                switch (deviceType) {
                    case "light":
                        status = 0;
                        break;
                    default:
                        //do nothing
                }
                // Lighting and climate each require their single device type and treat every other
                // type as irrelevant.
                switch (status){
                    case 0:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_CLIMATE:

                switch (deviceType) {
                    case "climate":
                        status = 0;
                        break;
                    default:
                        //do nothing
                }
                switch (status){
                    case 0:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_CUSTOM:


                switch (deviceType) {
                    case "tv":
                        status = 0;
                        break;
                    case "cable-satellite":
                        status = 1;
                        break;
                    case "media-player":
                        status = 2;
                        break;
                    case "amplifier":
                        status = 3;
                        break;
                    case "home-theater":
                        status = 4;
                        break;
                    case "soundbar-subwoofer":
                        status = 5;
                        break;
                    default:
                        //do nothing
                }
                // All six listed types return the same REQUIRED_ONE_OR_MORE group; projector has
                // no case in this activity's inner switch and so comes out IRRELEVANT.
                switch (status){
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONE_OR_MORE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("amplifier");
                        ret.addDeviceToList("cable-satellite");
                        ret.addDeviceToList("media-player");
                        ret.addDeviceToList("amplifier");
                        ret.addDeviceToList("home-theater");
                        ret.addDeviceToList("soundbar-subwoofer");
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_WATCH_CHANNELS:

                // Here cable-satellite takes index 0 and tv index 1, the reverse of the other
                // cases; both indices lead to the same REQUIRED_ONE_OR_MORE group [tv,
                // cable-satellite], so the order changes nothing. The WATCH_VOD case below repeats
                // this case exactly.
                switch (deviceType) {
                    case "tv":
                        status = 1;
                        break;
                    case "cable-satellite":
                        status = 0;
                        break;
                    case "amplifier":
                        status = 2;
                        break;
                    case "home-theater":
                        status = 3;
                        break;
                    case "soundbar-subwoofer":
                        status = 4;
                        break;
                    default:
                        //do nothing
                }
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONE_OR_MORE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("cable-satellite");
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            case ACTIVITY_TYPE_WATCH_VOD:

                switch (deviceType) {
                    case "tv":
                        status = 1;
                        break;
                    case "cable-satellite":
                        status = 0;
                        break;
                    case "amplifier":
                        status = 2;
                        break;
                    case "home-theater":
                        status = 3;
                        break;
                    case "soundbar-subwoofer":
                        status = 4;
                        break;
                    default:
                        //do nothing
                }
                switch (status){
                    case 0:
                    case 1:
                        ret.status = DEVICE_STATUS_IN_ACT_REQUIRED_ONE_OR_MORE;
                        ret.addDeviceToList("tv");
                        ret.addDeviceToList("cable-satellite");
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ret.status = DEVICE_STATUS_IN_ACT_OPTIONAL;
                        break;
                    default:
                        ret.status = DEVICE_STATUS_IN_ACT_IRRELEVANT;
                        break;
                }
                break;

            // An activity code with no case leaves ret as constructed: status 0, which equals none
            // of the DEVICE_STATUS_IN_ACT_* constants, and a null group.
            default:
                //do nothing
        }

        return ret;
    }

    /**
     * Device types relevant to each activity, in display order, as a new mutable ArrayList per
     * call; an unknown code returns an empty list. WATCH_CHANNELS and WATCH_VOD share one case and
     * so one list. This table is kept apart from the cases in getDeviceStatusInActivity, so
     * editing one does not change the other.
     */
    public static List<String> getDeviceTypeListByDefaultActivity(int activityType) {

        List<String> ret = new ArrayList<>();

        switch (activityType) {
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                ret.add("tv");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                ret.add("tv");
                ret.add("projector");
                ret.add("cable-satellite");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                ret.add("tv");
                ret.add("projector");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                ret.add("tv");
                ret.add("projector");
                ret.add("disc-player");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                ret.add("tv");
                ret.add("projector");
                ret.add("media-player");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                ret.add("tv");
                ret.add("projector");
                ret.add("game-console");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                ret.add("ipod-dock");
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                ret.add("tv");
                ret.add("projector");
                ret.add("media-player");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                ret.add("amplifier");
                ret.add("ipod-dock");
                break;
            case ACTIVITY_TYPE_LIGHTING:
                ret.add("light");
                break;
            case ACTIVITY_TYPE_CLIMATE:
                ret.add("climate");
                break;
            case ACTIVITY_TYPE_CUSTOM:
                ret.add("tv");
                ret.add("projector");
                ret.add("cable-satellite");
                ret.add("media-player");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
            case ACTIVITY_TYPE_WATCH_VOD:
                ret.add("tv");
                ret.add("cable-satellite");
                ret.add("amplifier");
                ret.add("home-theater");
                ret.add("soundbar-subwoofer");
                break;
        }
        return ret;
    }

    /**
     * Builds the activity types the current device set supports, in the fixed order of the
     * if-chain below rather than sorted by code. devicesList must be non-null; capabilities may be
     * null, and then every capability flag is false, so channels, VOD, climate and custom are
     * never offered. Example: devices {tv} with the watch_channels_activity and custom_activity
     * capabilities gives [1, 12, 11]. Smart TV comes from the tv, channels from tv-or-cable and
     * custom from the audio/video check; the cable activity is left out because there is no
     * cable-satellite.
     */
    public static int[] getDefaultActivityListByDevices(SCDevices devicesList, Capabilities capabilities) {

        // The short-circuit && keeps hasCapa from being called on a null capabilities object. The
        // first flag is true when its capability is present, and a true value removes
        // WATCH_SMART_TV and WATCH_CABLE from both this list and the disabled list.
        boolean hasV1WatchActivities = capabilities != null && capabilities.hasCapa("no_v1_watch_activities");
        boolean hasCustomActivity = capabilities != null && capabilities.hasCapa("custom_activity");
        boolean hasWatchChannelsActivity = capabilities != null && capabilities.hasCapa("watch_channels_activity");
        boolean hasWatchVodActivity = capabilities != null && capabilities.hasCapa("watch_vod_activity");
        boolean hasNest = capabilities != null && capabilities.hasCapa("nest");

        List<Integer> ret = new ArrayList<>();

        boolean hasTV = devicesList.hasType("tv");
        boolean hasCableOrSattelite = devicesList.hasType("cable-satellite");
        boolean hasProjector = devicesList.hasType("projector");
        boolean hasAmp = devicesList.hasType("amplifier");
        boolean hasHomeTheater = devicesList.hasType("home-theater");

        // Any of six types counts as audio/video for the custom activity; projector, disc-player
        // and game-console are not among them, so a set of only a projector and a disc player gets
        // PLAY_DISC but not CUSTOM.
        boolean hasAudioVideo = devicesList.hasType("tv") || devicesList.hasType("cable-satellite") ||
                devicesList.hasType("media-player") ||
                devicesList.hasType("amplifier") ||
                devicesList.hasType("home-theater") || devicesList.hasType("soundbar-subwoofer");

        // Non-short-circuit | on booleans; both operands are already computed locals, so the
        // result equals that of ||.
        boolean hasTvOrProjector = hasTV | hasProjector;
        boolean hasTvorCableOrSattelite = hasTV | hasCableOrSattelite;

        if (!hasV1WatchActivities && devicesList.hasType("tv")) {
            ret.add(ACTIVITY_TYPE_WATCH_SMART_TV);
        }
        // WATCH_CABLE needs a cable-satellite device plus a display, tv or projector; a
        // cable-satellite device alone yields only the channels and VOD activities, and those only
        // with their capabilities.
        if (!hasV1WatchActivities && ( hasTvOrProjector && devicesList.hasType("cable-satellite") ) ) {
            ret.add(ACTIVITY_TYPE_WATCH_CABLE);
        }
        // Channels and VOD need their capability plus either a tv or a cable-satellite device;
        // unlike WATCH_CABLE, one of the two is enough.
        if (hasWatchChannelsActivity && hasTvorCableOrSattelite) {
            ret.add(ACTIVITY_TYPE_WATCH_CHANNELS);
        }
        if (hasWatchVodActivity && hasTvorCableOrSattelite) {
            ret.add(ACTIVITY_TYPE_WATCH_VOD);
        }
        // if device is AppleTV. It is activity peculiarity for such device.
        if (devicesList.hasType("media-player") && devicesList.hasAppleTV()) {
            // Requires both a media-player type entry and a true hasAppleTV() on the device list;
            // PLAY_MEDIA is decided separately below, so both activities can be added for one
            // device set.
            ret.add(ACTIVITY_TYPE_WATCH_APPLE_TV);
        }
        // on constant basis activity Play Media is added to the list of activities if a device of type Media Player added except AppleTv
        // UI LOGIC NOTE:
        // - AppleTv and Media Player are different activities
        // - Activity Play Media may appear in 2 cases:
        //          1. There is no AppleTv device in a list. Only Generic Media Players.
        //          2. There are both AppleTv and Generic Media Players in the list
        if (devicesList.hasMPAndNotAppleTV()) {
            ret.add(ACTIVITY_TYPE_PLAY_MEDIA);
        }
        // Lighting depends on the device set only; no capability is consulted.
        if (devicesList.hasType("light")) {
            ret.add(ACTIVITY_TYPE_LIGHTING);
        }
        // activity Climate is added to the list of activities
        // if nest is supported and a device of type climate added
        if (hasNest && devicesList.hasType("climate")) {
            ret.add(ACTIVITY_TYPE_CLIMATE);
        }

        // CUSTOM needs its capability and any type from the audio/video check; a device set with
        // no display, such as a lone amplifier, qualifies.
        if (hasCustomActivity && hasAudioVideo) {
            ret.add(ACTIVITY_TYPE_CUSTOM);
        }

        // PLAY_DISC is appended last, after CUSTOM, so positions in the returned array do not
        // follow numeric code order.
        if (hasTvOrProjector && devicesList.hasType("disc-player")) {
            ret.add(ACTIVITY_TYPE_PLAY_DISC);
        }

        // Guava's Ints.toArray unboxes the list into a new int[]; no matching activity gives an
        // empty array rather than null.
        return Ints.toArray(ret);
    }

    /**
     * Returns activity types allowed by the capabilities but absent from the default list for this
     * device set; each candidate is checked against that list, so no type appears in both arrays.
     * Only the nine types checked below can appear, never PLAY_DISC, PLAY_GAME, LISTEN_RADIO or
     * PLAY_IPOD. Example: devices {tv} with null capabilities: the default list is [1], so this
     * returns [2, 5, 8, 9], with channels, VOD, climate and custom left out for lack of
     * capabilities.
     */
    public static int[] getDisabledDefaultActivityListByDevices(SCDevices devicesList, Capabilities capabilities) {
        // The same five flags as in getDefaultActivityListByDevices, computed again from the same
        // capabilities, so both methods apply the same gates.
        boolean hasV1WatchActivities = capabilities != null && capabilities.hasCapa("no_v1_watch_activities");
        boolean hasCustomActivity = capabilities != null && capabilities.hasCapa("custom_activity");
        boolean hasWatchChannelsActivity = capabilities != null && capabilities.hasCapa("watch_channels_activity");
        boolean hasWatchVodActivity = capabilities != null && capabilities.hasCapa("watch_vod_activity");

        boolean hasNest = capabilities != null && capabilities.hasCapa("nest");

        List<Integer> ret = new ArrayList<>();
        // Each ArrayUtils.contains below is a linear scan of this array, which holds at most ten
        // codes.
        int[] defaultActivityList = getDefaultActivityListByDevices(devicesList, capabilities);

        // With the capability present, neither WATCH_SMART_TV nor WATCH_CABLE appears in either
        // list.
        if (!hasV1WatchActivities) {
            if (!ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_WATCH_SMART_TV)) {
                ret.add(ACTIVITY_TYPE_WATCH_SMART_TV);
            }
            if (!ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_WATCH_CABLE)) {
                ret.add(ACTIVITY_TYPE_WATCH_CABLE);
            }
        }
        // In cases we have related capa enabled, the activity can be absent in default list.
        // That's because device has not added. When user adds device the activity
        // will move from disable list to enable.
        if (hasWatchChannelsActivity && !ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_WATCH_CHANNELS)) {
            ret.add(ACTIVITY_TYPE_WATCH_CHANNELS);
        }
        if (hasWatchVodActivity && !ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_WATCH_VOD)) {
            ret.add(ACTIVITY_TYPE_WATCH_VOD);
        }

        // WATCH_APPLE_TV, PLAY_MEDIA and LIGHTING have no capability gate, so they are listed here
        // whenever the device set did not produce them.
        if (!ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_WATCH_APPLE_TV)) {
            ret.add(ACTIVITY_TYPE_WATCH_APPLE_TV);
        }

        if (!ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_PLAY_MEDIA)) {
            ret.add(ACTIVITY_TYPE_PLAY_MEDIA);
        }

        if (!ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_LIGHTING)) {
            ret.add(ACTIVITY_TYPE_LIGHTING);
        }

        // Climate is gated by hasNest in both lists, so without that capability it is neither
        // offered nor listed as disabled.
        if (hasNest && !ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_CLIMATE)) {
            ret.add(ACTIVITY_TYPE_CLIMATE);
        }

        // CUSTOM lands here only when its capability is present and the device set failed the
        // audio/video check in the default computation.
        if (hasCustomActivity && !ArrayUtils.contains(defaultActivityList, ACTIVITY_TYPE_CUSTOM)) {
            ret.add(ACTIVITY_TYPE_CUSTOM);
        }

        return Ints.toArray(ret);
    }

    /**
     * Every other code returns false, including WATCH_CHANNELS, which shares its device rules with
     * WATCH_VOD in getDeviceStatusInActivity.
     */
    public static boolean isPlayPauseActivity(int activityType) {
        return activityType == ACTIVITY_TYPE_CUSTOM ||
               activityType == ACTIVITY_TYPE_WATCH_VOD ||
               activityType == ACTIVITY_TYPE_WATCH_APPLE_TV ||
               activityType == ACTIVITY_TYPE_PLAY_MEDIA;
    }

    /**
     * String resource for an edit action code, or -1 for a code with no case, which is not a valid
     * Android resource id, so callers must test for it before a resource lookup. FAVORITS_CHANNELS
     * and TUNER_PRESET resolve to the same string.
     */
    public static int getActivityEditActionString(int activityEditAction) {
        int ret = -1;
        switch(activityEditAction){
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_NAME_COLOR:
                ret = R.string.activities_edit_action_name_color;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_NAME_COLOR_ICON:
                ret = R.string.activities_edit_action_name_icon_color;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_DEVICES:
                ret = R.string.activities_edit_action_devices;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_INPUTS:
                ret = R.string.activities_edit_action_inputs;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_FAVORITS_CHANNELS:
                ret = R.string.activities_edit_action_favs;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_TUNER_PRESET:
                ret = R.string.activities_edit_action_favs;
                break;
            case ActivityDefaultType.ACTIVITY_EDIT_ACTION_LIGHT_RECIPES:
                ret = R.string.activities_edit_action_light_recipes;
                break;
        }
        return ret;
    }

    /**
     * Six activity types allow a channel device; WATCH_VOD, PLAY_MEDIA and all remaining codes
     * return false.
     */
    public static boolean canDefineChannelDevice(int activityType) {
        return activityType == ACTIVITY_TYPE_WATCH_SMART_TV ||
                activityType == ACTIVITY_TYPE_WATCH_CABLE ||
                activityType == ACTIVITY_TYPE_LISTEN_RADIO ||
                activityType == ACTIVITY_TYPE_CUSTOM ||
                activityType == ACTIVITY_TYPE_WATCH_CHANNELS ||
                activityType == ACTIVITY_TYPE_PLAY_GAME;
    }

    /**
     * Resolves the message through context.getString, so context must be non-null; an unknown type
     * falls back to the smart TV message, the same fallback that getTitleByType uses for titles.
     */
    public static String getMissingDeviceMessageByType(Context context, int type) {
        String msg;
        switch (type){
            case ACTIVITY_TYPE_WATCH_SMART_TV:
                msg = context.getString(R.string.act_missing_device_smart_tv);
                break;
            case ACTIVITY_TYPE_WATCH_CABLE:
                msg = context.getString(R.string.act_missing_device_watch_cable);
                break;
            case ACTIVITY_TYPE_LISTEN_RADIO:
                msg = context.getString(R.string.act_missing_device_listen_radio);
                break;
            case ACTIVITY_TYPE_PLAY_DISC:
                msg = context.getString(R.string.act_missing_device_play_disc);
                break;
            case ACTIVITY_TYPE_WATCH_APPLE_TV:
                msg = context.getString(R.string.act_missing_device_watch_apple_tv);
                break;
            case ACTIVITY_TYPE_PLAY_GAME:
                msg = context.getString(R.string.act_missing_device_game_consol);
                break;
            case ACTIVITY_TYPE_PLAY_IPOD:
                msg = context.getString(R.string.act_missing_device_play_dock);
                break;
            case ACTIVITY_TYPE_PLAY_MEDIA:
                msg = context.getString(R.string.act_missing_device_play_media);
                break;
            case ACTIVITY_TYPE_LIGHTING:
                msg = context.getString(R.string.act_missing_device_lighting);
                break;
            case ACTIVITY_TYPE_CLIMATE:
                msg = context.getString(R.string.act_missing_device_climate);
                break;
            case ACTIVITY_TYPE_CUSTOM:
                msg = context.getString(R.string.act_missing_device_custom);
                break;
            case ACTIVITY_TYPE_WATCH_CHANNELS:
                msg = context.getString(R.string.act_missing_device_watch_channels);
                break;
            case ACTIVITY_TYPE_WATCH_VOD:
                msg = context.getString(R.string.act_missing_device_watch_vod);
                break;
            default:
                msg = context.getString(R.string.act_missing_device_smart_tv);
        }
        return msg;
    }

    /**
     * Result of getDeviceStatusInActivity. The outer class writes status directly through package
     * access, and deviceGroup stays null until addDeviceToList is first called, so a null group
     * means the status carries no group.
     */
    public static class DeviceStatusInAct {
        /**
         * One of the DEVICE_STATUS_IN_ACT_* values once set by getDeviceStatusInActivity, or the
         * int default 0 when the activity code matched no case.
         */
        int status;
        /**
         * Types that are interchangeable under the status rule; created lazily and read only
         * through isDeviceTypeInGroup.
         */
        List<String> deviceGroup = null;

        /**
         * Appends without checking for duplicates; the backing list is created on the first call.
         */
        public void addDeviceToList (String deviceType) {

            if (deviceGroup == null) {
                deviceGroup = new ArrayList<>();
            }

            deviceGroup.add(deviceType);
        }

        public int getStatus() {
            return status;
        }

        /**
         * Linear search with String.equals; returns false when no group was ever created, and for
         * a null argument, since equals(null) is false.
         */
        public boolean isDeviceTypeInGroup(String type) {

            if (deviceGroup != null) {
                Iterator<String> it = deviceGroup.iterator();
                while (it.hasNext()) {
                    String nextType = it.next();
                    if (nextType.equals(type)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
