/*
 * Reports whether a view supports a pressed-state background effect.
 */
package app.keyboard.keynode;

public interface PressEffectSupport {
    boolean isSupportBackgroundPressEffect();
}
