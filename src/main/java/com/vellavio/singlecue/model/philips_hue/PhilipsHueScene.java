/*
 * Wraps a Hue SDK scene with UI state: an icon file name mapped to a drawable, an icon bit number,
 * a selected flag and a selection timestamp. The display helpers read the wrapped scene's name,
 * using a " off " or " on " substring as the point where the title ends. The timestamp starts at
 * construction time and can later be refreshed or set explicitly.
 */
package com.vellavio.singlecue.model.philips_hue;

import com.vellavio.singlecue.R;
import com.philips.lighting.model.PHScene;

public class PhilipsHueScene {
    private PHScene phScene;
    private String iconResourceName;
    private int iconBitNum;
    private boolean isSelected;
    private long selectedTimeStamp;

    public PhilipsHueScene(PHScene phScene) {
        this.phScene = phScene;
        isSelected = false;
        selectedTimeStamp = System.currentTimeMillis();
    }

    public PHScene getPhScene() {
        return phScene;
    }

    public void setPhScene(PHScene phScene) {
        this.phScene = phScene;
    }

    public String getIconResourceName() {
        return iconResourceName;
    }

    public void setIconResourceName(String iconResourceName) {
        this.iconResourceName = iconResourceName;
    }

    public int getIconBitNum() {
        return iconBitNum;
    }

    public void setIconBitNum(int iconBitNum) {
        this.iconBitNum = iconBitNum;
    }

    /**
     * iconResourceName must be set first, because a switch on a null string throws.
     */
    public int getIconResource() {
        return getIconResourceByResourceName(iconResourceName);
    }

    public static int getIconResourceByResourceName(String resourceName) {
        // Fallback for "light_tv.png" and any unknown name; for example, "light_moon.png" gives
        // light_05_regular.
        int resource = R.drawable.light_08_regular;
        switch (resourceName) {
            case "light_concentrate.png":
                resource = R.drawable.light_01_regular;
                break;
            case "light_energize.png":
                resource = R.drawable.light_02_regular;
                break;
            case "light_reading.png":
                resource = R.drawable.light_03_regular;
                break;
            case "light_relax.png":
                resource = R.drawable.light_04_regular;
                break;
            case "light_moon.png":
                resource = R.drawable.light_05_regular;
                break;
            case "light_sun.png":
                resource = R.drawable.light_06_regular;
                break;
            case "light_overhead.png":
                resource = R.drawable.light_07_regular;
                break;
            case "light_tv.png":
            default:
                break;
        }

        return resource;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean value) {
        isSelected = value;
    }

    public long getSelectedTimeStamp() {
        return selectedTimeStamp;
    }

    public void setSelectedTimeStamp() {
        selectedTimeStamp = System.currentTimeMillis();
    }

    public void setSelectedTimeStamp(long timeStamp) {
        selectedTimeStamp = timeStamp;
    }

    public boolean isOffScene() {
        String name = phScene.getName().toLowerCase();
        // Case-insensitive, and spaces are needed on both sides, so "Kitchen Off Dim" matches but
        // "Kitchen off" does not.
        return name.contains(" off ");
    }

    public String getPhSeneDisplayName() {
        String name = phScene.getName().toLowerCase();
        String sceneTitle = phScene.getName();

        // cut the name before its " off " / " on " part
        if(name.contains(" off ")) {
            int offIndex = name.indexOf(" off ");
            // The title is cut from the lowercased name, so "Living Room Off Dim" becomes "living
            // room". Without a marker, the original casing is kept.
            sceneTitle = name.substring(0, offIndex);
        }
        else if(name.contains(" on ")) {
            int onIndex = name.indexOf(" on ");
            sceneTitle = name.substring(0, onIndex);
        }

        return sceneTitle;
    }
}
