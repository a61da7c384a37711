/*
 * Binds the opener's item to a controller, sets the client context to its id and shows the
 * controller in the owner's right pane as the current panel.
 */
package com.jalvonor.util;

import unnamed.GoujianController;

final class GoujianOpenTask implements Runnable {
  private GoujianOpener task;
  
  GoujianOpenTask(GoujianOpener task){
    this.task = task;
  }

  public final void run() {
    GoujianController op = GoujianController.bind(task.goujian);
    ClientUtils.setCurrentContext(new Integer[]{this.task.goujian.getId()});
    
    task.owner.view.setRightComponent(op);
    task.owner.currentPanel = op;
  }
}
