/*
 * Binds an MFInt32 eventOut's peer and browser through AbstractEventOut, adding nothing beyond the
 * constructor.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventOutMFInt32 extends AbstractEventOut {

    public EventOutMFInt32(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
