/*
 * Sends device commands as JSON over HTTPS through one ServerClient and reduces each reply to a
 * boolean, a stored reply and an error text. Most public methods take a body from a_2 and pass it
 * to one of three senders: sendPost with fixed 30000 timeouts, sendPostTimed with a caller-chosen
 * wait, or sendToHost, which builds the URL from a host IP and the hot spot port. clearKey,
 * isGrouped, ping and connectToWifi post directly and judge the reply themselves. All calls share
 * the response and errorMessage fields, which getResponse, getError and getSection read
 * afterwards. removeKey runs asynchronously, through CommandSendTask and the callback.
 */
package com.vellavio.singlecue.communications;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommandClient implements com.vellavio.singlecue.communications.SettingsStore
{

    /**
     * Also read by CommandSendTask, which builds its own ServerClient from it for the removeKey
     * post.
     */
    Activity activity = null;
    /**
     * Read by CommandSendTask when its post finishes, not when it starts, so a callback set after
     * removeKey still receives that result.
     */
    ResultCallback callback;
    /**
     * Shared by every call; each sender posts and then reads the reply back from this same
     * instance with getResponseObject.
     */
    private ServerClient serverClient = null;

    public CommandClient(Activity activity_param)
    {
        response = null;
        errorMessage = null;
        // Default wait for the methods that pass timeout to sendPostTimed or sendToHost; sendPost
        // does not use it.
        timeout = 10000;
        activity = activity_param;
        serverClient = new ServerClient(activity);
    }

    /**
     * Posts with fixed 30000 connect and socket timeouts, whatever the timeout field holds.
     * Outcome rules shared with the other senders: status "ok" stores the reply in response and
     * returns true; "fail" copies its reason into errorMessage; any other status sets
     * "GeneralError"; no reply object sets errorMessage to null. A reply without status, or a
     * "fail" without reason, throws JSONException inside, which is caught and the method returns
     * false with errorMessage as it was before.
     */
    private boolean sendPost(String url, JSONObject jsondata)
    {
        int socketTimeout = 30000;
        int conTimeout = 30000;
        // postRequest takes the timeouts first and the body last, unlike
        // postRequestWithTimeout(body, url, timeout); nothing here catches an exception it throws.
        serverClient.postRequest(conTimeout, socketTimeout, url, jsondata.toString());
        JSONObject result = serverClient.getResponseObject();
        if(result != null)
        {
            try {
                String status = result.getString("status");
                if(status.equals("ok")){
                    response = result;
                    return true;
                }
                else if(status.equals("fail")) {
                    // For a reply {"status":"fail","reason":"busy"} this stores "busy" and the
                    // method falls through to return false.
                    errorMessage = result.getString("reason");
                }
                else {
                    errorMessage = "GeneralError";
                }
            }
            catch(JSONException e){
            }

        }
        else
        {
            // A null reply object is the no-answer case; null here is what makes getSection report
            // TIMEOUT.
            errorMessage = null;
        }
        return false;
    }

    /**
     * Same outcome rules as sendPost but with the given wait. An Exception from the post itself is
     * caught, printed and turned into "GeneralError", so none reaches the caller; a JSONException
     * while reading the reply is still caught by the inner block, leaving errorMessage unchanged.
     */
    private boolean sendPostTimed(String url, JSONObject jsondata, int timeout)
    {
        try
        {
            serverClient.postRequestWithTimeout(jsondata.toString(), url, timeout);
            JSONObject result = serverClient.getResponseObject();
            if(result != null)
            {
                try
                {
                    String status = result.getString("status");
                    if(status.equals("ok"))
                    {
                        response = result;
                        return true;
                    } else
                    if(status.equals("fail"))
                        errorMessage = result.getString("reason");
                    else
                        errorMessage = "GeneralError";
                }
                catch
                    (JSONException jsonexception) { }
            } else
            {
                errorMessage = null;
            }
        }
        catch
            (Exception exception)
        {
            exception.printStackTrace();
            errorMessage = "GeneralError";
        }
        return false;
    }

    private boolean sendToHost(JSONObject jsondata, String host_ip, int timeout)
    {
        String hot_spot_url = "https://" + host_ip + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        serverClient.postRequestWithTimeout(jsondata.toString(), hot_spot_url, timeout);
        JSONObject result = serverClient.getResponseObject();
        try
        {
            if(result != null)
            {
                String status = result.getString("status");
                if(status.equals("ok"))
                {
                    response = result;
                    return true;
                } else
                if(status.equals("fail"))
                    errorMessage = result.getString("reason");
                else
                    errorMessage = "GeneralError";
            }
            else
                errorMessage = null;
        }
        catch
            (JSONException jsonexception) { }
        return false;
    }

    /**
     * Holds the last reply a call accepted (status "ok", any status for clearKey, any capabilities
     * for isGrouped); failed calls leave it unchanged, and it is null until the first accepted
     * reply.
     */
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

    /**
     * Returns at once; s is posted as a setup URL on the thread pool by CommandSendTask, and its
     * status text arrives later through callback. The response and errorMessage fields are not
     * touched.
     */
    @Override
    public final void removeKey(String s)
    {
        CommandSendTask commandsendtask = new CommandSendTask(this, (byte)0);
        commandsendtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
            s
        });
    }

    @Override
    public final boolean checkIntFlag(int i)
    {
        return false;
    }

    /**
     * s is a complete URL used as is by sendPostTimed, with the 10000 default wait; the other
     * single-URL methods below that pass timeout work the same way.
     */
    @Override
    public final boolean checkStringInt(String s, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(i);
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean checkStringPair(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(s1);
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean checkStringTriple(String s, String s1, String s2)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, s2, 50);
        // 0xcf08 is 53000, the same wait MqttCommandClient gives this call.
        return sendPostTimed(s, jsondata, 0xcf08);
    }

    @Override
    public final boolean checkMultiField(String s, String s1, String s2, String s3, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, s2, s3, i);
        // Goes through sendPost, so the fixed 30000 timeouts apply rather than timeout.
        return sendPost(s, jsondata);
    }

    @Override
    public final boolean checkMixedFields(String s, String s1, boolean flag, String s2)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s1, flag, s2, 50);
        // Same 53000 wait as checkStringTriple.
        return sendPostTimed(s, jsondata, 0xcf08);
    }

    @Override
    public final boolean checkStringFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(flag);
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean checkJson(JSONObject jsondata)
    {
        return false;
    }

    /**
     * The last failure in the form the MQTT link gives it: the unit's "fail" reply with its
     * reason, or TIMEOUT when the unit did not answer.
     */
    @Override
    public final ConnectionError getSection()
    {
        // A new object each call, derived only from errorMessage; when a reason is present the
        // error code stays at its default 0 and only the response is set.
        ConnectionError error = new ConnectionError();
        if(errorMessage == null)
            error.setErrorCode(ErrorCode.TIMEOUT);
        else
            error.setResponse("{\"status\":\"fail\",\"reason\":" + JSONObject.quote(errorMessage) + "}");
        return error;
    }

    public final boolean setPowerLineFrequency(int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.a(i);
        // host_ip holds the full hot spot URL, which sendPost uses as is.
        String host_ip = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        return sendPost(host_ip, jsondata);
    }

    @Override
    public final boolean hasKey(String s)
    {
        // s is a host IP; sendToHost adds the scheme and hot spot port, and the wait is 20000
        // rather than timeout.
        JSONObject jsondata = android.support.v4.media.session.a_2.c();
        int usetimeout = 20000;
        return sendToHost(jsondata, s, usetimeout);
    }

    @Override
    public final boolean hasStringInt(String s, int i)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(i);
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean hasStringPair(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(s1);
        // Same body helper as checkStringPair, but s is a host IP routed through sendToHost rather
        // than a URL.
        return sendToHost(jsondata, s, timeout);
    }

    @Override
    public final boolean hasStringFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.b(flag);
        // 60000, the same wait MqttCommandClient uses for this call.
        int usetimeout = 60000;
        return sendPostTimed(s, jsondata, usetimeout);
    }

    @Override
    public final void putString(String host_ip, String s1)
    {
        // A null host_ip selects the hot spot URL; a non-null value is posted to as is, so it must
        // already be a full URL. The boolean outcome is dropped, so callers see it only through
        // getError and getResponse.
        if(host_ip == null)
        {
            host_ip = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        }
        JSONObject jsondata = android.support.v4.media.session.a_2.c(s1);
        sendPostTimed(host_ip, jsondata, timeout);
    }

    @Override
    public final boolean isReady()
    {
        return false;
    }

    @Override
    public final boolean isKeySet(String s)
    {
        boolean flag = true;
        JSONObject jsondata = android.support.v4.media.session.a_2.d();
        try
        {
            // flag stays true when the post succeeds and also when it fails with reason
            // "token_invalid" in any letter case: a reply
            // {"status":"fail","reason":"TOKEN_INVALID"} makes sendPostTimed return false but the
            // method returns true. No reply, any other reason or "GeneralError" gives false.
            if(!sendPostTimed(s, jsondata, timeout) && (errorMessage == null || !errorMessage.equalsIgnoreCase("token_invalid")))
                flag = false;
            return flag;
        }
        catch(Exception ex)
        {
            return false;
        }
    }

    @Override
    public final boolean putFlag(String s, boolean flag)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(flag);
        return sendPostTimed(s, jsondata, timeout);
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
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean getStringValue(String s, String s1)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.d(s1);
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final int getVersion()
    {
        return 0;
    }

    @Override
    public final boolean isStringEnabled(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.f();
        return sendPostTimed(s, jsondata, timeout);
    }

    public final boolean requestToken(String host_ip, String s1)
    {
        JSONObject jsondata = new JSONObject();
        try
        {
            jsondata.put("cmd", "get_token");
        }
        catch(JSONException jsonexception) { }
        return sendPostTimed("https://" + host_ip + ":" + s1, jsondata, timeout);
    }

    @Override
    public final boolean isDirty()
    {
        return false;
    }

    @Override
    public final boolean clearKey(String host_ip)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.g();
        int usetimeout = 20000;
        // host_ip is used as a full URL, with a 20000 wait and no exception handling around the
        // post.
        serverClient.postRequestWithTimeout(jsondata.toString(), host_ip, usetimeout);
        JSONObject result = serverClient.getResponseObject();
        if(result != null)
        {
            try
            {
                // Any reply carrying a status key counts as success whatever its value, because
                // getString throws rather than returning null; a reply without it returns false
                // and leaves errorMessage unchanged.
                if(result.getString("status") != null)
                {
                    response = result;
                    return true;
                }
            }
            catch(JSONException jsonexception) { }
        } else
        {
            errorMessage = null;
        }
        return false;
    }

    // Any "ok" or "fail" reply counts as success; a missing or unknown reply does not.
    public final boolean ping(String host_ip, String host_port)
    {
        boolean status = true;
        JSONObject jsondata = android.support.v4.media.session.a_2.d();
        int usetimeout = timeout;
        String newip = "https://" + host_ip + ":" + host_port;
        serverClient.postRequestWithTimeout(jsondata.toString(), newip, usetimeout);
        JSONObject result = serverClient.getResponseObject();
        if(result != null)
        {
            try
            {
                String s = result.getString("status");
                if(s.equals("ok"))
                {
                    return status;
                } else
                if(s.equals("fail"))
                {
                    // errorMessage records the reason even though the result is true, so callers
                    // can still read it from getError.
                    errorMessage = result.getString("reason");
                    return status;
                }
                else
                    errorMessage = "GeneralError";
                return false;
            }
            catch
                (JSONException jsonexception)
            {
                return false;
            }
        } else
        {
            errorMessage = null;
            return false;
        }
    }

    /**
     * Posts s and s1 to the hot spot with a 40000 wait and returns the reply's "ip" field on "ok";
     * every other outcome returns null. A missing reply leaves errorMessage unchanged here, since
     * no branch sets it to null, and an "ok" reply without "ip" also yields null.
     */
    public final String connectToWifi(String s, String s1)
    {
        int usetimeout = 40000;
        String hot_spot_url = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        JSONObject jsondata = android.support.v4.media.session.a_2.a(s, s1);
        serverClient.postRequestWithTimeout(jsondata.toString(), hot_spot_url, usetimeout);
        JSONObject result = serverClient.getResponseObject();
        try
        {
            if(result != null)
            {
                String status = result.getString("status");
                if(status.equals("ok"))
                    return result.getString("ip");
                else
                if(status.equals("fail"))
                    errorMessage = result.getString("reason");
                else
                    errorMessage = "GeneralError";
            }
        }
        catch
                (JSONException jsonexception)
        {
        }
        return null;
    }

    @Override
    public final boolean isSynced()
    {
        return false;
    }

    @Override
    public final boolean isGrouped(String host_ip)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.h();
        int usetimeout = 20000;
        serverClient.postRequestWithTimeout(jsondata.toString(), host_ip, usetimeout);
        JSONObject result = serverClient.getResponseObject();
        if(result != null)
        {
            try
            {
                // Success needs a "capabilities" key rather than "status"; the status value is
                // never checked, so even a "fail" reply carrying capabilities returns true.
                if(result.getString("capabilities") != null)
                {
                    response = result;
                    return true;
                }
            }
            catch(JSONException jsonexception) { }
        } else
        {
            errorMessage = null;
        }
        return false;
    }

    public final boolean requestNetworkList()
    {
        // Targets the hot spot with sendPost's fixed 30000 timeouts; the reply is left in response
        // for the caller to read.
        JSONObject jsondata = android.support.v4.media.session.a_2.m();
        String hot_spot_url = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        return sendPost(hot_spot_url, jsondata);
    }

    public final boolean requestDeviceInfo()
    {
        // Same a_2.f() body as isStringEnabled, but sent to the hot spot with sendPost's fixed
        // timeouts.
        JSONObject jsondata = android.support.v4.media.session.a_2.f();
        String hot_spot_url = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        return sendPost(hot_spot_url, jsondata);
    }

    @Override
    public final boolean isHidden(String host_ip)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.j();
        // host_ip is used as a full URL by sendPost, so the timeout field does not apply.
        return sendPost(host_ip, jsondata);
    }

    public final void finishConnection()
    {
        try
        {
            // Waits only 1000 and ignores the result; any Throwable is caught, so this method
            // never throws, while errorMessage and response change as after any sendToHost call.
            JSONObject jsondata = android.support.v4.media.session.a_2.o();
            sendToHost(jsondata, com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP, 1000);
        }
        catch (Throwable throwable)
        {}
    }

    @Override
    public final boolean isLocked(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.k();
        return sendPostTimed(s, jsondata, timeout);
    }

    public final boolean pingHotSpot()
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.n();
        // 40000 wait against the fixed hot spot IP; true only for an "ok" reply.
        int usetimeout = 40000;
        return sendToHost(jsondata, com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP, usetimeout);
    }

    @Override
    public final boolean isPinned(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.l();
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean isExpired(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(20000);
        // 23000 is 3000 more than the 20000 handed to a_2.c; MqttCommandClient pairs the same two
        // values.
        int usetimeout = 23000;
        return sendPostTimed(s, jsondata, usetimeout);
    }

    @Override
    public final boolean isMarked(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.p();
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean isQueued(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.q();
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean isRemoved(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.r();
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean isSeen(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.u();
        return sendPostTimed(s, jsondata, timeout);
    }

    @Override
    public final boolean isSelected(String s)
    {
        return false;
    }

    public final boolean setCountry(String s)
    {
        JSONObject jsondata = android.support.v4.media.session.a_2.c(s);
        // Like requestNetworkList, the hot spot URL with sendPost's fixed 30000 timeouts.
        String hot_spot_url = "https://" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_IP + ":" + com.vellavio.singlecue.model.SingleCue.SINGLE_CUE_HOT_SPOT_PORT;
        return sendPost(hot_spot_url, jsondata);
    }

    private JSONObject response;
    /**
     * Reason from the last failed call, "GeneralError" for unknown replies or caught exceptions,
     * or null when no reply came back; successful calls do not reset it.
     */
    private String errorMessage;
    /**
     * Set to 10000 in the constructor and not changed elsewhere in this class.
     */
    private int timeout;
}
