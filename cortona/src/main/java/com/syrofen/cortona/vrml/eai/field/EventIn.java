package com.syrofen.cortona.vrml.eai.field;

/**
 * This interface defines event_in
 */
public interface EventIn extends Field, vrml.eai.field.EventIn {
}
