/*
 * Wraps an MFNode eventIn so that setValue replaces the whole node list held by its automation
 * peer, instead of adding to it.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.automation.IMFNodeObject;
import com.syrofen.cortona.vrml.eai.Browser;
import com.syrofen.cortona.vrml.eai.Node;

public class EventInMFNode extends AbstractField implements EventIn, vrml.eai.field.EventInMFNode {

    public EventInMFNode(final IFieldObject peer, final Browser browser) {
        super(peer, browser);
    }

    /**
     * The field's nodes are replaced by the given ones.
     */
    public void setValue(final vrml.eai.Node[] value) {
        final IMFNodeObject nodes = (IMFNodeObject) getPeer();
        // Emptying the list first means the nodes Node.getPeers puts in replace the old children
        // rather than joining them.
        nodes.Clear();
        Node.getPeers(value, nodes);
    }
}
