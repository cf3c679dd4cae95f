/*
 * Interface for an activity that exposes its SCActivity and has setup, teardown and reset hooks.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.model.SCActivity;

public interface ActivityCallbacks {
    SCActivity getScActivity();

    void onSetup();

    void onTeardown();

    void reset();
}
