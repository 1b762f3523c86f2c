/*
 * Blocking multi-priority FIFO: one LinkedList per priority level, a shared count of queued
 * messages, and the object monitor used to wake a waiting consumer on put. get always serves the
 * highest-numbered non-empty level, first in first out within a level.
 */
package com.welnerix.log;

import java.util.LinkedList;
import java.util.List;

public class MsgQueueElement {
    private int count;
    /**
     * Number of levels, so valid indexes run from 0 to maxPriority - 1; it is at least 5.
     */
    private final int maxPriority;
    private final List[] queues;
    /**
     * Level used by put when no priority is given: index 3 of the default five.
     */
    public static final int svDefaultPriority =  3;

    public MsgQueueElement() {
        this.maxPriority =  5;
        this.count = 0;
        this.queues = new LinkedList[this.maxPriority];
        for (int i = 0; i < this.maxPriority; i++) {
            this.queues[i] = new LinkedList();
        }
    }

    public synchronized int put(SysMessage message) {
        return put(message, svDefaultPriority);
    }

    /**
     * Out-of-range priorities are clamped: -2 goes to 0, and with five levels 9 goes to 4. Returns
     * the total count after insertion, and notify wakes one waiter.
     */
    public synchronized int put(SysMessage message, int priority) {
        if (priority < 0) {
            priority = 0;
        }
        if (priority >= this.maxPriority) {
            priority = getMaximumPriorityQueueSize() - 1;
        }
        this.queues[priority].add(message);
        this.count++;
        notify();
        return this.count;
    }

    /**
     * Accepts 5 or more levels; smaller values throw a plain Exception.
     */
    public MsgQueueElement(int maxPriority) throws Exception {
        if (maxPriority >=  5) {
            this.maxPriority = maxPriority;
            this.count = 0;
            this.queues = new LinkedList[this.maxPriority];
            for (int i = 0; i < this.maxPriority; i++) {
                this.queues[i] = new LinkedList();
            }
            return;
        }
        throw new Exception();
    }

    /**
     * Does not notify, so waiting consumers stay blocked until the next put.
     */
    public synchronized void clear() {
        for (int i = 0; i < this.queues.length; i++) {
            this.queues[i].clear();
        }
        this.count = 0;
    }

    /**
     * Waits only once when empty; if woken with every level still empty, it returns null instead
     * of waiting again.
     */
    public synchronized SysMessage get() throws InterruptedException {
        SysMessage message;
        if (this.count == 0) {
            wait();
        }
        // Highest priority queue is served first
        for (int priority = this.maxPriority - 1; priority >= 0; priority--) {
            if (this.queues[priority].size() > 0) {
                message = (SysMessage) this.queues[priority].remove(0);
                this.count--;
                return message;
            }
        }
        message = null;
        return message;
    }

    public int getMaximumPriorityQueueSize() {
        return this.maxPriority;
    }

    public synchronized int getQueueLength() {
        return this.count;
    }
}
