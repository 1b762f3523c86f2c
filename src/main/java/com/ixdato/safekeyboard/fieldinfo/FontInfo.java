package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * Font of a key: the name of a font file under assets/fonts (without ".ttf") and the text size.
 */
public class FontInfo implements Cloneable, Serializable {
    public String name;
    public double size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
