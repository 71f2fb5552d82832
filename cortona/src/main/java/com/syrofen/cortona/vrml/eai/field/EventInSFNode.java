/*
 * Binds an SFNode eventIn's automation peer and browser through AbstractField, and adds no setter
 * of its own.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInSFNode extends AbstractField implements EventIn {

    public EventInSFNode(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
