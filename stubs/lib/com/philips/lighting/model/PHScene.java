// Stand-in for the Philips Hue SDK (not served): a scene stored on the bridge. The app persists it
// with Gson, so it holds plain fields only.
package com.philips.lighting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A bridge scene: its identifier, its name and the lights it sets.
 */
public class PHScene {
    private String sceneIdentifier;
    private String name;
    private List<String> lightIdentifiers = new ArrayList<String>();

    public PHScene() {
    }

    public PHScene(String sceneIdentifier, String name) {
        this.sceneIdentifier = sceneIdentifier;
        this.name = name;
    }

    public String getSceneIdentifier() {
        return sceneIdentifier;
    }

    public void setSceneIdentifier(String sceneIdentifier) {
        this.sceneIdentifier = sceneIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLightIdentifiers() {
        return lightIdentifiers;
    }

    public void setLightIdentifiers(List<String> lightIdentifiers) {
        this.lightIdentifiers = lightIdentifiers;
    }
}
