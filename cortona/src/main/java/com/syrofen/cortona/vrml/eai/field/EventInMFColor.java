/*
 * Binds an MFColor eventIn's automation peer and browser through AbstractField, and adds no setter
 * of its own.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInMFColor extends AbstractField implements EventIn {

    public EventInMFColor(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }
}
