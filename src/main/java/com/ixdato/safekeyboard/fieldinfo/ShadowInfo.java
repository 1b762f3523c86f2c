package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * Shadow of a key: colour, opacity (0-1), blur size and x/y offset, in design units.
 */
public class ShadowInfo implements Cloneable, Serializable {
    public String color;
    public double alpha;
    public double size;
    public int x;
    public int y;

    public String getColor() {
        return color;
    }

    public double getAlpha() {
        return alpha;
    }

    public double getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
