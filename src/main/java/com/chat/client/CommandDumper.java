/*
 * Runnable that writes the marker CALL and then every name in ChatTransport.commandNames, first to
 * session.output and then, in the same sequence, to each entry of session.outputs.
 */
package com.chat.client;

class CommandDumper implements Runnable {
    final ChatTransport session;

    CommandDumper(ChatTransport session) {
        this.session = session;
    }

    @Override
    public void run() {
        this.session.output.write("CALL");
        for (String cmd : ChatTransport.commandNames) {
            this.session.output.write(cmd);
        }
        for (int i = 0; i < this.session.outputs.length; i++) {
            this.session.outputs[i].write("CALL");
            for (String c : ChatTransport.commandNames) {
                this.session.outputs[i].write(c);
            }
        }
    }
}
