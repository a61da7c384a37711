/*
 * Runs the goujian import dialog. The constructor wires the dialog's buttons, window and radio
 * buttons to listeners and registers itself with the task monitor. It then starts a
 * LoadGoujianTask and shows the dialog. While registered, task-monitor property events drive the
 * dialog's progress bar. closeDialog decides whether the dialog may close, sets cancelled,
 * unregisters and hides the dialog.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.GoujianViewInHty;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class GoujianImportController implements ItemListener, PropertyChangeListener {

    static final Logger logger = Logger.getLogger(GoujianImportController.class);
    final GoujianViewInHty dialog = new GoujianViewInHty(HtyclientView.getView().getFrame(), true);
    Integer totalCount = null;
    /**
     * Set to true by closeDialog when the dialog actually closes.
     */
    boolean cancelled;
    /**
     * closeDialog reads this to decide whether to ask before closing.
     */
    boolean importing;
    String statusMessage = null;
    String[] rangeLabels;
    List goujians;
    int currentIndex;

    public GoujianImportController() {
        HtyclientView.getView().getTaskMonitor().addPropertyChangeListener(this);
        ClientUtils.centerOnFrame(dialog);
        this.dialog.okButton.addActionListener(new OkButtonListener(this));
        this.dialog.cancelButton.addActionListener(new ImportCancelListener(this));
        this.dialog.refreshButton.addActionListener(new RefreshButtonListener(this));
        this.dialog.addWindowListener(new ImportWindowAdapter(this));
        this.dialog.someGoujianRadioButton.addItemListener(this);
        this.dialog.allGoujianRadioButton.addItemListener(this);
        // The listener is already attached, so this selection fires itemStateChanged, which hides
        // the from/to range fields at start.
        this.dialog.allGoujianRadioButton.setSelected(true);
        this.startLoading();
        this.dialog.setVisible(true);
    }

    /**
     * Shows the from/to fields only while the partial-range button is selected. It reads the
     * button's current state instead of the event, so events from either button give the same
     * result.
     */
    public void itemStateChanged(ItemEvent e) {
        boolean selected = this.dialog.someGoujianRadioButton.isSelected();
        this.dialog.fromLabel.setVisible(selected);
        this.dialog.fromTextField.setVisible(selected);
        this.dialog.toLabel.setVisible(selected);
        this.dialog.toTextField.setVisible(selected);
    }

    /**
     * Disables OK and Refresh before submitting a new LoadGoujianTask to the task service; this
     * method does not enable them again.
     */
    final void startLoading() {
        this.dialog.okButton.setEnabled(false);
        this.dialog.refreshButton.setEnabled(false);
        LoadGoujianTask task = new LoadGoujianTask(this);
        HtyclientView.getView().getContext().getTaskService().execute(task);
    }

    /**
     * Maps monitor events to the progress bar. Started shows it as indeterminate; done hides it
     * and resets it to 0; message sets its painted text; progress shows a set value. Other
     * property names are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("started".equals(propertyName)) {
            this.dialog.progressBar.setVisible(true);
            this.dialog.progressBar.setIndeterminate(true);
        } else if ("done".equals(propertyName)) {
            this.dialog.progressBar.setIndeterminate(false);
            this.dialog.progressBar.setVisible(false);
            this.dialog.progressBar.setValue(0);
        } else if ("message".equals(propertyName)) {
            String text = (String) (evt.getNewValue());
            this.dialog.progressBar.setStringPainted(true);
            this.dialog.progressBar.setString(text);
        } else if ("progress".equals(propertyName)) {
            // Unboxing expects progress values to be non-null Integers.
            int value = (Integer) (evt.getNewValue());
            this.dialog.progressBar.setVisible(true);
            this.dialog.progressBar.setIndeterminate(false);
            this.dialog.progressBar.setValue(value);
        }
    }

    /**
     * With no import running, the dialog closes at once. During an import it closes on any answer
     * except No to the prompt asking whether to end the unfinished import.
     */
    final void closeDialog() {
        // 导入进行中时先询问是否中止
        if (!this.importing || JOptionPane.NO_OPTION != ClientUtils.showConfirm("导入还没有结束，是否结束本次导入？")) {
            this.cancelled = true;
            // Once unregistered, later task events no longer update the hidden dialog.
            HtyclientView.getView().getTaskMonitor().removePropertyChangeListener(this);
            this.dialog.setVisible(false);
        }
    }
}
