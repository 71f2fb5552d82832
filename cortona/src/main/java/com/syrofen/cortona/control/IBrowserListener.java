/*
 * Called with the event type of each browser change.
 */
package com.syrofen.cortona.control;

public interface IBrowserListener {
  void browserChanged(int nEventType);
}
