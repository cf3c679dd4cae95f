/*
 * Maps a fixed set of seven remote function keys to drawable icons, drawable images and display
 * strings, and picks which key to try at each pass for a given device type. The constructor joins
 * three parallel arrays of names, icons and images by index into two hash maps, which getIcon and
 * getImage then read. getFunction reads one of six per-type priority arrays. A caller steps pass
 * upward from 0 and feeds the returned name into the string, icon and image lookups.
 */
package com.vellavio.singlecue.model;

import com.vellavio.singlecue.R;

import java.util.HashMap;

public class DevicesReverseLookupHelper {

    static final String FUNC_POWER_TOGGLE = "power_toggle";
    static final String FUNC_CHANNEL_UP = "channel_up";
    static final String FUNC_VOL_UP = "volume_up";
    static final String FUNC_MUTE = "mute_toggle";
    static final String FUNC_DIG_1 = "digit_1";
    static final String FUNC_ARROW_UP = "arrow_up";
    static final String FUNC_YELLOW = "function_yellow";

    /**
     * Master list of function names. Index i here pairs with index i of the icon and image arrays,
     * so all three must keep the same length and order.
     */
    public static final String[] REV_LOOKUP_FUNCTION_MANE = new String[]{FUNC_POWER_TOGGLE, FUNC_CHANNEL_UP, FUNC_VOL_UP, FUNC_MUTE,
                                                                         FUNC_DIG_1, FUNC_ARROW_UP, FUNC_YELLOW};

    public static final int[] REV_LOOKUP_FUNCTION_ICON = new int[]{R.drawable.ctrl_power, R.drawable.ctrl_ch_up, R.drawable.ctrl_vol_up,
                                                                   R.drawable.ctrl_mute, R.drawable.ctrl_1, R.drawable.ctrl_dpad_up,
                                                                   R.drawable.ctrl_yellow};

    public static final int[] REV_LOOKUP_FUNCTION_IMAGE = new int[]{R.drawable.rev_look_power, R.drawable.rev_look_ch_up, R.drawable.rev_look_vol_up,
                                                                    R.drawable.rev_look_mute, R.drawable.rev_look_dig_1, R.drawable.rev_look_dpad_up,
                                                                    R.drawable.rev_look_yellow};

    /**
     * Each priority array holds five of the seven names in the order they are offered for one
     * device type; the TV list, for example, leaves out channel_up and function_yellow.
     */
    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_TV = new String[]{FUNC_POWER_TOGGLE, FUNC_VOL_UP, FUNC_MUTE, FUNC_ARROW_UP,
                                                                                FUNC_DIG_1};

    /**
     * The only priority list that includes channel_up and function_yellow, and the only one
     * without volume_up or mute_toggle.
     */
    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_CABLE = new String[]{FUNC_POWER_TOGGLE, FUNC_CHANNEL_UP, FUNC_DIG_1,
                                                                                   FUNC_YELLOW, FUNC_ARROW_UP};

    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_MEDIA = new String[]{FUNC_ARROW_UP, FUNC_POWER_TOGGLE, FUNC_MUTE, FUNC_VOL_UP,
                                                                                   FUNC_DIG_1};

    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_AMP = new String[]{FUNC_VOL_UP, FUNC_MUTE, FUNC_POWER_TOGGLE, FUNC_ARROW_UP,
                                                                                 FUNC_DIG_1};

    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_HOME = new String[]{FUNC_VOL_UP, FUNC_POWER_TOGGLE, FUNC_MUTE, FUNC_DIG_1,
                                                                                  FUNC_ARROW_UP};

    /**
     * Same order as the amplifier list.
     */
    public static final String[] REV_LOOKUP_FUNCTION_PRIORITY_SOUNDBAR = new String[]{FUNC_VOL_UP, FUNC_MUTE, FUNC_POWER_TOGGLE, FUNC_ARROW_UP,
                                                                                      FUNC_DIG_1};

    /**
     * Name-to-drawable maps, built once per instance from the parallel arrays.
     */
    private HashMap<String, Integer> mIconeHash;
    private HashMap<String, Integer> mImageHash;

    public DevicesReverseLookupHelper() {
        mIconeHash = new HashMap<>();
        mImageHash = new HashMap<>();
        // Reads the icon and image arrays at the name array's index, so a name array longer than
        // either of them would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < REV_LOOKUP_FUNCTION_MANE.length; i++) {
            mIconeHash.put(REV_LOOKUP_FUNCTION_MANE[i], REV_LOOKUP_FUNCTION_ICON[i]);
            mImageHash.put(REV_LOOKUP_FUNCTION_MANE[i], REV_LOOKUP_FUNCTION_IMAGE[i]);
        }
    }

    /**
     * Returns the name at index pass of the priority array chosen by the device type id. Every
     * list has five entries, so pass must be 0 to 4, and an id matching none of the six cases
     * returns null. For example, pass 1 on a media-player yields power_toggle.
     */
    public String getFunction(int pass, DeviceType deviceType) {
        String func = null;
        switch (deviceType.getId()) {
            case "tv":
                func = REV_LOOKUP_FUNCTION_PRIORITY_TV[pass];
                break;
            case "cable-satellite":
                func = REV_LOOKUP_FUNCTION_PRIORITY_CABLE[pass];
                break;
            case "media-player":
                func = REV_LOOKUP_FUNCTION_PRIORITY_MEDIA[pass];
                break;
            case "amplifier":
                func = REV_LOOKUP_FUNCTION_PRIORITY_AMP[pass];
                break;
            case "home-theater":
                func = REV_LOOKUP_FUNCTION_PRIORITY_HOME[pass];
                break;
            case "soundbar-subwoofer":
                func = REV_LOOKUP_FUNCTION_PRIORITY_SOUNDBAR[pass];
                break;
        }
        return func;
    }

    /**
     * Resolves a function name to its string resource id, or 0 for any name outside the seven
     * constants; a null name throws NullPointerException, since switching on a String dereferences
     * it.
     */
    public int getFunctionDisplayString(String func) {
        switch (func) {
            case FUNC_POWER_TOGGLE:
                return R.string.reverse_lookup_func_power_toggle;
            case FUNC_CHANNEL_UP:
                return R.string.reverse_lookup_func_channel_up;
            case FUNC_VOL_UP:
                return R.string.reverse_lookup_func_volume_up;
            case FUNC_MUTE:
                return R.string.reverse_lookup_func_mute_toggle;
            case FUNC_DIG_1:
                return R.string.reverse_lookup_func_digit_1;
            case FUNC_ARROW_UP:
                return R.string.reverse_lookup_func_arrow_up;
            case FUNC_YELLOW:
                return R.string.reverse_lookup_func_yellow;
            default:
                return 0;
        }
    }

    /**
     * The name must be one of the seven in the master list, because the stored Integer is unboxed
     * to int and a missing key would throw NullPointerException instead of returning 0.
     */
    public int getIcon(String funcMane) {
        return mIconeHash.get(funcMane);
    }

    /**
     * Same contract as getIcon, reading the image map instead.
     */
    public int getImage(String funcMane) {
        return mImageHash.get(funcMane);
    }
}
