/*
 * A tree cell renderer that draws every node as text only, with no icon.
 */
package com.jalvonor.util;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class NoIconTreeCellRenderer extends DefaultTreeCellRenderer
{
	public NoIconTreeCellRenderer(MenuTree tree)
	{
		setLeafIcon(null);
	}

	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Clearing the icon after the superclass call also removes folder and expanded-node icons,
		// not only the leaf icon.
		setIcon(null);
		return this;
	}
}
