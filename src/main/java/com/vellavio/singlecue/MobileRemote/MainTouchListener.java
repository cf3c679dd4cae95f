/*
 * Long-press handler for the main remote buttons. On press down it resolves the view's tag to
 * remote info from the selected activity's devices and starts the press timer. On release or
 * cancel it clears remoteInfo.
 */
package com.vellavio.singlecue.MobileRemote;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vellavio.singlecue.components.OnLongPressListener;

/**
 * MainTouchListener Class
 */
final class MainTouchListener implements OnLongPressListener
{
    private MobileRemoteActivity activity;

    MainTouchListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLongPress(View view, int action)
    {
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                Log.e("MR", "main ACTION_DOWN");
                // The view's tag must be non-null here, since toString is called on it directly.
                String src = view.getTag().toString();
                activity.remoteInfo = activity.selectedActivity.getMobileRemoteInfoFromDevices(src);
                if (activity.remoteInfo != null)
                {
                    activity.startPressTimer();
                }
                else
                {
                    Log.e("MR", src + " not found");
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel share this path, and any other action passes through the switch
                // without effect.
                activity.remoteInfo = null;
                Log.e("MR", "main ACTION_CANCEL");
                break;
        }
    }

}
