/*
 * Resets the owner's tree UI delegate through updateUI when run.
 */
package com.jalvonor.util;

final class TreeRepaintTask implements Runnable{
  private MenuTree owner;
  
  TreeRepaintTask(MenuTree owner){
    this.owner = owner;
  }

  public final void run() {
    owner.tree.updateUI();
  }
}
