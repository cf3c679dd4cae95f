/*
 * Builds a list of thermostats, sorted by name, from a JSON object whose "thermostats" member maps
 * keys to thermostat objects, each converted by ThermostatBuilder. The list exists only when that
 * member is present; otherwise it stays null, which isInList and toString handle but getList
 * returns as is. A JSONException stops the loop before runSort, leaving a partly filled, unsorted
 * list.
 */
package com.vellavio.singlecue.model.nest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thermostats {
    private ArrayList<Thermostat> mList;

    public Thermostats(JSONObject data)
    {
        if(data != null && data.has("thermostats"))
        {
            mList = new ArrayList<Thermostat>();
            try {
                // thermostats are keyed by id; collect the values in key order
                JSONObject jsonthermostats = data.getJSONObject("thermostats");
                // An empty object has no names, so the array can be null; the loop condition
                // covers that case.
                JSONArray jsonarraythermostats= jsonthermostats.toJSONArray(jsonthermostats.names());
                for(int index = 0; jsonarraythermostats != null && index < jsonarraythermostats.length(); index++)
                {
                    JSONObject jthermostat = jsonarraythermostats.getJSONObject(index);
                    mList.add(new ThermostatBuilder().fromJSON(jthermostat));
                }

                runSort();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void runSort()
    {
        Collections.sort(mList, new Comparator<Thermostat>() {
            @Override
            public int compare(Thermostat lhs, Thermostat rhs) {
                // Case-sensitive comparison: "Zeta" sorts before "alpha". Every name must be
                // non-null.
                return lhs.getName().compareTo(rhs.getName());
            }
        });
    }

    public ArrayList<Thermostat> getList()
    {
        return mList;
    }

    public boolean isInList(Thermostat thermostat)
    {
        boolean is = false;

        if(thermostat != null) {
            if (mList != null) {
                for (Thermostat t : mList) {
                    // Matches on device ID, not object identity, so a different instance of the
                    // same device counts as present.
                    if (t.getDeviceID().equals(thermostat.getDeviceID())) {
                        is = true;
                        break;
                    }
                }
            }
        }

        return is;
    }

    @Override
    public String toString()
    {
        String str = "";
        if(mList == null)
            return str;

        for(Thermostat t : mList)
        {
            // Entries are joined with no separator.
            str += t.toString();
        }

        return str;
    }
}
