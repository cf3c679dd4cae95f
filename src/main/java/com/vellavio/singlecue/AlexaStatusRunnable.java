/*
 * Posted to the main looper by onCreateView with a delay, and starts the one-shot Alexa status
 * check for its fragment.
 */
package com.vellavio.singlecue;

final class AlexaStatusRunnable implements Runnable {

    private AlexaPairingFragment fragment;

    AlexaStatusRunnable(AlexaPairingFragment parent) {
        fragment = parent;
    }

    @Override
    public final void run() {
        AlexaPairingFragment.checkAlexaStatus(fragment);
    }

}
