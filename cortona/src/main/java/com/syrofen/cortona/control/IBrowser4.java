/*
 * Adds registration of listeners that are told of browser changes.
 */
package com.syrofen.cortona.control;

public interface IBrowser4 extends IBrowser {
  void addBrowserListener(IBrowserListener listener);

  void removeBrowserListener(IBrowserListener listener);
}
