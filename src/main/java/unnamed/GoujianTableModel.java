/*
 * Only column 1, the name, is editable; an edit is written into the component object kept in
 * column 0, and the menu tree is then refreshed.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.MenuTree;

import javax.swing.table.DefaultTableModel;

final class GoujianTableModel extends DefaultTableModel {

    GoujianTableModel(GoujianListController controller){
        super();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        if (column == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int column) {
        // Column 0 must hold a GoujianObject or the cast throws ClassCastException; a null value
        // sets a null name.
        Object data = getValueAt(row, 0);
        GoujianObject gjObject = (GoujianObject) data;
        gjObject.setGjmc(value == null ? null : value.toString());
        super.setValueAt(value, row, column);

        // 刷新菜单中的构件名称显示
        MenuTree.getInstance().refreshMenus();
    }
}
