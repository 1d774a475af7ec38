/*
 * Message kinds, with None first. These values are what the deprecated onMessageType listener
 * method receives.
 */
package com.chat.client;

public enum MessageType {
	None,

	Join,

	Message,

	SystemMessage,

	BroadcastMessage,

	FileLink,

	ReadStatus,

	StartTyping,

	EndTyping,
}
