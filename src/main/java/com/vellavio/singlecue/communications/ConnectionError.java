/*
 * Result holder for one request: an int error code left at 0 unless set, the parsed JSON reply,
 * and a semaphore.
 */
package com.vellavio.singlecue.communications;

import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionError
{

    public ConnectionError()
    {
        // Starts with zero permits, so an acquire blocks until something releases it.
        semaphore = new Semaphore(0);
    }

    public final JSONObject getResponse()
    {
        return response;
    }

    public final void setErrorCode(int errorcode)
    {
        errorCode = errorcode;
    }

    public final void setResponse(String response_param)
    {
        // Null clears the reply; text that does not parse is printed and leaves any earlier reply
        // in place.
        if(response_param == null) {
            response = null;
            return;
        }

        try
        {
            response = new JSONObject(response_param);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public final Semaphore getSemaphore()
    {
        return semaphore;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    private Semaphore semaphore;
    private int errorCode;
    private JSONObject response;
}
