package SymeRia;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node kinds of the tree.
 */
final class TreeNodes
{
    private TreeNodes() {
    }

    /**
     * A row that marks a place in the tree rather than holding data.
     */
    static class MarkerNode extends DefaultMutableTreeNode
    {
        /**
         * DefaultMutableTreeNode's toString gives the user object's text.
         */
        MarkerNode(final Object userObject) {
            super(userObject);
        }
    }
}
