/*
 * Runs queued requests on one background worker thread. putRequest appends under the queue's
 * monitor and wakes the worker. The worker takes the head while it holds that monitor and runs it
 * after releasing it, so new requests can be queued while one is running.
 */
package com.valneria.plywood;

import java.util.Vector;

/**
 * One thread that processes the requests in the order they were put. A request that throws is
 * reported on System.err and the next one goes on.
 */
public class PlywoodRequestQueue implements Runnable {

    /**
     * Created when the class initializes, which also starts the worker; there is never more than
     * one.
     */
    private static final PlywoodRequestQueue queue = new PlywoodRequestQueue();

    private final Vector requests = new Vector();

    private PlywoodRequestQueue() {
        Thread thread = new Thread(this, "PlywoodRequestQueue");
        // As a daemon thread it does not keep the JVM running once other threads end.
        thread.setDaemon(true);
        thread.start();
    }

    public static void putRequest(PlywoodRequest request) {
        synchronized (queue) {
            queue.requests.addElement(request);
            // Wakes the worker if it is waiting on an empty queue.
            queue.notify();
        }
    }

    public void run() {
        while (true) {
            PlywoodRequest request;
            synchronized (this) {
                // Waiting in a loop rechecks emptiness after every wakeup, and interrupts are
                // ignored.
                while (requests.isEmpty()) {
                    try {
                        wait();
                    }
                    catch (InterruptedException e) {
                    }
                }
                request = (PlywoodRequest) requests.elementAt(0);
                requests.removeElementAt(0);
            }
            try {
                // Runs outside the lock, so putRequest never waits for a request to finish.
                request.onProcess();
            }
            catch (Throwable th) {
                System.err.println("PlywoodRequestQueue: " + th.toString());
                th.printStackTrace(System.err);
            }
        }
    }
}
