/*
 * Binds an MFInt32 eventIn's automation peer and browser through AbstractField, and adds no setter
 * of its own.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInMFInt32 extends AbstractField implements EventIn {

    public EventInMFInt32(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
