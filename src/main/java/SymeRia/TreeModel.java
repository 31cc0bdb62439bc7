package SymeRia;

import java.util.List;

/**
 * The nodes of a tree's visible rows, in row order.
 */
class TreeModel
{
    private final List<?> rows;

    TreeModel(final List<?> rows) {
        // The list is held, not copied, so later changes to it show through getNode.
        this.rows = rows;
    }

    /**
     * Returns the node shown at the row, or null for a row outside the list.
     */
    public Object getNode(final int row) {
        return (row >= 0 && row < this.rows.size()) ? this.rows.get(row) : null;
    }
}
