/*
 * Row actions of the scene list, raised by the row click listeners and implemented by
 * SceneActionHandler.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

public interface SceneEventListener {
    void onDeselect(PhilipsHueScene scene);

    void onActivate(PhilipsHueScene scene);

    void onSelect(PhilipsHueScene scene);
}
