package com.valletro.async;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class OutgoingWriter extends Thread {

    final QuoteFeedClient owner;

    OutgoingWriter(QuoteFeedClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            while (owner.running) {
                while (owner.outgoing.size() > 0) {
                    String s = (String) owner.outgoing.remove(0);
                    if (owner.channel != null) {
                        ByteBuffer buf = ByteBuffer.allocate(5 * 1024);
                        buf = ByteBuffer.wrap(s.getBytes("ISO-8859-1"));
                        owner.channel.write(buf);
                        ((Buffer) buf).flip();
                    }
                }
                sleep(100);
            }
        } catch (Exception ex) {
            //Do nothing
        }
    }
}
