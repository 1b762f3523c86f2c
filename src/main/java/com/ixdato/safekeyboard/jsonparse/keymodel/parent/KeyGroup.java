/*
 * A group of keys inside a page, with an isRandom flag and a link to its parent so it can sit in a
 * KeyNode tree.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import app.keyboard.keynode.KeyNode;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;

import collection.KeyGroupCollection;

import java.io.Serializable;

/**
 * 键组，包含按键集合 keys 以及是否随机标识 isRandom
 */
public class KeyGroup implements Serializable, KeyNode, Cloneable {
    /**
     * 是否随机
     */
    public int isRandom;

    KeyGroupCollection<KeyInfo2> keys;

    /**
     * Public and set only by direct assignment, since there is no setter; getParent returns null
     * until it is assigned.
     */
    public KeyNode parent;

    public int getIsRandom () {
        return this.isRandom;
    }

    public KeyGroupCollection<KeyInfo2> getKeys () {
        return this.keys;
    }

    @Override
    public KeyNode getParent () {
        return parent;
    }

    public void setIsRandom ( int isRandom ) {
        this.isRandom = isRandom;
    }

    public void setKeys ( KeyGroupCollection<KeyInfo2> keys ) {
        this.keys = keys;
    }

}
