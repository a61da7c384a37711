/*
 * Passes tree selection changes to the owner's node handler, with null as the second argument.
 */
package com.jalvonor.util;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler implements TreeSelectionListener {
  private MenuTree owner;
  
  TreeSelectionHandler(MenuTree owner){
    this.owner = owner;
  }
  
  public final void valueChanged(TreeSelectionEvent e) {
    // A cleared selection has no new lead path, so the owner is not called.
    if(e.getNewLeadSelectionPath() == null){
      return;
    }
    
    owner.handleNodeSelection(e.getNewLeadSelectionPath(), null);
  }
}
