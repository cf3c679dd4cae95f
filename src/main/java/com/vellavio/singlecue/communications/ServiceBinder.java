/*
 * Binder carrying the MqttService it was created with, which this package reads through the
 * service field.
 */
package com.vellavio.singlecue.communications;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final MqttService service;

	public ServiceBinder(MqttService service) {
		this.service = service;
	}
}
