/*
 * Binds an SFInt32 eventOut's peer and browser through AbstractEventOut, adding nothing beyond the
 * constructor.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventOutSFInt32 extends AbstractEventOut {

    public EventOutSFInt32(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
