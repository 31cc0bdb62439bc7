/*
 * Colours tree cells by looking up the node for each row in a TreeModel. MarkerNode rows get a
 * light gray background and the tree's text colour whether they are selected or not. Other rows
 * use the tree's own colours when unselected and the look-and-feel's table selection colours when
 * selected. The Swing default renderer then builds the component with those colours.
 */
package SymeRia;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeNodeRenderer extends DefaultTreeCellRenderer
{
    public TreeModel model;
    
    TreeNodeRenderer(final TreeModel model) {
        this.model = model;
    }
    
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        // The node comes from the model by row index, not from value, so the colours follow the
        // model's row order.
        final Object node = this.model.getNode(row);
        if (node instanceof TreeNodes.MarkerNode) {
            this.setTextSelectionColor(tree.getForeground());
            this.setTextNonSelectionColor(tree.getForeground());
            this.setBackgroundSelectionColor(new Color(245, 245, 245));
            this.setBackgroundNonSelectionColor(new Color(245, 245, 245));
        }
        else {
            // Both branches set all four colours because one renderer instance is reused for every
            // row, and settings left from a marker row would otherwise carry over.
            this.setTextNonSelectionColor(tree.getForeground());
            this.setBackgroundNonSelectionColor(tree.getBackground());
            this.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
            this.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
        }
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }
}
