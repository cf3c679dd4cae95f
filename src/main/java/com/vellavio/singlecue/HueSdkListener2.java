/*
 * Receives the Philips Hue SDK callbacks and routes them into PhilipsHueFragment, reading and
 * writing its package-private fields directly. Every callback first checks that the host activity
 * exists and is not finishing. All but onBridgeConnected and onCacheUpdated also require hueSdk,
 * which releaseSdk sets to null on pause, onPrevious and destroy. Found access points start
 * BridgePresenceTask checks, connection results go to connectToBridge, and error codes choose a
 * dialog or a retry screen. Most view changes are wrapped in runnables passed to runOnUiThread.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;

import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

final class HueSdkListener2 implements PHSDKListener {
    /**
     * Package-visible so the runnables and click listeners created here can reach the fragment's
     * views through the listener.
     */
    final PhilipsHueFragment fragment;

    HueSdkListener2(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccessPointsFound(final List<PHAccessPoint> accessPoints) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                // Replaces the fragment's list with the SDK's result and resets the counters;
                // connectTotal equals the number of presence tasks started below, for example 3
                // for three bridges.
                fragment.accessPoints = accessPoints;
                fragment.connectIndex = 0;
                fragment.connectTotal = fragment.accessPoints.size();
                for (PHAccessPoint accessPoint : fragment.accessPoints) {
                    // One presence task per access point, given its IP and MAC address, runs on
                    // the shared thread pool, so the checks proceed in parallel.
                    new BridgePresenceTask(fragment, (byte) 0).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[] { accessPoint.getIpAddress(),
                            accessPoint.getMacAddress() });
                }
            }
        }
    }

    @Override
    public void onAuthenticationRequired(final PHAccessPoint accessPoint) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                fragment.getMqttActivity().runOnUiThread(new HideProgressOnAuthRunnable(this));
                // connectPending is set only by a connect attempt from the list or the
                // single-bridge path, so the press-link screen appears once for that attempt and
                // not on every later authentication callback.
                if (fragment.connectPending) {
                    fragment.getMqttActivity().runOnUiThread(new ShowPressLinkRunnable(this));
                    fragment.connectPending = false;
                }
                fragment.connectPending = false;
                Log.w("PH", "Authentication Required.");
                // Authentication is restarted for each callback, whether or not the screen was
                // shown.
                fragment.hueSdk.startPushlinkAuthentication(accessPoint);
            }
        }
    }

    @Override
    public void onBridgeConnected(final PHBridge bridge, final String s) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            // Both this SDK callback and the already-connected paths end in connectToBridge, which
            // does its own hueSdk check.
            fragment.connectToBridge(bridge, s);
        }
    }

    @Override
    public void onCacheUpdated(final List<Integer> list, final PHBridge phBridge) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            Log.w("PH", "On CacheUpdated");
        }
    }

    @Override
    public void onConnectionLost(final PHAccessPoint accessPoint) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                Log.v("PH", "onConnectionLost : " + accessPoint.getIpAddress());
                // Each lost access point is recorded at most once in the SDK's disconnected list;
                // onConnectionResumed removes it again by IP address.
                if (!fragment.hueSdk.getDisconnectedAccessPoint().contains(accessPoint)) {
                    fragment.hueSdk.getDisconnectedAccessPoint().add(accessPoint);
                }
            }
        }
    }

    @Override
    public void onConnectionResumed(final PHBridge bridge) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                if (fragment.getMqttActivity() == null) {
                    return;
                }

                Log.v("PH", "onConnectionResumed" +
                        bridge.getResourceCache().getBridgeConfiguration().getIpAddress());
                // Refreshes this bridge's heartbeat timestamp in the same map that connectToBridge
                // seeds on the first connect.
                fragment.hueSdk.getLastHeartbeat().put(
                        bridge.getResourceCache().getBridgeConfiguration().getIpAddress(),
                        System.currentTimeMillis());
                // Drops disconnected entries whose IP address matches the resumed bridge.
                for (int i = 0; i < fragment.hueSdk.getDisconnectedAccessPoint().size(); i++) {

                    if (fragment.hueSdk.getDisconnectedAccessPoint().get(i).getIpAddress()
                            .equals(bridge.getResourceCache().getBridgeConfiguration()
                                    .getIpAddress())) {
                        fragment.hueSdk.getDisconnectedAccessPoint().remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void onError(final int code, final String message) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                // The progress bar is hidden for every reported error, including code 101, which
                // gets no further handling.
                fragment.getMqttActivity().runOnUiThread(new HideProgressOnErrorRunnable(this));

                Log.e("PH", "on Error Called : " + code + ":" + message);
                if (code != 101) {
                    // Code 1158 shows a non-cancelable dialog: cancel returns to the device list,
                    // and try-again goes to BridgeConnectClickListener.
                    if (code == 1158) {
                        if (fragment.hueSdk != null) {
                            try {
                                AlertDialogFragment fragment2 = new AlertDialogFragment();
                                fragment2.setTitle(fragment.getString(
                                        R.string.ph_anybody_out_there_title));
                                fragment2.setCancelable(false);
                                fragment2.setMessage(fragment.getString(R.string.ph_anybody_out_there_body));
                                fragment2.setNegativeButton(fragment.getString(R.string.cancel),
                                        new CancelDialogClickListener(this));
                                fragment2.setPositiveButton(fragment.getString(R.string.try_again),
                                        new BridgeConnectClickListener(this));
                                fragment2.show(fragment.getMqttActivity().getSupportFragmentManager(),
                                        "");
                            } catch (Exception e) {
                                // Any failure while building or showing the dialog is printed and
                                // not passed back to the SDK.
                                e.printStackTrace();
                            }
                        }
                    } else if (code == 1157) {
                        // Codes 1157 and 46 hand off to BridgeScanRunnable and BridgeRetryRunnable
                        // on the UI thread; any other code is only logged.
                        fragment.getMqttActivity().runOnUiThread(new BridgeScanRunnable(this));
                    } else if (code == 46) {
                        fragment.getMqttActivity().runOnUiThread(new BridgeRetryRunnable(this));
                    }
                }
            }
        }
    }

    @Override
    public void onParsingErrors(final List<PHHueParsingError> parsingErrorsList) {
        if (fragment.getMqttActivity() != null && !fragment.getMqttActivity().isFinishing()) {
            if (fragment.hueSdk != null) {
                // Parsing errors are only logged, one line each, and change no state.
                for (PHHueParsingError parsingError : parsingErrorsList) {
                    Log.e("PH", "ParsingError : " + parsingError.getMessage());
                }
            }
        }
    }
}
