/*
 * Wraps a device type id string and maps it to capabilities, per-feature rank numbers, and Android
 * drawable and string resource ids, using chains of exact string comparisons against the public
 * constants. Each getter starts from the tv value and overwrites it on the first matching id, so
 * an id matching no constant gets the tv rank, icon and names. The boolean checks instead return
 * false for such an id, except isMediaDevice, which returns true. Every instance method other than
 * getId calls id.equals, so the id must be non-null. A static helper separately maps device edit
 * action indexes to their label string resources.
 */
package com.vellavio.singlecue.model;

import com.vellavio.singlecue.R;

public class DeviceType
{
    /**
     * The string constants are the id values that every method compares against with
     * case-sensitive equals, for example "tv" or "cable-satellite"; thirteen of them name device
     * types.
     */
    public static final String DEVICE_TYPES_AMPLIFIER = "amplifier";
    public static final String DEVICE_TYPES_BRAND_APPLE = "Apple";
    public static final String DEVICE_TYPES_CABLE_SATELLITE = "cable-satellite";
    /**
     * getChannelPriority returns these channel ranks: cable-satellite 1, game-console 2 and tv 3.
     * Every other type gets 1000, so only these three have small, distinct values.
     */
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_AMPLIFIER = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_CABLE_SATELLITE = 1;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_CLIMATE = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_DISC_PLAYER = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_GAME_CONSOLE = 2;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_HOME_THEATERR = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_IPOD_DOCK = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_LIGHT = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_MEDIA_PLAYER = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_PROJECTOR = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_SOUNDBAR_SUBWOOFER = 1000;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_TV = 3;
    public static final int DEVICE_TYPES_CHANNEL_PRIORITY_VIRTUAL_ASSISTANT = 1000;
    public static final String DEVICE_TYPES_CLIMATE = "climate";
    public static final String DEVICE_TYPES_DISC_PLAYER = "disc-player";
    /**
     * getDisplayPriority returns these display ranks. They run from tv at 1 and projector at 2 up
     * to 12, and climate and virtual-assistant share 12.
     */
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_AMPLIFIER = 7;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_CABLE_SATELLITE = 3;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_CLIMATE = 12;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_DISC_PLAYER = 4;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_GAME_CONSOLE = 6;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_HOME_THEATERR = 8;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_IPOD_DOCK = 10;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_LIGHT = 11;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_MEDIA_PLAYER = 5;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_PROJECTOR = 2;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_SOUNDBAR_SUBWOOFER = 9;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_TV = 1;
    public static final int DEVICE_TYPES_DISPLAY_PRIORITY_VIRTUAL_ASSISTANT = 12;
    public static final String DEVICE_TYPES_GAME_CONSOLE = "game-console";
    public static final String DEVICE_TYPES_HOME_THEATER = "home-theater";
    public static final String DEVICE_TYPES_IPOD_DOCK = "ipod-dock";
    public static final String DEVICE_TYPES_LIGHT = "light";
    public static final String DEVICE_TYPES_MEDIA_PLAYER = "media-player";
    public static final String DEVICE_TYPES_MODEL_APPLE_TV = "Apple TV";
    /**
     * getPlayPausePriority returns these play/pause ranks: media-player 1, cable-satellite and
     * game-console both 2, tv 3, amplifier 4, home-theater 5 and soundbar-subwoofer 6. The
     * remaining six types get 1000.
     */
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_AMPLIFIER = 4;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_CABLE_SATELLITE = 2;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_CLIMATE = 1000;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_DISC_PLAYER = 1000;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_GAME_CONSOLE = 2;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_HOME_THEATERR = 5;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_IPOD_DOCK = 1000;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_LIGHT = 1000;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_MEDIA_PLAYER = 1;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_PROJECTOR = 1000;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_SOUNDBAR_SUBWOOFER = 6;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_TV = 3;
    public static final int DEVICE_TYPES_PLAY_PAUSE_PRIORITY_VIRTUAL_ASSISTANT = 1000;
    public static final String DEVICE_TYPES_PROJECTOR = "projector";
    public static final String DEVICE_TYPES_SOUNDBAR_SUBWOOFER = "soundbar-subwoofer";
    public static final String DEVICE_TYPES_TV = "tv";
    public static final String DEVICE_TYPES_VIRTUAL_ASSISTANT = "virtual-assistant";
    /**
     * getVolumePriority returns these volume ranks: soundbar-subwoofer 1, amplifier 2,
     * home-theater 3, ipod-dock 4, tv 5, then projector, cable-satellite, disc-player,
     * media-player and game-console from 6 to 10. Light, climate and virtual-assistant share 11.
     */
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_AMPLIFIER = 2;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_CABLE_SATELLITE = 7;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_CLIMATE = 11;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_DISC_PLAYER = 8;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_GAME_CONSOLE = 10;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_HOME_THEATERR = 3;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_IPOD_DOCK = 4;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_LIGHT = 11;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_MEDIA_PLAYER = 9;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_PROJECTOR = 6;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_SOUNDBAR_SUBWOOFER = 1;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_TV = 5;
    public static final int DEVICE_TYPES_VOLUME_PRIORITY_VIRTUAL_ASSISTANT = 11;
    /**
     * Device edit action indexes, numbered 0 to 6 with no gaps. getDeviceEditActionString turns
     * each one into the string resource id of its label.
     */
    public static final int DEVICE_EDIT_DEVICE_NAME = 0;
    public static final int DEVICE_EDIT_POWER_SETTINGS = 1;
    public static final int DEVICE_EDIT_ADVANCED = 2;
    public static final int DEVICE_EDIT_DVR_SETTINGS = 3;
    public static final int DEVICE_EDIT_CONFIRM_CHANNEL = 4;
    public static final int DEVICE_EDIT_IR_CODES = 5;
    public static final int DEVICE_EDIT_WHAT_CAN_DO = 6;
    /**
     * Set once in the constructor and changed by no method. It is compared exactly, so an id that
     * differs only in case, such as "TV", matches no constant.
     */
    private String id;

    /**
     * Returns the label string resource id for an edit action index. For example, index 5 gives
     * the IR codes label, and index 7 or any negative index gives -1.
     */
    public static int getDeviceEditActionString(int index)
    {
        // Remains -1 when no case matches, because the switch has no default branch; callers get
        // -1 instead of a resource id.
        int res = -1;
        switch (index)
        {
            case DEVICE_EDIT_DEVICE_NAME:
                res = R.string.devices_edit_action_name;
                break;
            case DEVICE_EDIT_POWER_SETTINGS:
                res = R.string.devices_edit_action_power;
                break;
            case DEVICE_EDIT_ADVANCED:
                res = R.string.devices_edit_action_advanced;
                break;
            case DEVICE_EDIT_DVR_SETTINGS:
                res = R.string.devices_edit_action_dvr;
                break;
            case DEVICE_EDIT_CONFIRM_CHANNEL:
                res = R.string.devices_edit_action_confirm_channel;
                break;
            case DEVICE_EDIT_IR_CODES:
                res = R.string.devices_edit_action_ir_codes;
                break;
            case DEVICE_EDIT_WHAT_CAN_DO:
                res = R.string.devices_edit_action_what_can_do;
                break;
        }
        return res;
    }

    /**
     * The id is stored without any check. A null id makes every later id.equals call throw a
     * NullPointerException.
     */
    public DeviceType(String id)
    {
        this.id = id;
    }

    /**
     * True only for tv, cable-satellite and game-console, the same three types that have small
     * channel ranks; an unknown id returns false.
     */
    public boolean canBeChannelDevice()
    {
        return id.equals(DEVICE_TYPES_TV) || id.equals(DEVICE_TYPES_CABLE_SATELLITE) || id.equals(DEVICE_TYPES_GAME_CONSOLE);
    }

    /**
     * Only tv and projector qualify, and they hold the two lowest display ranks, 1 and 2.
     */
    public boolean canBeDisplayDevice()
    {
        return id.equals(DEVICE_TYPES_TV) || id.equals(DEVICE_TYPES_PROJECTOR);
    }

    /**
     * Seven types qualify. Disc-player, media-player, game-console, light, climate,
     * virtual-assistant and any unknown id return false.
     */
    public boolean canBeVolumeDevice()
    {
        return id.equals(DEVICE_TYPES_TV) || id.equals(DEVICE_TYPES_CABLE_SATELLITE) || id.equals(DEVICE_TYPES_PROJECTOR) || id.equals(DEVICE_TYPES_AMPLIFIER)
                || id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER) || id.equals(DEVICE_TYPES_IPOD_DOCK) || id.equals(DEVICE_TYPES_HOME_THEATER);
    }

    /**
     * The same set as canBeVolumeDevice minus cable-satellite: tv, projector, amplifier,
     * home-theater, ipod-dock and soundbar-subwoofer.
     */
    public boolean canHaveInputSource()
    {
        return id.equals(DEVICE_TYPES_TV) || id.equals(DEVICE_TYPES_PROJECTOR) || id.equals(DEVICE_TYPES_AMPLIFIER) || id.equals(DEVICE_TYPES_HOME_THEATER)
                || id.equals(DEVICE_TYPES_IPOD_DOCK) || id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER);
    }

    /**
     * Starts from the tv rank, so an id matching none of the thirteen types returns 3. For
     * example, "cable-satellite" returns 1, "game-console" returns 2 and "light" returns 1000.
     */
    public int getChannelPriority()
    {
        int priority = DEVICE_TYPES_CHANNEL_PRIORITY_TV;
        // Every getter below tests the ids in this same fixed order. The constants are distinct,
        // so at most one branch can match and the order never changes the result.
        if (id.equals(DEVICE_TYPES_TV))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_TV;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_PROJECTOR;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_CABLE_SATELLITE;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_AMPLIFIER;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_DISC_PLAYER;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_MEDIA_PLAYER;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_HOME_THEATERR;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_GAME_CONSOLE;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_IPOD_DOCK;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_SOUNDBAR_SUBWOOFER;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_LIGHT;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_CLIMATE;
        } else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            priority = DEVICE_TYPES_CHANNEL_PRIORITY_VIRTUAL_ASSISTANT;
        }
        return priority;
    }

    /**
     * Follows the same default rule: an unknown id ranks 1, like tv. "projector" returns 2, and
     * both "climate" and "virtual-assistant" return 12, so these two tie.
     */
    public int getDisplayPriority()
    {
        int priority = DEVICE_TYPES_DISPLAY_PRIORITY_TV;
        if (id.equals(DEVICE_TYPES_TV))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_TV;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_PROJECTOR;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_CABLE_SATELLITE;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_AMPLIFIER;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_DISC_PLAYER;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_MEDIA_PLAYER;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_HOME_THEATERR;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_GAME_CONSOLE;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_IPOD_DOCK;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_SOUNDBAR_SUBWOOFER;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_LIGHT;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_CLIMATE;
        } else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            priority = DEVICE_TYPES_DISPLAY_PRIORITY_VIRTUAL_ASSISTANT;
        }
        return priority;
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * An unknown id falls back to the tv value of 3. Cable-satellite and game-console both return
     * 2, so this value alone cannot separate them.
     */
    public int getPlayPausePriority()
    {
        int priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_TV;
        if (id.equals(DEVICE_TYPES_TV))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_TV;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_PROJECTOR;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_CABLE_SATELLITE;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_AMPLIFIER;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_DISC_PLAYER;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_MEDIA_PLAYER;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_HOME_THEATERR;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_GAME_CONSOLE;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_IPOD_DOCK;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_SOUNDBAR_SUBWOOFER;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_LIGHT;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_CLIMATE;
        } else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            priority = DEVICE_TYPES_PLAY_PAUSE_PRIORITY_VIRTUAL_ASSISTANT;
        }
        return priority;
    }

    /**
     * Returns the drawable resource id of the type's icon selector. An unknown id gets the tv
     * selector from the initial value.
     */
    public int getResourceImage()
    {
        int res = R.drawable.device_type_tv_selector;

        if (id.equals(DEVICE_TYPES_TV))
        {
            res = R.drawable.device_type_tv_selector;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            res = R.drawable.device_type_projector_selector;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            res = R.drawable.device_type_cable_selector;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            res = R.drawable.device_type_amplifier_selector;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            res = R.drawable.device_type_disk_player_selector;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            res = R.drawable.device_type_media_player_selector;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            res = R.drawable.device_type_htheate_selector;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            res = R.drawable.device_type_game_consol_selector;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            res = R.drawable.device_type_dock_selector;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            res = R.drawable.device_type_soundbar_selector;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            res = R.drawable.device_type_light_selector;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            res = R.drawable.device_type_climate_selector;
        } else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            res = R.drawable.device_type_virtual_assistant_selector;
        }
        return res;
    }

    /**
     * Returns the string resource id of the full type name. An id matching no constant keeps the
     * initial tv name.
     */
    public int getResourceName()
    {
        int res = R.string.device_type_tv;

        if (id.equals(DEVICE_TYPES_TV))
        {
            res = R.string.device_type_tv;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            res = R.string.device_type_projector;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            res = R.string.device_type_cable_satellite;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            res = R.string.device_type_amplifier;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            res = R.string.device_type_disc_player;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            res = R.string.device_type_media_player;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            res = R.string.device_type_home_theater;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            res = R.string.device_type_game_console;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            res = R.string.device_type_ipod_dock;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            res = R.string.device_type_soundbar_subwoofer;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            res = R.string.device_type_light;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            res = R.string.device_type_climate;
        }
        else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            res = R.string.device_type_virtual_assistant;
        }
        return res;
    }

    /**
     * Maps the same ids as getResourceName, but to the short-name strings; an unknown id again
     * defaults to the short tv name.
     */
    public int getResourceShortName()
    {
        int res = R.string.device_type_short_tv;

        if (id.equals(DEVICE_TYPES_TV))
        {
            res = R.string.device_type_short_tv;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            res = R.string.device_type_short_projector;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            res = R.string.device_type_short_cable_satellite;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            res = R.string.device_type_short_amplifier;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            res = R.string.device_type_short_disc_player;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            res = R.string.device_type_short_media_player;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            res = R.string.device_type_short_home_theater;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            res = R.string.device_type_short_game_console;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            res = R.string.device_type_short_ipod_dock;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            res = R.string.device_type_short_soundbar_subwoofer;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            res = R.string.device_type_short_light;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            res = R.string.device_type_short_climate;
        }
        else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            res = R.string.device_type_short_virtual_assistant;
        }

        return res;
    }

    /**
     * An unknown id falls back to the tv volume rank of 5. For example, "soundbar-subwoofer"
     * returns 1, while light, climate and virtual-assistant all return 11.
     */
    public int getVolumePriority()
    {
        int priority = DEVICE_TYPES_VOLUME_PRIORITY_TV;
        if (id.equals(DEVICE_TYPES_TV))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_TV;
        } else if (id.equals(DEVICE_TYPES_PROJECTOR))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_PROJECTOR;
        } else if (id.equals(DEVICE_TYPES_CABLE_SATELLITE))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_CABLE_SATELLITE;
        } else if (id.equals(DEVICE_TYPES_AMPLIFIER))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_AMPLIFIER;
        } else if (id.equals(DEVICE_TYPES_DISC_PLAYER))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_DISC_PLAYER;
        } else if (id.equals(DEVICE_TYPES_MEDIA_PLAYER))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_MEDIA_PLAYER;
        } else if (id.equals(DEVICE_TYPES_HOME_THEATER))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_HOME_THEATERR;
        } else if (id.equals(DEVICE_TYPES_GAME_CONSOLE))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_GAME_CONSOLE;
        } else if (id.equals(DEVICE_TYPES_IPOD_DOCK))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_IPOD_DOCK;
        } else if (id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_SOUNDBAR_SUBWOOFER;
        } else if (id.equals(DEVICE_TYPES_LIGHT))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_LIGHT;
        } else if (id.equals(DEVICE_TYPES_CLIMATE))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_CLIMATE;
        } else if (id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT))
        {
            priority = DEVICE_TYPES_VOLUME_PRIORITY_VIRTUAL_ASSISTANT;
        }
        return priority;
    }

    /**
     * An exact match on "climate". isMediaDevice returns false for this same type.
     */
    public boolean isClimate()
    {
        return id.equals(DEVICE_TYPES_CLIMATE);
    }

    /**
     * An exact match on "light". isMediaDevice returns false for this same type.
     */
    public boolean isLighting()
    {
        return id.equals(DEVICE_TYPES_LIGHT);
    }

    /**
     * False only for climate, light and virtual-assistant. Any other id counts as media, including
     * one that matches no constant at all.
     */
    public boolean isMediaDevice()
    {
        return !(id.equals(DEVICE_TYPES_CLIMATE) || id.equals(DEVICE_TYPES_LIGHT) || id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT));
    }

    /**
     * True for tv, soundbar-subwoofer and media-player, and also for light, climate and
     * virtual-assistant, which isMediaDevice rejects, so this set is not a subset of
     * isMediaDevice. An unknown id returns false.
     */
    public boolean isPopularMedia()
    {
        return id.equals(DEVICE_TYPES_TV)
                || id.equals(DEVICE_TYPES_SOUNDBAR_SUBWOOFER)
                || id.equals(DEVICE_TYPES_MEDIA_PLAYER)
                || id.equals(DEVICE_TYPES_LIGHT)
                || id.equals(DEVICE_TYPES_CLIMATE)
                || id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT);

    }
    /**
     * An exact match on "virtual-assistant". This type returns false from isMediaDevice and true
     * from isPopularMedia.
     */
    public boolean isVirtualAssistant()
    {
        return id.equals(DEVICE_TYPES_VIRTUAL_ASSISTANT);
    }
}
