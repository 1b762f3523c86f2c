/*
 * Hands out int IDs 1, 2, 3 and so on up to 16777215, then starts again at 1. The compareAndSet
 * retry loop gives concurrent callers different values within one cycle.
 */
package com.welnerix.utility;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ID 工具
 */
public class IDUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateId() {
        for (; ; ) {
            int idValue = idCounter.get();
            int nextIdValue = idValue + 1;
            if (nextIdValue > 16777215) nextIdValue = 1;
            if (idCounter.compareAndSet(idValue, nextIdValue)) {
                return idValue;
            }
        }
    }
}
