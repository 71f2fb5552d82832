/*
 * Unchecked engine failure that Scene.getNode throws when no node has the given name.
 */
package com.valneria.plywood;

public class NoSuchNodeException extends PlywoodException {

    public NoSuchNodeException(String message) {
        super(message);
    }
}
