/*
 * Shows the opener's report in the owner's right pane and records it as the current panel.
 */
package com.jalvonor.util;

import unnamed.ReportController;

final class BaogaoOpenTask implements Runnable {
  private BaogaoOpener task;
  
  BaogaoOpenTask(BaogaoOpener task){
    this.task = task;
  }

  public final void run() {
    ReportController reportPanel = ReportController.show(this.task.baogao);
    // Passes the node's position among its parent's children, so a node with no parent fails here.
    reportPanel.showRowIndex(this.task.node.getParent().getIndex(this.task.node));
    task.owner.view.setRightComponent(reportPanel);
    ClientUtils.setCurrentContext(new Integer[]{this.task.baogao.getId()});
    
    task.owner.currentPanel = reportPanel;
  }
}
