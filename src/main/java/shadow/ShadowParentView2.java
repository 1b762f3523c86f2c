package shadow;

/**
 * A key view whose shadow is drawn by its parent ShadowParentView.
 */
public interface ShadowParentView2 {
    ShadowHelper getShadowHelper();
}
