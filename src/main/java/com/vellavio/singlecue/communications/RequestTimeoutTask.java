/*
 * Timeout handler for ids created by sendRequest. An id still pending when the timer fires is
 * removed and reported as TIMEOUT; an id already answered is ignored.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

final class RequestTimeoutTask extends MessageTimeoutTask {
	private SCIotService service;

	RequestTimeoutTask(SCIotService _service, String messageId) {
		super(messageId);
		service = _service;
	}

	@Override
	public final void run() {
		String messageId = getMessageId();
		if (!service.pendingMessageIds.contains(messageId))
			return;
		service.pendingMessageIds.remove(messageId);
		Log.e("SCIotService", "message timeout: " + messageId);
		if (service.listener != null)
			service.listener.onRequestResult(messageId, ErrorCode.TIMEOUT);
	}
}
