/*
 * A mouse listener that passes right-button releases on a tree row to its MenuTree, along with
 * that row's path and the event.
 */
package com.jalvonor.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreeRightClickListener extends MouseAdapter {
	private MenuTree owner;

	TreeRightClickListener(MenuTree tree) {
		owner = tree;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		final JTree tree = (JTree) e.getComponent();
		final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// Releases away from any row give a null path and are ignored; so are releases of any
		// button other than the right.
		if (path != null) {
			if (!SwingUtilities.isRightMouseButton(e)) {
				return;
			}
			owner.handleNodeSelection(path, e);
		}
	}
}
