/*
 * Holds up to seven tuner favourite names, a home index and a count, where setting the count fills
 * default names.
 */
package com.vellavio.singlecue.model;

import android.util.Log;

public class TunerFav {
    public static final int MAX_NUM_FAV = 7;
    private String[] name;
    private int homeIndex;
    private int acctualCount;

    public TunerFav() {
        setName(new String[MAX_NUM_FAV]);
    }

    /**
     * Names are "fav" plus the number, for example index 3 gives "fav3".
     */
    public static String getDefaultName(int index) {
        return String.format("fav%d", index);
    }

    public int getAcctualCount() {
        return acctualCount;
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    public String[] getName() {
        return name;
    }

    /**
     * Writes default names into the first min(count, 7) slots, numbered from 1. A count of 3 gives
     * fav1, fav2 and fav3. Zero or a negative count writes nothing.
     */
    public void setAcctualCount(int acctualCount) {
        this.acctualCount = acctualCount;
        if (acctualCount > 7) {
            Log.e("TunerFav", "setAcctualCount > 7");
            acctualCount = 7;
        }
        for (int i = 0; i < acctualCount; i++) {
            name[i] = getDefaultName(i + 1);
        }
    }

    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
    }

    public void setName(String[] name) {
        this.name = name;
    }
}
