/*
 * Unchecked PlywoodException subclass, so parse errors can be caught apart from other engine
 * failures.
 */
package com.valneria.plywood;

public class SyntaxException extends PlywoodException {

    public SyntaxException(String message) {
        super(message);
    }
}
