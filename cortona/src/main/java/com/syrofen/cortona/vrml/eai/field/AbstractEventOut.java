/*
 * Builds on AbstractField, which keeps the peer and browser, and hands listener registration for
 * this eventOut to BaseField's static methods, passing this wrapper.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

import vrml.eai.event.VrmlEventListener;

/**
 * The base of the eventOut wrappers: listeners go through BaseField.
 */
public abstract class AbstractEventOut extends AbstractField implements EventOut, vrml.eai.field.EventOut {

    protected AbstractEventOut(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }

    public void addVrmlEventListener(final VrmlEventListener listener) {
        BaseField.addEventListener(this, listener);
    }

    public void removeVrmlEventListener(final VrmlEventListener listener) {
        BaseField.removeEventListener(this, listener);
    }
}
