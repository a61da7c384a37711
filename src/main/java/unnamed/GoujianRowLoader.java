/*
 * Appends one fetched page of component objects to the login dialog's component table, then
 * updates its progress bar from rows loaded against the page's total count.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.ralrevia.object.Page;

import java.util.List;

import javax.swing.table.DefaultTableModel;

final class GoujianRowLoader implements Runnable{

	private List objects;
	private CloudPageFetcher owner;
	private Page page;

	GoujianRowLoader(CloudPageFetcher owner, List objects, Page page){
		super();
		this.owner = owner;
		this.objects = objects;
		this.page = page;
	}

	@Override
	public final void run() {
		DefaultTableModel model= (DefaultTableModel) owner.controller.loginDialog.goujianTable.getModel();
		for (GoujianObject data : (List<GoujianObject>)objects) {
			// Column 0 keeps the object itself, which the table model casts back when a name is
			// edited; columns 1-4 hold display values.
			Object[] o = new Object[5];
			o[0] = data;
			o[1] = data.getGjmc();
			o[2] = data.getJcfsMc();
			o[3] = data.getZhgl();
			o[4] = data.getCsrq();
			model.addRow(o);
		}
		// Gives a whole percentage, e.g. 30 rows of 120 gives 25; multiplying first keeps small
		// fractions from truncating to 0, and a total count of 0 throws ArithmeticException.
		owner.controller.loginDialog.progressBar.setValue(model.getRowCount()*100/page.getTotalCount());
	}
}
