/*
 * Registry of named priority queues: each name maps to a MsgQueueElement in a Hashtable, and
 * producers post to and consumers take from a queue by name. Unknown names make getMessage,
 * getQueueLength and postMessage throw an Exception whose message is the name.
 */
package com.welnerix.log;

import java.util.Hashtable;

public class MsgQueue {
    private final Hashtable queues = new Hashtable();

    public MsgQueue() {
    }

    /**
     * Rejects a name already registered, unlike the two-argument form, which replaces any existing
     * queue.
     */
    public synchronized void registerQueue(String name) throws Exception {
        if (this.queues.containsKey(name)) {
            throw new Exception(name);
        }
        MsgQueueElement element = new MsgQueueElement();
        this.queues.put(name, element);
    }

    /**
     * MsgQueueElement throws when maxpr is below 5, and then no queue is registered.
     */
    public synchronized void registerQueue(String name, int maxpr) throws Exception {
        MsgQueueElement element = new MsgQueueElement(maxpr);
        this.queues.put(name, element);
    }

    /**
     * Blocks until a message arrives. This method is not synchronized, so a waiting caller holds
     * only the element's lock and other names stay usable.
     */
    public SysMessage getMessage(String name) throws Exception {
        MsgQueueElement element = (MsgQueueElement) this.queues.get(name);
        if (element == null) {
            throw new Exception(name);
        }
        return element.get();
    }

    public int getQueueLength(String name) throws Exception {
        MsgQueueElement element = (MsgQueueElement) this.queues.get(name);
        if (element == null) {
            throw new Exception(name);
        }
        return element.getQueueLength();
    }

    public void postMessage(String name, SysMessage msg) throws Exception {
        MsgQueueElement element = (MsgQueueElement) this.queues.get(name);
        if (element == null) {
            throw new Exception(name);
        }
        element.put(msg);
    }

    /**
     * Clearing discards pending messages; a consumer already waiting in get on that element keeps
     * waiting.
     */
    public synchronized void unregisterQueue(String name) {
        if (this.queues.containsKey(name)) {
            MsgQueueElement element = (MsgQueueElement) this.queues.remove(name);
            if (element != null) {
                element.clear();
            }
        }
    }
}
