package keyboard;

/**
 * Which special keys of a YESsafe keyboard are held down, and its shift and numeric modes, for
 * drawing those keys.
 */
public interface KeyState {
    boolean isShift();

    boolean isEnterPressed();

    boolean isNumericMode();

    boolean isSpacePressed();

    boolean isDeletePressed();
}
