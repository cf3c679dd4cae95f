/*
 * Runs CommandClient's asynchronous setup post: the URL given to execute is posted on a background
 * thread through a fresh ServerClient, and the resulting status text is handed to the client's
 * callback on the UI thread.
 */
package com.vellavio.singlecue.communications;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

final class CommandSendTask extends AsyncTask {

    private CommandClient commandClient;

    private CommandSendTask(CommandClient commandclient)
    {
        commandClient = commandclient;
    }

    CommandSendTask(CommandClient commandclient, byte byte0)
    {
        this(commandclient);
    }

    /**
     * Yields the reply's status value, "ConnectionError" when no reply object exists (including
     * when sendSetupJson throws, since response stays null), or "server return error" when the
     * reply lacks status.
     */
    private String sendSetup(String url) {
        ServerClient serverClient = new ServerClient(commandClient.activity);
        JSONObject response = null;
        String result = null;

        try {
            serverClient.sendSetupJson(url);
            response = serverClient.getResponseObject();
        } catch (Exception e) {
            Log.e("com", "SendSetupJsonToDevice Exception: "
                    + e.getMessage());
            e.printStackTrace();
        }
        try {
            if (response == null) {
                result = "ConnectionError";
            } else {
                result = response.getString("status");
            }
        } catch (Exception e) {
            Log.e("com", "SendSetupJsonToDevice Exception: "
                    + e.getMessage());
            result = "server return error";
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String url = (String) params[0];
        String result = sendSetup(url);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The callback is read now, so one set after launch still gets the result; with none set
        // the result is dropped.
        if (commandClient.callback != null) {
            commandClient.callback.onResponse((String) result);
        }
    }

    @Override
    protected void onPreExecute() {
    }

}
