package app.keyboard.layout;

import java.util.HashMap;

/** Holder of a process-wide shared map. */
public abstract class KeyRegistry {
    /**
     * Static, so entries persist across keyboard instances until they are removed.
     */
    public static final HashMap cache = new HashMap<>();
}
