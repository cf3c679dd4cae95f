package com.vellavio.singlecue.communications;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.AlertDialogFragment;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.WifiUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Base of the screens that talk to a unit over MQTT. It binds SCIotService while started, keeps
 * the broker status in commStatus, and turns the service's asynchronous replies into blocking
 * calls: sendRequest publishes a command and waits on the request's semaphore until its reply,
 * an error or the timeout.
 */
public class MqttActivity extends AppCompatActivity implements ServiceConnection, CommStatusListener {

    /**
     * Requests still waiting, by message id. Shared by all screens, because the service reports
     * to the screen bound last, which may not be the one that sent the request.
     */
    private static final Map<String, ConnectionError> pendingRequests = new ConcurrentHashMap<>();

    private static final String TOKEN_INVALID_REPLY = "{\"status\":\"fail\",\"reason\":\"token_invalid\"}";

    public ConnectionState commStatus = ConnectionState.ConnectionLost;
    public SCIotService iotService;
    public Handler mainHandler;

    private String deviceSerial;
    private boolean bound = false;
    private ProgressDialog progressDialog;

    /**
     * The service stays bound from creation to destruction, so a screen that comes back to the
     * front still has its link when it resumes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler();
        bound = bindService(new Intent(this, SCIotService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainHandler.post(new WifiBindRunnable(this));
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (bound) {
            unbindService(this);
            bound = false;
        }
        iotService = null;
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        iotService = (SCIotService) ((ServiceBinder) service).service;
        iotService.setListener(this);
        if (deviceSerial != null) {
            iotService.setDeviceSerial(deviceSerial);
        }
        connectToAwsIot();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        iotService = null;
    }

    /**
     * Connects the broker link, or replays Connected when it is up already.
     */
    public void connectToAwsIot() {
        if (iotService == null) {
            return;
        }
        if (iotService.getConnectionState() == ConnectionState.Connected) {
            mainHandler.post(new ConnectedStatusRunnable(this));
        } else {
            iotService.connect();
        }
    }

    @Override
    public void onCommStatusChanged(ConnectionState state, Throwable error) {
        Log.e("MqttActivity", "onCommStatusChanged: " + state);
        commStatus = state;
        hideProgress();
        if (state == ConnectionState.Connected && iotService != null) {
            if (deviceSerial != null) {
                iotService.setDeviceSerial(deviceSerial);
            }
            iotService.subscribe();
        }
    }

    /**
     * Directs the service at the unit with this serial and listens on its reply topic.
     */
    public void subscribe(String serial) {
        boolean changed = serial != null && !serial.equals(deviceSerial);
        deviceSerial = serial;
        SCIotService service = iotService;
        // Until connected, onCommStatusChanged subscribes.
        if (service == null || commStatus != ConnectionState.Connected) {
            return;
        }
        service.setDeviceSerial(serial);
        if (changed) {
            service.subscribeToReplyTopic();
        } else {
            service.subscribe();
        }
    }

    /**
     * Sends a command to the unit and blocks until its reply, an error or timeout ms. Call it
     * off the main thread. With renewToken, a reply that rejects the token gets a new token and
     * the command is sent once more.
     */
    public ConnectionError sendRequest(int type, String json, long timeout, boolean renewToken) {
        ConnectionError request = new ConnectionError();
        SCIotService service = iotService;
        if (service == null || commStatus != ConnectionState.Connected) {
            Log.e("MqttActivity", "sendRequest " + type + ": not connected");
            request.setErrorCode(ErrorCode.TIMEOUT);
            return request;
        }

        Log.e("MqttActivity", "sendRequest " + type + ": " + json);
        String messageId = SCIotService.generateMessageId();
        pendingRequests.put(messageId, request);
        service.sendCommand(messageId, json, timeout);
        await(messageId, request, timeout);

        if (renewToken && request.getErrorCode() == 0 && request.getResponse() != null
                && "token_invalid".equals(request.getResponse().optString("reason"))) {
            ConnectionError tokenRequest = new ConnectionError();
            String tokenId;
            // Held so that a fast reply finds the request registered.
            synchronized (pendingRequests) {
                tokenId = service.sendRequest();
                pendingRequests.put(tokenId, tokenRequest);
            }
            await(tokenId, tokenRequest, 10000);
            if (tokenRequest.getErrorCode() != 0) {
                return tokenRequest;
            }
            return sendRequest(type, json, timeout, false);
        }
        return request;
    }

    private static void await(String messageId, ConnectionError request, long timeout) {
        boolean answered = false;
        try {
            answered = request.getSemaphore().tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (pendingRequests.remove(messageId) != null && !answered) {
            request.setErrorCode(ErrorCode.TIMEOUT);
        }
    }

    private static ConnectionError takeRequest(String messageId) {
        synchronized (pendingRequests) {
            return pendingRequests.remove(messageId);
        }
    }

    @Override
    public void onRequestResult(String messageId, int errorCode) {
        ConnectionError request = takeRequest(messageId);
        if (request != null) {
            request.setErrorCode(errorCode);
            request.getSemaphore().release();
        }
    }

    @Override
    public void onTokenArrived(String messageId, String token) {
        ConnectionError request = takeRequest(messageId);
        if (request != null) {
            request.getSemaphore().release();
        }
    }

    @Override
    public void onMessageArrived(String messageId, String payload, boolean tokenValid) {
        ConnectionError request = takeRequest(messageId);
        if (request != null) {
            request.setResponse(tokenValid ? payload : TOKEN_INVALID_REPLY);
            request.getSemaphore().release();
        }
    }

    /**
     * Stops every wait in progress; the waiting calls return with no reply.
     */
    public void releaseAllSemaphores() {
        for (String messageId : pendingRequests.keySet()) {
            ConnectionError request = takeRequest(messageId);
            if (request != null) {
                request.getSemaphore().release();
            }
        }
    }

    public void showProgress() {
        if (progressDialog == null && !isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true);
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Its button shows progress and runs listener; with a prompt, the internet is checked 3 s
     * later and prompt gets the result.
     */
    public void showNoInternetDialog(ConnectivityCallback prompt, View.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        try {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.conn_no_internet_msg_title));
            dialog.setMessage(getString(R.string.conn_no_internet_msg_body1) + "\n\n"
                    + getString(R.string.conn_no_internet_msg_body2));
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string.try_again),
                    new DelayedDismissClickListener(this, prompt, listener));
            dialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoBrokerDialog(View.OnClickListener listener) {
        showMessage(getString(R.string.conn_no_broker_msg_title), getString(R.string.conn_no_broker_msg_body),
                new DismissForwardClickListener(listener));
    }

    /**
     * Explains a failed request: no link (no internet, or no broker or unit answer), the unit
     * updating, or a plain failure. The dialog's button runs listener.
     */
    public void handleRequestResult(ConnectionError error, View.OnClickListener listener) {
        int errorCode = error == null ? 0 : error.getErrorCode();
        if (errorCode == ErrorCode.TIMEOUT) {
            if (!WifiUtil.isNetworkConnected(this)) {
                showNoInternetDialog(null, listener);
            } else {
                showNoBrokerDialog(listener);
            }
        } else if (errorCode == ErrorCode.UPDATING) {
            showMessage(getString(R.string.title_bar_updating),
                    getString(R.string.main_sc_is_updating1) + "\n\n" + getString(R.string.main_sc_is_updating2),
                    new DismissForwardClickListenerB(listener));
        } else {
            showMessage(getString(R.string.connection_fail_title), getString(R.string.connection_fail_body),
                    new DismissForwardClickListenerC(listener));
        }
    }

    private void showMessage(String title, String message,
                             android.content.DialogInterface.OnClickListener buttonListener) {
        if (isFinishing()) {
            return;
        }
        try {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string.ok), buttonListener);
            dialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
