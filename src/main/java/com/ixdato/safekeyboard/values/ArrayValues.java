package com.ixdato.safekeyboard.values;

import java.util.HashMap;
import java.util.Map;

/**
 * On/off settings for keyboard pages: either one value for every page ("all"), or a value per
 * page index, where index -2 stands for the keyboard header.
 */
public class ArrayValues {
    public static final int HEADER_INDEX = -2;

    private final Map<Integer, Boolean> infos = new HashMap<>();
    private boolean all;
    private boolean allKeyValue;

    public boolean isAll() {
        return all;
    }

    public boolean getAllKeyValue() {
        return allKeyValue;
    }

    void setAll(boolean value) {
        this.all = true;
        this.allKeyValue = value;
    }

    public Map<Integer, Boolean> getInfos() {
        return infos;
    }

    public void put(int pageIndex, boolean value) {
        infos.put(pageIndex, value);
    }

    /**
     * The header's value; false when none was put.
     */
    public boolean getHeaderKeyValue() {
        Boolean value = infos.get(HEADER_INDEX);
        return value != null && value;
    }
}
