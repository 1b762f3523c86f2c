package collection;

import java.util.ArrayList;

import app.keyboard.keynode.KeyNode;

/**
 * Ordered list of keyboard configuration nodes: the key groups of a page, the keys of a page or
 * group, or the components of the keyboard header.
 */
public class KeyGroupCollection<E extends KeyNode> extends ArrayList<E> {
}
