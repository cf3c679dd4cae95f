/*
 * Fetches MQTT connection parameters off the main thread and then builds the client.
 * doInBackground passes the first string argument to ServerClient.getMqttParams. It parses the
 * response's aliyun field into the client's aliyunParams and calls saveToSP on them. onPostExecute
 * then calls createClient on the main thread, whether or not the fetch worked.
 */
package com.vellavio.singlecue.communications;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.model.MqttAliyun;

import org.json.JSONObject;

final class MqttParamsLoader extends AsyncTask {
	private Context context;
	private PahoMqttClient connection;

	public MqttParamsLoader(PahoMqttClient client, Context context) {
		this.connection = client;
		this.context = context;
	}

	private String readParams(String... params) {
		ServerClient serverClient = new ServerClient(this.context);
		serverClient.getMqttParams(params[0]);
		JSONObject response = serverClient.getResponseObject();
		try {
			String aliyunStr = response.getString("aliyun");
			this.connection.aliyunParams = MqttAliyun.fromJson(aliyunStr);
			Log.e("PAHO", "read mAliyunParams: " + aliyunStr);
			this.connection.aliyunParams.saveToSP(this.context);
		}
		catch (Exception e) {
			Log.e("PAHO", "fail to read PAHO MQTT PARAMS");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return readParams((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.connection.createClient(this.context);
	}
}
