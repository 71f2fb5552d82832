/*
 * Receives the browser's numbered change events, one event id per call.
 */
package com.valneria.plywood;

public interface BrowserListener {

    void onBrowserChanged(int eventId);
}
