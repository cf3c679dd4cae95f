/*
 * Base for TimerTasks that act when the message with the id fixed at construction times out.
 */
package com.vellavio.singlecue.communications;

import java.util.TimerTask;

abstract class MessageTimeoutTask extends TimerTask {
	private final String messageId;

	public MessageTimeoutTask(String messageId) {
		this.messageId = messageId;
	}

	public final String getMessageId() {
		return messageId;
	}
}
