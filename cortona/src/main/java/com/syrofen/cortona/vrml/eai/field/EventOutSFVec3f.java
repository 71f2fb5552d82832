/*
 * Binds an SFVec3f eventOut's peer and browser through AbstractEventOut, adding nothing beyond the
 * constructor.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventOutSFVec3f extends AbstractEventOut {

    public EventOutSFVec3f(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
