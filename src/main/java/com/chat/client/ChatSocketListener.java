/*
 * Receives each complete inbound line, plus notices that the connection opened, closed
 * deliberately or failed.
 */
package com.chat.client;

public interface ChatSocketListener {
	void onLine(String packet);

	void onConnected();

	void onDisconnected();

	void onFailed();
}
