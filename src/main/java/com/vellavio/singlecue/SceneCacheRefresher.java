/*
 * After a scene-cache update, saves the scenes to the act device, then rebuilds them from the
 * bridge.
 */
package com.vellavio.singlecue;

final class SceneCacheRefresher implements Runnable {
    private HueSdkListener listener;

    SceneCacheRefresher(HueSdkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.pushSceneList();
        this.listener.fragment.refreshScenes();
    }
}
