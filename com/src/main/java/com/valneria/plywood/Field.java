package com.valneria.plywood;

/**
 * A field value made by the engine.
 */
public interface Field {
}
