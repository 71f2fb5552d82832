/*
 * Callback told when a class load finishes, successfully or not.
 */
package com.valneria.plywood.request;

public interface LoadClassClient {

    /**
     * classLoaded is null when loading failed, and errorMessage then tells why.
     */
    void onLoadingCompleted(Class classLoaded, String errorMessage);
}
