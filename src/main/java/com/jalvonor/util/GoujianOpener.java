/*
 * Holds an item and its menu tree; run defers GoujianOpenTask to the Swing event thread, so run
 * can be called from any thread.
 */
package com.jalvonor.util;

import com.ralrevia.object.GoujianObject;

import javax.swing.SwingUtilities;

final class GoujianOpener implements Runnable {
  final GoujianObject goujian;
  final MenuTree owner;
  
  GoujianOpener(MenuTree owner, GoujianObject goujian){
    this.owner = owner;
    this.goujian = goujian;
  }

  public final void run() {
    SwingUtilities.invokeLater(new GoujianOpenTask(this));
  }
}
