/*
 * Serves as the InvocationHandler of a dynamic proxy around a window manager object. Every call is
 * forwarded by reflection to target. A two-argument addView first stores its
 * WindowManager.LayoutParams on the preview popup and applies screenShot according to the field's
 * capture setting. If the target throws, the InvocationTargetException is unwrapped so that a
 * RuntimeException or Error reaches the caller unchanged, and other causes are rethrown still
 * wrapped.
 */
package app.keyboard.controller;

import android.view.WindowManager;

import com.ixdato.safekeyboard.kit.KeyPreviewPopView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 这是一个方法拦截器。拦截 addView 时先记录窗口参数并设置截屏开关，然后再执行原调用。
 */
public final class WindowManagerProxy implements InvocationHandler {
    public final KeyPreviewPopView view;
    public final Object target;

    public WindowManagerProxy(KeyPreviewPopView view, Object target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        // The params are stored and the capture setting applied before forwarding, so they are in
        // place before the window is added.
        if (method.getName().equals("addView") && args.length == 2) {
            view.mWindowParams = (WindowManager.LayoutParams) args[1];
            view.screenShot(view.mSafeEditView.isDisableCatupreScreen());
        }
        Thread.currentThread().getName();
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }
}
