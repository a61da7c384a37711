/*
 * Copies the selected table rows to the system clipboard as tab-separated text: one header line of
 * seven titles, then one line per row. Only the "Copy" command is handled; any other command does
 * nothing. Rows whose column 1 is not a BaseGoujianObject are skipped. All values come from that
 * object, except the detection category, which is read from column 3.
 */
package unnamed;

import com.jalvonor.controller.TableClipboardHandler;
import com.jalvonor.object.BaseGoujianObject;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

/**
 * 表格拷贝复制控制器.
 *
 */
public final class TableCopyAction extends TableClipboardHandler {
    
    public TableCopyAction(JTable table) {
        super(table);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // compareTo returning 0 means an exact, case-sensitive match.
        if (e.getActionCommand().compareTo("Copy") == 0) { //复制
            StringBuffer sbf = new StringBuffer();
            
            // Every title, including the last, ends in a tab, and data lines have the same shape,
            // so columns line up when pasted into a spreadsheet.
            sbf.append("编号\t");
            sbf.append("名称\t");
            sbf.append("检测类别\t");
            sbf.append("平均值\t");
            sbf.append("标准差\t");
            sbf.append("最小值\t");
            sbf.append("推定值\t");
            sbf.append("\n");

            int rowCount = table.getSelectedRowCount();
            int[] rows = table.getSelectedRows();

            for (int i = 0; i < rowCount; i++) {
                // For example, selecting three rows where one has a different value in column 1
                // yields the header plus two data lines.
                Object obj = table.getValueAt(rows[i], 1);
                if (!(obj instanceof BaseGoujianObject)) {
                    continue;
                }
                BaseGoujianObject bgj = (BaseGoujianObject) obj;
                
                sbf.append(bgj.getBianhao()).append("\t");
                sbf.append(bgj.getMingcheng()).append("\t");
                // The category is taken from the displayed cell in column 3, so whatever the table
                // shows there is copied.
                sbf.append(table.getValueAt(rows[i], 3)).append("\t");
                sbf.append(bgj.getPingjunzhi()).append("\t");
                sbf.append(bgj.getBiaozhuncha()).append("\t");
                sbf.append(bgj.getZuixiaozhi()).append("\t");
                sbf.append(bgj.getTuidingzhi()).append("\t");
                sbf.append("\n");
            }
            
            // selection and clipboard are fields of TableClipboardHandler. The StringSelection is
            // passed both as the contents and as the clipboard owner.
            selection = new StringSelection(sbf.toString());
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(selection, selection);
        }
    }
    
}
