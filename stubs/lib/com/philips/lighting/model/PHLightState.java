// Stand-in for the Philips Hue SDK (not served): a light state to send to lights or groups.
package com.philips.lighting.model;

/**
 * The parts of a light state to set; a null field is left out of the request.
 */
public class PHLightState {
    private Boolean on;
    private Integer brightness;
    private Integer hue;
    private Integer saturation;

    public Boolean isOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getHue() {
        return hue;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public Integer getSaturation() {
        return saturation;
    }

    public void setSaturation(Integer saturation) {
        this.saturation = saturation;
    }
}
