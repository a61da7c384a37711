/*
 * Shows one table row per scope from ScopeManager, with a type label and editable values, and
 * writes edits back when Save is pressed. The constructor builds the widgets in initComponents
 * before initData fills the model, because initData reads the table's model. Save parses every
 * row, calls ScopeManager.updateScope by the scope's index, recomputes statistics for each
 * registered GoujianObject and closes. Upload hands off to UploadScopeTask, and Cancel just
 * closes. Row i is assumed to match scopes.get(i), which holds only while the scope list keeps the
 * order used when the rows were built.
 */
package com.jalvonor.view;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;

import java.awt.Frame;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import unnamed.GoujianRegistry;
import unnamed.ScopeManager;

public class AllowScopeDialog extends JDialog
{
    /**
     * Model behind jTableAllowScope, cached by initData and read directly by
     * saveButtonActionPerformed.
     */
    DefaultTableModel defaultTableModel = null;
    private Lock lock = new ReentrantLock();

    /**
     * Creates new form AllowScopeDialog
     */
    public AllowScopeDialog(Frame parent, boolean modal)
    {
	super(parent, modal);
	initComponents();
	initData();
    }

    private void initData()
    {
	defaultTableModel = (DefaultTableModel) this.getjTableAllowScope()
		.getModel();
	// Clears any rows first so the table mirrors only the current scope list; a null or empty list
	// leaves it empty.
	defaultTableModel.setRowCount(0);
	this.getjTableAllowScope().setRowHeight(26);
	List<ScopeObject> scopeList = ScopeManager.getInstance().getScopes();
	if (scopeList != null && scopeList.size() > 0) {
	    int size = scopeList.size();
	    for (int i = 0; i < size; i++) {
		ScopeObject scopeObject = scopeList.get(i);
		Vector v = new Vector();
		// Column 0 gets the label for the scope's index, converted to a String. Columns 1 and 2
		// get its superValue and subValue.
		v.add(StringUtil
			.getGoujianType(scopeObject.getIndex() + ""));
		v.add(scopeObject.getSuperValue());
		v.add(scopeObject.getSubValue());
		defaultTableModel.addRow(v);
	    }
	}
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

	jPanel1 = new JPanel();
	jScrollPane2 = new JScrollPane();
	jTableAllowScope = new JTable();
	cancelButton = new JButton();
	saveButton = new JButton();
	uploadButton = new JButton();

	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");

	this.setTitle(bundle.getString("allowScope.title"));
	this.setResizable(false);

	jPanel1.setBorder(BorderFactory.createTitledBorder(bundle.getString("allowScope.rule")));

	jTableAllowScope.setModel(new javax.swing.table.DefaultTableModel(
		new Object[][]
		{
		}, new String[]
		{
		    "\u6784\u4ef6\u7c7b\u578b", "\u5141\u8bb8\u4e0a\u504f\u5dee",
		    "\u5141\u8bb8\u4e0b\u504f\u5dee"
		}));
	// Column selection is on, and the column model allows only one selected column at a time.
	jTableAllowScope.setColumnSelectionAllowed(true);
	this.jTableAllowScope.getTableHeader().setReorderingAllowed(false);
	jScrollPane2.setViewportView(jTableAllowScope);
	this.jTableAllowScope.getColumnModel().getSelectionModel()
		.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The header shows localized text from the bundle in place of the model's column names, which
	// the model itself keeps.
	if (jTableAllowScope.getColumnModel().getColumnCount() > 0) {
	    jTableAllowScope.getColumnModel().getColumn(0).setHeaderValue(bundle.getString("allowScope.gjlx"));
	    jTableAllowScope.getColumnModel().getColumn(1).setHeaderValue(bundle.getString("allowScope.up"));
	    jTableAllowScope.getColumnModel().getColumn(2).setHeaderValue(bundle.getString("allowScope.down"));
	}

	javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
		jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(jPanel1Layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
			.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE).addContainerGap()));
	jPanel1Layout.setVerticalGroup(jPanel1Layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
			jPanel1Layout.createSequentialGroup().addContainerGap()
				.addComponent(jScrollPane2,
					javax.swing.GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
				.addContainerGap()));

	cancelButton.setMnemonic('C');
	cancelButton.setText(bundle.getString("common.cancel"));
	cancelButton.addActionListener(new CancelButtonListener(this));

	saveButton.setMnemonic('S');
	saveButton.setText(bundle.getString("common.save"));
	saveButton.addActionListener(new SaveButtonListener(this));

	uploadButton.setMnemonic('U');
	uploadButton.setText(bundle.getString("allowScope.button.upload"));
	uploadButton.addActionListener(new UploadButtonListener(this));

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
		getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup().addContainerGap()
			.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE)
			.addContainerGap())
		.addGroup(layout.createSequentialGroup().addGap(144, 144, 144)
			.addComponent(uploadButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(saveButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(cancelButton).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	layout.setVerticalGroup(layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup().addContainerGap()
			.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE)
			.addGap(10, 10, 10)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(saveButton)
				.addComponent(cancelButton).addComponent(uploadButton))
			.addContainerGap()));

	pack();
    }

    final void uploadButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
	// All three buttons are disabled before the task is queued, and nothing in this class enables
	// them again.
	this.uploadButton.setEnabled(false);
	this.saveButton.setEnabled(false);
	this.cancelButton.setEnabled(false);
	HtyclientView.getView().getContext().getTaskService().execute(new UploadScopeTask(this));
    }

    final void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
	int rowCount = this.getjTableAllowScope().getRowCount();
	for (int i = 0; i < rowCount; ++i) {
	    // The scope index comes from list position i, not from the row's label.
	    int index = ((ScopeObject) ScopeManager.getInstance().getScopes().get(i)).getIndex();
	    int superV = 0;
	    int subV = 0;
	    try {
		// Cell values may be numbers or text, so toString and trim come before parsing: " -5 "
		// parses to -5, while "abc" throws.
		superV = Integer.parseInt(this.defaultTableModel.getValueAt(i, 1).toString().trim());
		subV = Integer.parseInt(this.defaultTableModel.getValueAt(i, 2).toString().trim());
	    } catch (NumberFormatException e) {
		ClientUtils.showError("请输入正整数或者负整数！");
		return;
	    }
	    ScopeManager.getInstance().updateScope(index, superV, subV);
	}

	// Statistics are recomputed only after all rows are saved, so they see the new scope values; a
	// null list skips this.
	List<GoujianObject> list = GoujianRegistry.getInstance().getItems();
	if (list != null) {
	    for (GoujianObject gj : list) {
		ScoreCalculator.computeStatistics(gj);
	    }
	}
	this.dispose();
    }

    final void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
	// Closes without calling updateScope, so edits in the table are dropped.
	this.dispose();
    }

    public JButton saveButton;
    public JButton cancelButton;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JTable jTableAllowScope;
    JButton uploadButton;

    public JTable getjTableAllowScope()
    {
	return jTableAllowScope;
    }

    /**
     * Swaps only the field; the scroll pane still shows the old table and defaultTableModel still
     * refers to the old model.
     */
    public void setjTableAllowScope(JTable jTableAllowScope)
    {
	this.jTableAllowScope = jTableAllowScope;
    }

    /**
     * The cell editors in this document call getSaveButton and getUploadButton on
     * controller.getDialog() to toggle these buttons during editing.
     */
    public JButton getSaveButton()
    {
	return saveButton;
    }

    public JButton getCancelButton()
    {
	return cancelButton;
    }

    public JButton getUploadButton()
    {
	return uploadButton;
    }
}
