/*
 * Binds an MFVec2f eventOut's peer and browser through AbstractEventOut, adding nothing beyond the
 * constructor.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventOutMFVec2f extends AbstractEventOut {

    public EventOutMFVec2f(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
