/*
 * Shows a modal dialog for choosing the report path kept in the system config. The constructor
 * loads the config and binds it to the settings panel. It fills a combo box from the report
 * directory, shows the wrapping JDialog and disposes it once setVisible returns. OK writes the
 * chosen name back and saves the config; any other source only hides the dialog.
 */
package unnamed;

import com.ralrevia.view.ReportSettingDialog;
import com.jalvonor.HtyclientView;
import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.LocalStore;
import com.jalvonor.util.ReportUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;

import org.apache.log4j.Logger;

/**
 * 报表设置编辑控制器
 *
 */
public class ReportSettingController implements ActionListener, ItemListener {

    private static Logger logger = Logger.getLogger(ReportSettingController.class);
    private ReportSettingDialog settingsDialog = null;
    private SystemConfigObject config = null;
    private JDialog dialogWrapper = null;
    private DefaultComboBoxModel reportModel = null;

    public ReportSettingController() {
        settingsDialog = new ReportSettingDialog(HtyclientView.getView().getFrame(), true);
        // The settings panel becomes the content of this modal JDialog, so setVisible below blocks
        // until actionPerformed hides it.
        dialogWrapper = new JDialog(HtyclientView.getView().getFrame(), true);

        dialogWrapper.setContentPane(settingsDialog);
        dialogWrapper.setResizable(true);

        config = LocalStore.getSystemConfig();

        settingsDialog.getOkButton().addActionListener(this);
        settingsDialog.getCancelButton().addActionListener(this);

        ClientUtils.bindContainer(config, settingsDialog);

        reportModel = new DefaultComboBoxModel();
        loadReports();

        dialogWrapper.setSize(460, 150);
        ClientUtils.centerOnFrame(dialogWrapper);
        dialogWrapper.setVisible(true);
        // Runs only after the modal dialog has been hidden.
        dialogWrapper.dispose();

    }

    /**
     * Lists the report directory sorted by name, skips names ending in .jasper or .jrxml, and
     * preselects the name equal to the saved report path. If the directory is null, an error is
     * shown and the combo box keeps its existing model.
     */
    private void loadReports() {
        File path = ReportUtil.getReportDir();
        if (path == null) {
            ClientUtils.showError("报表读取失败");
            return;
        }
        
        String[] fileNames = path.list();
        Arrays.sort(fileNames);
        for (int i = 0; i < fileNames.length; i++) {
            if (fileNames[i].endsWith(".jasper") || fileNames[i].endsWith(".jrxml")) {
                continue;
            }
            reportModel.addElement(fileNames[i]);
            if (fileNames[i].equals(config.getReportPath())) {
                // If no name matches, DefaultComboBoxModel keeps the first added element selected.
                reportModel.setSelectedItem(fileNames[i]);
            }
        }
        settingsDialog.getReportPath().setModel(reportModel);
    }

    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * OK stores the selected name and saves the config. The name can be null when the list is
     * empty. Any exception is only logged, and the dialog hides in every case.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == settingsDialog.getOkButton()) {
            try {
                String path = (String) settingsDialog.getReportPath().getSelectedItem();
                config.setReportPath(path);

                LocalStore.setSystemConfig(config);
            } catch (Exception ex) {
                logger.error("", ex);
            }
            dialogWrapper.setVisible(false);
        } else {
            dialogWrapper.setVisible(false);
        }
    }
}
