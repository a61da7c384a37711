/*
 * Shows a software update dialog: a status label with a fixed checking-for-new-version message and
 * update and cancel buttons, arranged with GroupLayout. The constructor calls initComponents,
 * which creates all three components, so the public fields are null until construction finishes.
 * Titles and button texts come from the message resource bundle; the label text is fixed Chinese
 * text. The main method switches to the Nimbus look and feel when it is installed and then queues
 * UpdateSoftDialogLauncher on the event thread to create and display the dialog.
 */
package com.jalvonor.view.tool;

import java.util.ResourceBundle;

/**
 * 软件更新面板
 * 
 */
public class UpdateSoftDialog extends javax.swing.JDialog {


    /**
     * Parent frame and modality go straight to JDialog.
     */
    public UpdateSoftDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="生成的代码">
    private void initComponents() {

    	messageLabel = new javax.swing.JLabel();
    	updateButton = new javax.swing.JButton();
    	cancelButton = new javax.swing.JButton();

        // Closing the window releases its resources instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // getString on this bundle throws MissingResourceException if a key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
        setTitle(bundle.getString("common.update.title"));
        setResizable(false);

        // This text is hard-coded rather than taken from the bundle, and the NOI18N marker keeps
        // it out of translation tooling.
        messageLabel.setText("正在为您检查新版本..."); // NOI18N

        // The mnemonics make Alt+U and Alt+C trigger the two buttons.
        updateButton.setMnemonic('U');
        updateButton.setText(bundle.getString("common.update")); // NOI18N


        cancelButton.setMnemonic('C');
        cancelButton.setText(bundle.getString("common.cancel")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label gets a preferred width of 528 and can grow without limit. A gap from zero to
        // unbounded pushes the buttons to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(updateButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(cancelButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Both buttons take the width of the wider one, so they line up in their column.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, updateButton});

        // The label sits at the top, then a flexible gap with a preferred size of 90, then the two
        // buttons stacked one above the other.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 90, Short.MAX_VALUE)
                .addComponent(updateButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );

        // Sizes the window to its preferred layout; since resizing is turned off, it keeps that
        // size.
        pack();
    }// </editor-fold>

    /**
     * @param args the command line arguments
     * 程序入口
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Stops at the first installed look and feel named Nimbus; if none matches, the
            // default stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of these failures is only logged, so the dialog is still shown with whatever
            // look and feel is active.
            java.util.logging.Logger.getLogger(UpdateSoftDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(UpdateSoftDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(UpdateSoftDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(UpdateSoftDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new UpdateSoftDialogLauncher());
    }


    // 变量声明
    public javax.swing.JButton cancelButton;
    /**
     * Public so outside code can change the message shown while a check runs.
     */
    public javax.swing.JLabel messageLabel;
    public javax.swing.JButton updateButton;
}
