// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting), which is not served by a
// registry: the easing curves a chart animation can be given. The stand-in charts draw nothing, so
// they only keep the option.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInSine
    }
}
