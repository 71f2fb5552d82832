/*
 * Binds an SFVec2f eventIn's automation peer and browser through AbstractField, and adds no setter
 * of its own.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInSFVec2f extends AbstractField implements EventIn {

    public EventInSFVec2f(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
