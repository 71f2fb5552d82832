/*
 * Brackets a group of scene changes between beginUpdate and endUpdate.
 */
package com.syrofen.cortona.automation;

public interface IUpdateManager {
  void beginUpdate();

  void endUpdate();
}
