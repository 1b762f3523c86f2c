/*
 * Plain mutable holder of two switches and a text size range, defaulting to 8 to 16.
 */
package app.keyboard.controller;

public final class LayoutFlags {

    public boolean flagEnabled = false;
    public boolean flagActive = false;
    public int minTextSize = 8;
    public int maxTextSize = 16;

}
