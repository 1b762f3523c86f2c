/*
 * A node in the key configuration tree. getParent returns null at the root, which ends the upward
 * walks.
 */
package app.keyboard.keynode;

public interface KeyNode {
    KeyNode getParent();
}
