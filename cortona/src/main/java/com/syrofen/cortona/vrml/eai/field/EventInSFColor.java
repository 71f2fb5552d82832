/*
 * Wraps an SFColor eventIn. setValue joins the first three floats with spaces, so {0, 1, 0}
 * reaches the peer as "0.0 1.0 0.0". Extra elements are ignored, and an array of fewer than three
 * throws.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;

public class EventInSFColor extends AbstractField implements EventIn, vrml.eai.field.EventInSFColor {

    public EventInSFColor(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }

    public void setValue(final float[] value) {
        getPeer().setValueFromString(value[0] + " " + value[1] + " " + value[2]);
    }
}
