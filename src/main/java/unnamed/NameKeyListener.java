/*
 * Calls refreshTree on the shared MenuTree after every released key, redrawing the tree while the
 * component name is typed.
 */
package unnamed;

import com.jalvonor.util.MenuTree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 构件名称输入时刷新菜单树中的构件名称
 */
final class NameKeyListener extends KeyAdapter {

    NameKeyListener(GoujianController controller) {
        super();
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        MenuTree.getInstance().refreshTree();
    }
}
