/*
 * Loads a class from a URL on a background thread and reports the result once to a client. The
 * constructor queues the request, onProcess starts a thread that runs run(), and cancelLoading
 * stops the callback from happening.
 */
package com.valneria.plywood.request;

import com.valneria.plywood.PlywoodRequest;
import com.valneria.plywood.PlywoodRequestQueue;

/**
 * The <code>LoadClass</code> class loads
 * java classes from Internet resource.
 */
public class LoadClass extends PlywoodRequest implements Runnable {

    private final String url;
    /**
     * Cleared after the single callback or on cancellation, and read or cleared only while holding
     * this object's lock.
     */
    private LoadClassClient client;

    private Thread loader;

    public LoadClass(String requestURL, LoadClassClient client) {
        super();

        if ((null == requestURL) || (null == client)) {
            throw new IllegalArgumentException();
        }

        url = requestURL;
        this.client = client;

        // If queueing fails, the error is only logged and not rethrown, so the caller still gets
        // an object back.
        try {
            PlywoodRequestQueue.putRequest(this);
        }
        catch (Throwable th) {
            System.err.println("LoadClass.<init>() failed: " + th.toString());
            th.printStackTrace(System.err);
        }
    }

    /**
     * Taking the same lock as run() means a load that finishes later skips the callback, but the
     * loading thread keeps running.
     */
    public synchronized void cancelLoading() {
        client = null;
    }

    protected void onProcess() {
        try {
            // If enabling the privilege fails, the error is ignored and the thread is started
            // anyway.
            netscape.security.PrivilegeManager
                .enablePrivilege("UniversalThreadAccess");
        }
        catch (Throwable th) {
        }

        loader = new Thread(this);
        loader.start();
    }

    public void run() {
        Class clas;

        try {
            clas = netscape.applet.PlywoodClassLoader.loadClassByURL(url);
        }
        catch (Throwable th) {
            System.err.println("LoadClass.run(" + url + ") failed: " +
                th.toString());
            th.printStackTrace(System.err);

            // The client gets at most one call, with a null class and the error text.
            synchronized(this) {
                loader = null;

                if (null != client) {
                    client.onLoadingCompleted(null, th.toString());
                    client = null;
                }
            }
            return;
        }

        synchronized(this) {
            loader = null;

            if (null != client) {
                // On success, the client gets the class and a null message.
                client.onLoadingCompleted(clas, null);
                client = null;
            }
        }
    }

}
