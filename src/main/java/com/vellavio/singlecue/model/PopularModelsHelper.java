/*
 * Builds a fixed list of suggested popular device models for a device type, with no network
 * lookup. Each supported type has four parallel arrays: model JSON, brand JSON, a drawable logo id
 * and an mAnalyId string. getInfoArrayByType walks those four arrays by a shared index. It parses
 * the JSON with Gson into SCModel and Brand objects and packs all four values into a
 * PopularModelInfo. The arrays are only read here, so the same type always yields the same
 * content, but every call parses again and returns new objects.
 */
package com.vellavio.singlecue.model;

import com.vellavio.singlecue.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PopularModelsHelper {

    /**
     * Model entries for the "tv" type. Index i here lines up with index i of POP_BRANDS_TV,
     * POP_MODELS_LOGO_TV and POP_MODELS_ANALY_TV, so reordering or inserting an entry means
     * changing all four arrays the same way. Each string is read by Gson into SCModel, so its keys
     * have to match that class's field mapping.
     */
    private static String[] POP_MODELS_TV = {
            "{\"Id\":\"Most Models\",\"Name\":\"Most Models\",\"ConfirmChannel\":false,\"Key\":595,\"ModelDisplayName\":\"TV Most Models\"}",
            "{\"Id\":\"All Models All Types\",\"Name\":\"All Models All Types\",\"ConfirmChannel\":false,\"Key\":1319,\"ModelDisplayName\":\"All Models All Types\"}",
            "{\"Id\":\"All Models\",\"Name\":\"All Models\",\"ConfirmChannel\":false,\"Key\":606,\"ModelDisplayName\":\"TV All Models\"}"
    };

    /**
     * The media-player loop runs over this array's length, so the brand, logo and mAnalyId arrays
     * for media players need at least as many entries, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String[] POP_MODELS_MEDIA_STREAMER = {
            "{\"Id\":\"Apple TV\",\"Name\":\"Apple TV\",\"ConfirmChannel\":false,\"Key\":2096,\"ModelDisplayName\":\"Apple TV\",\"Tags\":[\"apple-tv\"]}",
            "{\"Id\":\"Roku 3 and LT Models\",\"Name\":\"Roku 3 and LT Models\",\"ConfirmChannel\":false,\"Key\":4299,\"ModelDisplayName\":\"Roku 3 and LT Models\"}",
            "{\"Id\":\"Roku 4\",\"Name\":\"Roku 4\",\"ConfirmChannel\":false,\"Key\":5020,\"ModelDisplayName\":\"Roku 4\"}"
    };

    private static String[] POP_MODELS_MEDIA_SOUNDBAR = {
            "{\"Id\":\"Cinemate All Models\",\"Name\":\"Cinemate All Models\",\"ConfirmChannel\":false,\"Key\":704,\"ModelDisplayName\":\"Cinemate All Models\"}",
            "{\"Id\":\"Playbar\",\"Name\":\"Playbar\",\"ConfirmChannel\":false,\"Key\":3345,\"ModelDisplayName\":\"Playbar\"}",
            "{\"Id\":\"LS/LS-B/DLB Series\",\"Name\":\"LS/LS-B/DLB Series\",\"ConfirmChannel\":false,\"Key\":3829,\"ModelDisplayName\":\"LS/LS-B/DLB Series\"}",
    };

    /**
     * Single-entry groups like this one produce one-element lists. Their matching brand, logo and
     * mAnalyId arrays must each hold exactly one entry at index 0.
     */
    private static String[] POP_MODELS_MEDIA_VIRTUAL_ASSISTANT = {
            "{\"Id\":\"Alexa\",\"Name\":\"Alexa\",\"ConfirmChannel\":false,\"Key\":-55,\"ModelDisplayName\":\"Alexa\",\"Tags\":[\"Alexa\"]}",
    };

    private static String[] POP_MODELS_MEDIA_CLIMATE = {
            "{\"Id\":\"Thermostat\",\"Name\":\"Thermostat\",\"ConfirmChannel\":false,\"Key\":-20,\"ModelDisplayName\":\"Thermostat\",\"Tags\":[\"nest-climate\"]}",
    };

    private static String[] POP_MODELS_MEDIA_LIGHT = {
            "{\"Id\":\"hue\",\"Name\":\"hue\",\"ConfirmChannel\":false,\"Key\":-12,\"ModelDisplayName\":\"hue\",\"Tags\":[\"philips-hue\"]}",
    };

    /**
     * Logo drawables as Android resource ids, ordered to match the model arrays. A missing
     * drawable fails at build time, because the R fields are generated from the app's resources.
     */
    private static int[] POP_MODELS_LOGO_TV = {
            R.drawable.pop_dev_samsung_all,
            R.drawable.pop_dev_sony_all,
            R.drawable.pop_dev_vizio_all
    };

    private static int[] POP_MODELS_LOGO_MEDIA_STREAMER = {
            R.drawable.pop_dev_apple_tv_all,
            R.drawable.pop_dev_roku_3,
            R.drawable.pop_dev_roku_4
    };

    private static int[] POP_MODELS_LOGO_SOUNDBAR = {
            R.drawable.pop_dev_bose_cinemate,
            R.drawable.pop_dev_sonos,
            R.drawable.pop_dev_onkyo_all
    };

    private static int[] POP_MODELS_LOGO_LIGHT = {
            R.drawable.pop_dev_hue_philips_all,
    };

    private static int[] POP_MODELS_LOGO_VIRTUAL_ASSISTANT = {
            R.drawable.pop_dev_alexa_amazone_all,
    };
    private static int[] POP_MODELS_LOGO_CLIMATE = {
            R.drawable.pop_dev_nest_all,
    };

    /**
     * mAnalyId strings, one per model index, copied unchanged into PopularModelInfo.
     */
    private static String[] POP_MODELS_ANALY_TV = {
            "samsung_tv",
            "sony_tv",
            "vizio_tv"
    };

    private static String[] POP_MODELS_ANALY_MEDIA_STREAMER = {
            "apple_tv_media_manager",
            "roku_3_media_manager",
            "roku_4_media_manager"
    };

    private static String[] POP_MODELS_ANALY_SOUNDBAR = {
            "bose_cinemate_soundbar",
            "sonos_playbar_soundbar",
            "onkyo_soundbar"
    };

    private static String[] POP_MODELS_ANALY_LIGHT = {
            "philips_hue_lighting",
    };

    private static String[] POP_MODELS_ANALY_VIRTUAL_ASSISTANT = {
            "amazon_alexa_va",
    };

    private static String[] POP_MODELS_ANALY_CLIMATE = {
            "nest_thermostat",
    };

    /**
     * Brand entries, parsed into Brand. Entries may repeat when two models share a brand, as at
     * indexes 1 and 2 of POP_BRANDS_MEDIA_STREAMER. Each index still yields its own Brand object.
     */
    private static String[] POP_BRANDS_TV = {
            "{\"Id\":\"Samsung\",\"Name\":\"Samsung\"}", "{\"Id\":\"Sony\",\"Name\":\"Sony\"}",
            "{\"Id\":\"Vizio\",\"Name\":\"Vizio\"}"
    };

    private static String[] POP_BRANDS_MEDIA_STREAMER = {
            "{\"Id\":\"Apple\",\"Name\":\"Apple\"}", "{\"Id\":\"Roku\",\"Name\":\"Roku\"}",
            "{\"Id\":\"Roku\",\"Name\":\"Roku\"}"
    };

    private static String[] POP_BRANDS_SOUNDBAR = {
            "{\"Id\":\"Bose\",\"Name\":\"Bose\"}", "{\"Id\":\"Sonos\",\"Name\":\"Sonos\"}",
            "{\"Id\":\"Onkyo\",\"Name\":\"Onkyo\"}"
    };


    private static String[] POP_BRANDS_LIGHT = {
            "{\"Id\":\"Philips\",\"Name\":\"Philips\"}"
    };

    private static String[] POP_BRANDS_CLIMATE = {
            "{\"Id\":\"Nest\",\"Name\":\"Nest\"}"
    };

    private static String[] POP_BRANDS_VIRTUAL_ASSISTANT = {
            "{\"Id\":\"Amazon\",\"Name\":\"Amazon\"}"
    };

    /**
     * Maps type.getId() to one array group. The recognised ids are "tv", "media-player",
     * "soundbar-subwoofer", "light", "climate" and "virtual-assistant". Any other id returns null
     * rather than an empty list, so callers must check for null. A null type throws
     * NullPointerException at the switch.
     */
    public static List<PopularModelInfo> getInfoArrayByType(DeviceType type) {
        List<PopularModelInfo> popularModelInfoList = new ArrayList<>();
        // One Gson instance serves all parsing in this call. A malformed JSON entry makes fromJson
        // throw JsonSyntaxException out of this method, and no partial list is returned.
        Gson gson = new Gson();
        switch (type.getId()) {
            case "tv":
                // Example: with three tv entries the loop runs i = 0, 1, 2. Item 1 combines
                // POP_MODELS_TV[1], POP_BRANDS_TV[1], POP_MODELS_LOGO_TV[1] and
                // POP_MODELS_ANALY_TV[1]. The result is a three-item list in array order.
                for (int i = 0; i < POP_MODELS_TV.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    // Model and brand are parsed from separate strings, so nothing links them
                    // except the shared index i.
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_TV[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_TV[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_TV[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_TV[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            // The case labels are the DeviceType ids, which differ from the array names:
            // "media-player" reads the MEDIA_STREAMER arrays and "soundbar-subwoofer" reads the
            // SOUNDBAR ones.
            case "media-player":
                for (int i = 0; i < POP_MODELS_MEDIA_STREAMER.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_MEDIA_STREAMER[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_MEDIA_STREAMER[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_MEDIA_STREAMER[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_MEDIA_STREAMER[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            case "soundbar-subwoofer":
                for (int i = 0; i < POP_MODELS_MEDIA_SOUNDBAR.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_MEDIA_SOUNDBAR[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_SOUNDBAR[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_SOUNDBAR[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_SOUNDBAR[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            case "light":
                for (int i = 0; i < POP_MODELS_MEDIA_LIGHT.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_MEDIA_LIGHT[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_LIGHT[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_LIGHT[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_LIGHT[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            case "climate":
                for (int i = 0; i < POP_MODELS_MEDIA_CLIMATE.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_MEDIA_CLIMATE[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_CLIMATE[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_CLIMATE[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_CLIMATE[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            case "virtual-assistant":
                for (int i = 0; i < POP_MODELS_MEDIA_VIRTUAL_ASSISTANT.length; i++) {
                    PopularModelInfo popularModelInfo = new PopularModelInfo();
                    popularModelInfo.mSCModel = gson.fromJson(POP_MODELS_MEDIA_VIRTUAL_ASSISTANT[i], SCModel.class);
                    popularModelInfo.mBrand = gson.fromJson(POP_BRANDS_VIRTUAL_ASSISTANT[i], Brand.class);
                    popularModelInfo.mResourceId = POP_MODELS_LOGO_VIRTUAL_ASSISTANT[i];
                    popularModelInfo.mAnalyId = POP_MODELS_ANALY_VIRTUAL_ASSISTANT[i];
                    popularModelInfoList.add(popularModelInfo);
                }
                break;
            default:
                // Null, not an empty list, marks an unrecognised type id.
                popularModelInfoList = null;
                break;
        }

        return popularModelInfoList;
    }

    /**
     * Value holder for one suggestion. Its fields are package-private and, in this code, set only
     * by getInfoArrayByType. Outside callers read them through the getters, since the class has no
     * setters.
     */
    public static class PopularModelInfo {
        SCModel mSCModel;
        Brand mBrand;
        int mResourceId;
        String mAnalyId;

        public String getAnalyId() {
            return mAnalyId;
        }

        public Brand getBrand() {
            return mBrand;
        }

        public int getResourceId() {
            return mResourceId;
        }

        public SCModel getSCModel() {
            return mSCModel;
        }

    }
}
