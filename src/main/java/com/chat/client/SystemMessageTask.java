/*
 * Delivers an admin message parsed from a SYSM line to the event listener on the main thread, and
 * does nothing if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.AdminMessage;

class SystemMessageTask implements Runnable {
    final ChatClient client;
    final AdminMessage message;

    SystemMessageTask(ChatClient mainClass, AdminMessage adminMessage) {
        this.client = mainClass;
        this.message = adminMessage;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onAdminMessage(this.message);
        }

    }
}
