/*
 * Script base whose lifecycle and event hooks are all empty. processEvents receives a count
 * alongside the event array, and setHandle binds the script to its engine node through
 * assignHandle.
 */
package vrml.node;

import com.syrofen.cortona.dhandle.DHandle;

import vrml.Event;

/**
 * The base of a user's script. The engine sets its base URL and node handle; the script overrides
 * the hooks it needs.
 */
public class Script extends DHandle {

    private String baseURL;

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setHandle(int handle) {
        assignHandle(handle);
    }

    public void initialize() {
    }

    public void processEvents(int count, Event[] events) {
    }

    public void eventsProcessed() {
    }

    public void shutdown() {
    }
}
