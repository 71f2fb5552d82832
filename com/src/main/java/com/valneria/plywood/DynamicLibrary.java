/*
 * Constructing one loads the named native library; a failed load does not throw, so the object
 * exists either way.
 */
package com.valneria.plywood;

/**
 * Loads a native library by name. A library that can't be loaded is reported on System.err.
 */
public class DynamicLibrary {

    public DynamicLibrary(String name) {
        try {
            System.loadLibrary(name);
        }
        catch (Throwable th) {
            System.err.println("DynamicLibrary(" + name + ") failed: " + th.toString());
        }
    }
}
