/*
 * Fires once a command's timeout expires. If the id is still in pendingMessageIds, no reply has
 * removed it, so the task drops the id and reports TIMEOUT to the listener, if one is set.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

final class PublishTimeoutTask extends MessageTimeoutTask {
	private SCIotService service;

	PublishTimeoutTask(SCIotService service, String messageId) {
		super(messageId);
		this.service = service;
	}

	@Override
	public final void run() {
		String messageId = getMessageId();
		if (!this.service.pendingMessageIds.contains(messageId))
			return;
		this.service.pendingMessageIds.remove(messageId);
		Log.e("SCIotService", "message timeout: " + messageId);
		if (this.service.listener != null)
			this.service.listener.onRequestResult(messageId, ErrorCode.TIMEOUT);
	}
}
