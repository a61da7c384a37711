/*
 * Carries a report, its tree node and the owning menu tree; run hands the work to the Swing event
 * thread through BaogaoOpenTask, which reads these fields.
 */
package com.jalvonor.util;

import com.ralrevia.object.BaogaoObject;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

final class BaogaoOpener implements Runnable {
  final BaogaoObject baogao;
  final DefaultMutableTreeNode node;
  final MenuTree owner;
  
  BaogaoOpener(MenuTree owner, BaogaoObject baogao, DefaultMutableTreeNode node){
    this.owner = owner;
    this.baogao = baogao;
    this.node = node;
  }

  public final void run() {
    SwingUtilities.invokeLater(new BaogaoOpenTask(this));
  }
}
