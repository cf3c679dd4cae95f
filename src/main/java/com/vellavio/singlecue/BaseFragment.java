/*
 * Base page fragment that gives default answers to the FragmentCallbacks queries: no toolbar, no
 * swipe, Done/Next/search hidden, action enabled, back not handled. getTitle, onPrevious,
 * onRefresh and refreshContent are left to subclasses. It caches the hosting MqttActivity on
 * attach and, on each start, posts UpdateTitleRunnable to the main looper to refresh content,
 * toolbar title and menu.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.singlecue.communications.MqttActivity;

public abstract class BaseFragment extends Fragment implements FragmentCallbacks {
    private Handler handler;
    protected MqttActivity mqttActivity;

    @Override
    public boolean onDone() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    /**
     * The page's action (Next, Done) is allowed unless a subclass says otherwise.
     */
    @Override
    public boolean isActionEnabled() {
        return true;
    }

    public boolean isDoneVisible() {
        return false;
    }

    public boolean isNextVisible() {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public BaseFragment() {
    }

    /**
     * Stores the id in the arguments bundle under "ID", which survives fragment recreation.
     * getFragmentId reads it back and needs this constructor, because the no-argument one sets no
     * arguments.
     */
    public BaseFragment(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", i);
        setArguments(bundle);
    }

    /**
     * Prefers the live activity and refreshes the cache from it; after detach, when getActivity()
     * is null, it returns the last cached MqttActivity.
     */
    public final MqttActivity getMqttActivity() {
        MqttActivity mqttActivity2 = (MqttActivity) getActivity();
        if (mqttActivity2 != null) {
            this.mqttActivity = mqttActivity2;
        }
        return this.mqttActivity;
    }

    public int getFragmentId() {
        return getArguments().getInt("ID");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads cast the host, so the hosting activity must be an MqttActivity.
        this.mqttActivity = (MqttActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mqttActivity = (MqttActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(new UpdateTitleRunnable(this));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    public static boolean isDebugMode() {
        return false;
    }
}
