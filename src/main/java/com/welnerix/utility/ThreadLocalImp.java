package com.welnerix.utility;

import java.lang.reflect.Constructor;

/**
 * ThreadLocal whose value for each thread is a new, empty instance of the given value's class
 * (which needs a no-argument constructor), so no thread sees another thread's value. The given
 * value itself is only the pattern and is used if no new instance can be made.
 */
public class ThreadLocalImp<T> extends ThreadLocal<T> {
    private final T prototype;

    public ThreadLocalImp(T prototype) {
        this.prototype = prototype;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T initialValue() {
        try {
            Constructor<?> constructor = prototype.getClass().getDeclaredConstructor();
            return (T) constructor.newInstance();
        } catch (Exception e) {
            return prototype;
        }
    }
}
