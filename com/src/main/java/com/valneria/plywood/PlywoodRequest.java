/*
 * Unit of work whose onProcess runs later on the request queue's single worker thread.
 */
package com.valneria.plywood;

/**
 * A request served in turn by PlywoodRequestQueue.
 */
public abstract class PlywoodRequest {

    protected abstract void onProcess();
}
