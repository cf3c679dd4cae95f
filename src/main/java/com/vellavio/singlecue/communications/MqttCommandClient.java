/*
 * Carries the SettingsStore commands through mqttActivity.sendRequest: each method builds a JSON
 * body with a_2, sends it with a numeric request code and a wait, keeps the returned
 * ConnectionError and lets checkResponse turn it into a boolean. checkResponse fills response and
 * errorMessage, which getResponse and getError expose until a later call overwrites them. The
 * constructor subscribes to the client token before any request is made. removeKey is the
 * exception: it posts over HTTP through MqttSendTask.
 */
package com.vellavio.singlecue.communications;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class MqttCommandClient
        implements SettingsStore
{

    /**
     * Also read by MqttSendTask as the context for its ServerClient.
     */
    MqttActivity mqttActivity;
    /**
     * Read by MqttSendTask when its post completes.
     */
    ResultCallback callback;

    public MqttCommandClient(MqttActivity activity_param, String clientToken)
    {
        response = null;
        errorMessage = null;
        connectionError = null;
        timeout = 10000;
        longTimeout = 20000;
        extraLongTimeout = 60000;
        try
        {
            mqttActivity = activity_param;
            // A failure here is only printed, and construction still completes.
            mqttActivity.subscribe(clientToken);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Null, or any nonzero error code such as ErrorCode.TIMEOUT, gives "GeneralError" and false
     * without touching response. Otherwise response is taken from the error object before the
     * status is read, so a "fail" reply also becomes the stored response. Status "ok" returns
     * true, "fail" copies its reason (reason "busy" makes getError return "busy"), anything else
     * sets "GeneralError".
     */
    private boolean checkResponse(ConnectionError connectionerror)
    {
        if(connectionerror == null) {
            errorMessage = "GeneralError";
            return false;
        }

        int errorcode = connectionerror.getErrorCode();
        if(errorcode != 0) {
            errorMessage = "GeneralError";
            return false;
        }

        // Overwritten even when the reply turns out to be a failure, unlike CommandClient, which
        // stores only accepted replies.
        response = connectionerror.getResponse();
        if(response != null)
        {
            try
            {
                String status = response.getString("status");
                if(status.equals("ok"))
                    return true;
                if(status.equals("fail")) {
                    errorMessage = response.getString("reason");
                } else {
                    errorMessage = "GeneralError";
                }
            }
            catch(JSONException jsonexception)
            {}
            // Reached after "fail", an unknown status, or a reply missing status or reason; in the
            // last case errorMessage keeps its previous value.
            return false;
        }
        // Error code 0 with no parsed reply, as when setResponse was never called or could not
        // parse its text.
        errorMessage = "GeneralError";
        return false;
    }

    @Override
    public final JSONObject getResponse()
    {
        return response;
    }

    @Override
    public final void setCallback(ResultCallback resultcallback)
    {
        callback = resultcallback;
    }

    @Override
    public final void removeKey(String s)
    {
        // Posts s over HTTP on the thread pool, not through sendRequest, and reports the status
        // text to callback later; connectionError, response and errorMessage are left alone.
        MqttSendTask mqttsendtask = new MqttSendTask(this, (byte)0);
        mqttsendtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                s
        });
    }

    @Override
    public final boolean checkIntFlag(int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.d(i);
        // Uses the 20000 long wait.
        connectionError = mqttActivity.sendRequest(23, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkStringInt(String s, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(i);
        connectionError = mqttActivity.sendRequest(10, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkStringPair(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(s1);
        // Sends exactly what hasStringPair sends: same body, code 3 and wait.
        connectionError = mqttActivity.sendRequest(3, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkStringTriple(String s, String s1, String s2)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, s2, 50);
        // Code 18 and 53000 match checkMixedFields; code 18 is also sent by hasStringFlag,
        // getStringValue, isExpired and isQueued, with other bodies and waits.
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), 53000L, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkMultiField(String s, String s1, String s2, String s3, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, s2, s3, i);
        connectionError = mqttActivity.sendRequest(16, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkMixedFields(String s, String s1, boolean flag, String s2)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, flag, s2, 50);
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), 53000L, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkStringFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(flag);
        connectionError = mqttActivity.sendRequest(12, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean checkJson(JSONObject jsondata)
    {
        // Passes the caller's object through a_2.a, then sends the result with code 17 and the
        // 60000 extra-long wait.
        JSONObject jsondata1 = android.support.v4.media.session.a_2.a(jsondata);
        connectionError = mqttActivity.sendRequest(17, jsondata1.toString(), extraLongTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final ConnectionError getSection()
    {
        // The ConnectionError from the latest request, null before the first one or when
        // sendRequest returned null; its error code is kept here even though checkResponse reduces
        // it to "GeneralError".
        return connectionError;
    }

    @Override
    public final boolean hasKey(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c();
        connectionError = mqttActivity.sendRequest(2, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean hasStringInt(String s, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(i);
        connectionError = mqttActivity.sendRequest(13, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean hasStringPair(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(s1);
        connectionError = mqttActivity.sendRequest(3, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean hasStringFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(flag);
        // 60000L equals extraLongTimeout but is written as a literal.
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), 60000L, true);
        return checkResponse(connectionError);
    }

    @Override
    public final void putString(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(s1);
        // Waits only 4000, and the boolean from checkResponse is dropped, so the outcome is
        // visible only through getError, getResponse and getSection. Code 5 is also used by
        // isStringEnabled.
        connectionError = mqttActivity.sendRequest(5, jsondata.toString(), 4000L, true);
        checkResponse(connectionError);
    }

    @Override
    public final boolean isReady()
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.i();
        connectionError = mqttActivity.sendRequest(8, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isKeySet(String s)
    {
        boolean flag = true;
        JSONObject jsondata = android.support.v4.media.session.a_2.d();
        // Skips checkResponse: any ConnectionError with error code 0 returns true whatever the
        // reply's status, and errorMessage is never changed; a null result or nonzero code returns
        // false. On success response is replaced, possibly with null.
        connectionError = mqttActivity.sendRequest(1, jsondata.toString(), timeout, true);
        if(connectionError != null)
        {
            int i = connectionError.getErrorCode();
            if(i != 0)
                flag = false;
            else
                response = connectionError.getResponse();
        } else
            flag = false;
        return flag;
    }

    @Override
    public final boolean putFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(flag);
        connectionError = mqttActivity.sendRequest(22, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final String getError()
    {
        return errorMessage;
    }

    @Override
    public final boolean deleteKey(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.e();
        connectionError = mqttActivity.sendRequest(4, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean getStringValue(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.d(s1);
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final int getVersion()
    {
        return 1;
    }

    @Override
    public final boolean isStringEnabled(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.f();
        connectionError = mqttActivity.sendRequest(5, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isDirty()
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.s();
        connectionError = mqttActivity.sendRequest(25, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean clearKey(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.g();
        connectionError = mqttActivity.sendRequest(6, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isSynced()
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.t();
        connectionError = mqttActivity.sendRequest(24, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isGrouped(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.h();
        connectionError = mqttActivity.sendRequest(7, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isHidden(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.j();
        connectionError = mqttActivity.sendRequest(11, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isLocked(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.k();
        connectionError = mqttActivity.sendRequest(14, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isPinned(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.l();
        connectionError = mqttActivity.sendRequest(15, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isExpired(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(20000);
        // Same 20000 body argument and 23000 wait as CommandClient.isExpired.
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), 23000L, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isMarked(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.p();
        connectionError = mqttActivity.sendRequest(19, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isQueued(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.q();
        connectionError = mqttActivity.sendRequest(18, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isRemoved(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.r();
        connectionError = mqttActivity.sendRequest(20, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isSeen(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.u();
        connectionError = mqttActivity.sendRequest(21, jsondata.toString(), timeout, true);
        return checkResponse(connectionError);
    }

    @Override
    public final boolean isSelected(String s)
    {
        // The only method here that forwards s, passing it to a_2.e; code 25 and the long wait are
        // shared with isDirty.
        JSONObject jsondata = android.support.v4.media.session.a_2.e(s);
        connectionError = mqttActivity.sendRequest(25, jsondata.toString(), longTimeout, true);
        return checkResponse(connectionError);
    }

    /**
     * Set by checkResponse from each ConnectionError with error code 0, and by isKeySet; null
     * until then.
     */
    private JSONObject response;
    /**
     * Set only by checkResponse; isKeySet never changes it.
     */
    private String errorMessage;
    /**
     * Replaced on every request, including by putString, whose result is discarded.
     */
    private ConnectionError connectionError;
    /**
     * Default wait of 10000; longTimeout and extraLongTimeout hold 20000 and 60000, and some
     * methods pass literal waits instead (53000, 60000, 4000, 23000).
     */
    private int timeout;
    private int longTimeout;
    private int extraLongTimeout;
}
