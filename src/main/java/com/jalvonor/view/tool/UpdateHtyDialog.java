/*
 * Builds a non-resizable dialog with GroupLayout that shows a message with three stacked buttons
 * below it, all captions taken from the message bundle. The components are public fields, so other
 * code can wire actions and change the message. main only queues a launcher on the event dispatch
 * thread.
 */
package com.jalvonor.view.tool;

import java.util.ResourceBundle;

/**
 * 钢筋仪固件更新面板
 * 
 */
public class UpdateHtyDialog extends javax.swing.JDialog {

    public UpdateHtyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        messageLabel = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        updateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing disposes the window and frees its native resources.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
        setTitle(bundle.getString("common.update.title"));
        setResizable(false);

        messageLabel.setText(bundle.getString("updateHty.check.hty"));

        // Mnemonics let Alt+R, Alt+U and Alt+C press the three buttons from the keyboard.
        refreshButton.setMnemonic('R');
        refreshButton.setText(bundle.getString("gj.import.hty.refresh"));

        updateButton.setMnemonic('U');
        updateButton.setText(bundle.getString("common.update"));

        cancelButton.setMnemonic('C');
        cancelButton.setText(bundle.getString("common.cancel"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the message label spans the width, preferring 528 pixels and able to grow.
        // The buttons sit in a trailing group that is pushed right by a gap stretching from zero.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(refreshButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(updateButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(cancelButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking gives the three buttons one common width, that of the widest caption, so they
        // line up as a column.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, refreshButton, updateButton});

        // Vertically, the label comes first, then a gap that prefers 60 pixels and absorbs any
        // extra height, then the buttons with related spacing between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                .addComponent(refreshButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updateButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );

        pack();
    }

    /**
     * @param args the command line arguments
     * 程序入口
     */
    public static void main(String args[]) {
        // Construction is queued onto the event dispatch thread, where Swing components must be
        // created.
        java.awt.EventQueue.invokeLater(new UpdateHtyDialogLauncher());
    }

    // 变量声明
    public javax.swing.JButton cancelButton;
    public javax.swing.JLabel messageLabel;
    public javax.swing.JButton refreshButton;
    public javax.swing.JButton updateButton;
}
