/*
 * Unchecked base of the engine's exceptions, so callers need not declare them.
 */
package com.valneria.plywood;

/**
 * A failure reported by the engine.
 */
public class PlywoodException extends RuntimeException {

    public PlywoodException(String message) {
        super(message);
    }
}
