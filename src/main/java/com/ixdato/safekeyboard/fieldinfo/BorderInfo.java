/*
 * Holds one border's settings as public fields that getters and setters also reach: a thickness, a
 * color string and a double named alpla. The class is Serializable, so an instance can be written
 * out as a whole, and toString reports only size and color.
 */
package com.ixdato.safekeyboard.fieldinfo;

import java.io.Serializable;

/**
 * 边框配置
 */
public class BorderInfo implements Cloneable,Serializable
{
    /**
     *  边框粗细
     */
    public double size;
    /**
     * 边框颜色
     */
    public String color;

    public double alpla;

    public BorderInfo()
    {

    }

    public double getAlpla() {
        return alpla;
    }

    public String getColor() {
        return color;
    }

    public double getSize() {
        return size;
    }

    public void setAlpla(double alpla) {
        this.alpla = alpla;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(double size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "BorderInfo{" +
                "size=" + size +
                ", color='" + color + '\'' +
                '}';
    }
}
