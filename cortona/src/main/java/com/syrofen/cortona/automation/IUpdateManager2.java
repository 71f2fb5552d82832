/*
 * Adds a second begin and end pair and a transacted-mode switch.
 */
package com.syrofen.cortona.automation;

public interface IUpdateManager2 extends IUpdateManager {
  void beginUpdate2();

  void endUpdate2();

  void setTransactedMode(int retval);
}
