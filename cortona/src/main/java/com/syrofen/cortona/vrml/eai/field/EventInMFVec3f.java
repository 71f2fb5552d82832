/*
 * Binds an MFVec3f eventIn's automation peer and browser through AbstractField, and adds no setter
 * of its own.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInMFVec3f extends AbstractField implements EventIn {

    public EventInMFVec3f(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
