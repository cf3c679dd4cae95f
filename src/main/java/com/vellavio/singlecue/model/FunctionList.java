/*
 * Holds the functions a device supports, built from a JSON array of id strings, and answers
 * capability and source-list queries over them. Each id is looked up in the map held by Model. A
 * match is reused as the same object and a miss gets a new Function, so flags set on a shared
 * object show up wherever it is held. The source-list methods copy ids starting with source_ into
 * a fresh list and sort it with one of the three comparators, while the has-methods scan for
 * specific ids ignoring case.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FunctionList {

    private final List<Function> mFunctions;
    /**
     * Shared instance backed by an immutable empty list, so adding to its getList result throws
     * UnsupportedOperationException.
     */
    public static final FunctionList EMPTY = new FunctionList();

    private FunctionList() {
        this.mFunctions = Collections.emptyList();
    }

    public FunctionList(Context context, JSONArray rawFunctions) {
        mFunctions = new ArrayList<>();
        HashMap<String, Function> functionMap = Model.getInstance(context).getmFunctionMap();

        // An entry that getString rejects is skipped by the empty catch, so the list can end up
        // shorter than the JSON array.
        for (int i = 0; i < rawFunctions.length(); i++) {
            try {
                String function = rawFunctions.getString(i);
                Function f = functionMap.get(function);

                if (f != null) {
                    mFunctions.add(f);
                } else {
                    mFunctions.add(new Function(function));
                }
            } catch (JSONException ignore) {
            }
        }
    }

    public boolean contains(String function) {
        for (Function f : mFunctions) {
            if (f.getId().equalsIgnoreCase(function)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Function> getList() {
        return mFunctions;
    }

    public int getMinimalListCount() {
        int n = 0;
        for (Function function : mFunctions) {
            // The source_ prefix check is case-sensitive while source_scroll is matched ignoring
            // case, and only functions flagged as in the minimal list are counted.
            if (function.getId().startsWith("source_") && !function.getId().equalsIgnoreCase("source_scroll") && function.isInMinimalList()) {
                n++;
            }
        }
        return n;
    }

    public int getNumTunerFav() {
        int n = 0;
        for (Function function : mFunctions) {
            // Counts ids with the case-sensitive prefix tuner_fav_.
            if (function.getId().startsWith("tuner_fav_")) {
                n++;
            }
        }
        return n;
    }

    public List<Function> getSourceList() {
        List<Function> functions = new ArrayList<>();
        try {
            for (Function function : mFunctions) {
                if (!function.getId().toLowerCase().startsWith("source_")) {
                    continue;
                }
                // Any source id containing tuner is dropped; source_scroll stays in and is placed
                // by the third comparator.
                if (function.getId().toLowerCase().contains("tuner")) {
                    continue;
                }
                functions.add(function);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(functions, new FunctionList$3(this));
        return functions;
    }

    /**
     * Like getSourceList but also drops source_scroll, and sorts by display name.
     */
    public List<Function> getSourceListMax() {
        List<Function> functions = new ArrayList<>();
        try {
            for (Function function : mFunctions) {
                if (!function.getId().toLowerCase().startsWith("source_")) {
                    continue;
                }
                if (function.getId().toLowerCase().contains("source_scroll")) {
                    continue;
                }
                if (function.getId().toLowerCase().contains("tuner")) {
                    continue;
                }
                functions.add(function);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(functions, new FunctionList$2(this));
        return functions;
    }

    /**
     * Unlike the other two, the prefix test is case-sensitive and tuner sources are kept. Only
     * source_scroll is dropped, and sorting is by id.
     */
    public List<Function> getSourceListMin() {
        List<Function> functions = new ArrayList<>();
        try {
            for (Function function : mFunctions) {
                if (!function.getId().startsWith("source_")) {
                    continue;
                }
                if (function.getId().equalsIgnoreCase("source_scroll")) {
                    continue;
                }
                functions.add(function);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(functions, new FunctionList$1(this));
        return functions;
    }

    public boolean hasChannelFunctionality() {
        for (Function function : mFunctions) {
            // Either channel_down or channel_up alone is enough.
            if (function.getId().equalsIgnoreCase("channel_down") || function.getId().equalsIgnoreCase("channel_up")) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDVRFunctionality() {
        for (Function function : mFunctions) {
            if (function.getId().equalsIgnoreCase("record")) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMuteFunctionality() {
        for (Function function : mFunctions) {
            if (function.getId().equalsIgnoreCase("mute_toggle")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a combined play_pause_toggle exists, or when separate play and pause both exist;
     * play alone gives false.
     */
    public boolean hasPayPauseFunctionality() {
        boolean hasPlay = false;
        boolean hasPause = false;
        boolean hasPlayPause = false;

        for (Function function : mFunctions) {
            if (function.getId().equalsIgnoreCase("play")) {
                hasPlay = true;
            } else if (function.getId().equalsIgnoreCase("pause")) {
                hasPause = true;
            } else if (function.getId().equalsIgnoreCase("play_pause_toggle")) {
                hasPlayPause = true;
            }
        }
        return (hasPlay && hasPause) || hasPlayPause;
    }

    public boolean hasVolumFunctionality() {
        for (Function function : mFunctions) {
            // Either volume_down or volume_up alone is enough.
            if (function.getId().equalsIgnoreCase("volume_down") || function.getId().equalsIgnoreCase("volume_up")) {
                return true;
            }
        }
        return false;
    }
}
