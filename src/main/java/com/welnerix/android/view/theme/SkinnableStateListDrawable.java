/*
 * Builds a StateListDrawable from a parsed DOM selector. Each item element becomes one addState
 * call in document order, so the first item whose states match wins. Images are looked up through
 * SkinEngineManager.getInstance().getBitmapDrawable4Internal, so the result depends on the theme
 * active at the time of the call.
 */
package com.welnerix.android.view.theme;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * State-list drawable read from a theme's selector XML. Each item names its image by
 * android:drawable (with or without "@drawable/"), loaded from the current theme; its
 * android:state_* attributes give the states. The original size is the largest of its images.
 */
public class SkinnableStateListDrawable extends StateListDrawable {
    private int originalWidth;
    private int originalHeight;

    public static SkinnableStateListDrawable createFromXml(Resources res, Document doc) {
        SkinnableStateListDrawable result = new SkinnableStateListDrawable();
        // getElementsByTagName searches all descendants, not only direct children, so nested item
        // elements are read too.
        NodeList items = doc.getDocumentElement().getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            Drawable drawable = null;
            List<Integer> states = new ArrayList<>();
            NamedNodeMap attrs = item.getAttributes();
            for (int j = 0; j < attrs.getLength(); j++) {
                Node attr = attrs.item(j);
                String name = attr.getNodeName();
                // Stripping the prefix lets "android:state_pressed" and "state_pressed" map the
                // same way; names with any other prefix reach stateOf unchanged, get 0 and are
                // ignored.
                if (name.startsWith("android:")) {
                    name = name.substring("android:".length());
                }
                String value = attr.getNodeValue();
                if ("drawable".equals(name)) {
                    String rawName = value.startsWith("@drawable/") ? value.substring("@drawable/".length()) : value;
                    drawable = SkinEngineManager.getInstance().getBitmapDrawable4Internal(rawName);
                } else {
                    int state = stateOf(name);
                    if (state != 0) {
                        // A negative id tells StateListDrawable the state must be off;
                        // state_pressed="false" adds -android.R.attr.state_pressed, while any
                        // other value, including "0", counts as on.
                        states.add("false".equalsIgnoreCase(value) ? -state : state);
                    }
                }
            }
            // Items with no drawable attribute, or whose lookup gave null, are dropped together
            // with their states.
            if (drawable == null) {
                continue;
            }
            // An item with no recognised states gets an empty set, which matches every state, so
            // items after it are never chosen.
            int[] stateSet = new int[states.size()];
            for (int k = 0; k < stateSet.length; k++) {
                stateSet[k] = states.get(k);
            }
            result.addState(stateSet, drawable);
            // The density-scaled original size of a SkinnableBitmapDrawable is preferred; other
            // drawables fall back to their minimum size. Width and height maxima are taken
            // separately: images of 48x40 and 40x48 give 48x48.
            int w = drawable instanceof SkinnableBitmapDrawable ? ((SkinnableBitmapDrawable) drawable).getOriginalWidth() : drawable.getMinimumWidth();
            int h = drawable instanceof SkinnableBitmapDrawable ? ((SkinnableBitmapDrawable) drawable).getOriginalHeight() : drawable.getMinimumHeight();
            result.originalWidth = Math.max(result.originalWidth, w);
            result.originalHeight = Math.max(result.originalHeight, h);
        }
        return result;
    }

    /**
     * Unknown names return 0, which the caller skips; android.R.attr ids are never 0, so there is
     * no clash.
     */
    private static int stateOf(String name) {
        switch (name) {
            case "state_pressed":
                return android.R.attr.state_pressed;
            case "state_focused":
                return android.R.attr.state_focused;
            case "state_selected":
                return android.R.attr.state_selected;
            case "state_checked":
                return android.R.attr.state_checked;
            case "state_enabled":
                return android.R.attr.state_enabled;
            case "state_activated":
                return android.R.attr.state_activated;
            case "state_checkable":
                return android.R.attr.state_checkable;
            case "state_window_focused":
                return android.R.attr.state_window_focused;
            default:
                return 0;
        }
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }
}
