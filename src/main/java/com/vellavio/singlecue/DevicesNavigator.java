package com.vellavio.singlecue;

/**
 * A wizard host that its pages can drive: the ActivityCallbacks for the activity being set up,
 * next (onSetup), back (reset) and the teardown step.
 */
public interface DevicesNavigator extends ActivityCallbacks {
}
