package com.syrofen.cortona.vrml.eai.field;

/**
 * This interface defines event_out
 */
public interface EventOut extends Field {
}
