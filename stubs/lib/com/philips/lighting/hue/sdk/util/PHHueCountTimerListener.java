// Stand-in for the Philips Hue SDK (not served): callbacks of PHHueCountTimer.
package com.philips.lighting.hue.sdk.util;

/**
 * A tick while the timer's time lasts, then one finish. Called on the timer's thread.
 */
public interface PHHueCountTimerListener {

    void onTick();

    void onFinish();
}
