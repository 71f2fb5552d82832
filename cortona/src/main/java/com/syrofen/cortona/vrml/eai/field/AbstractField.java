/*
 * Holds a field's peer and its owning browser for the eventIn and eventOut wrappers. The browser
 * is fixed at construction; the peer can be replaced through setPeer.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.ms.com.ComLib;
import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;
import com.syrofen.cortona.vrml.eai.BrowserHolder;

/**
 * The shared base of the eventIn and eventOut wrappers: the field's peer and its browser.
 */
public abstract class AbstractField implements Field, BrowserHolder, vrml.eai.field.BaseField {

    private IFieldObject peer;
    private final Browser browser;

    protected AbstractField(final IFieldObject peer, final Browser browser) {
        this.peer = peer;
        this.browser = browser;
    }

    public IFieldObject getPeer() {
        return peer;
    }

    /**
     * Replacing the peer changes equals and hashCode, so a wrapper must not get a new peer while
     * it sits in a hash table.
     */
    public void setPeer(final IFieldObject peer) {
        this.peer = peer;
    }

    public Browser getBrowser() {
        return browser;
    }

    /** Wrappers of one field are equal: the peers' COM identity is compared, as Browser.equals does. */
    public boolean equals(Object obj) {
        return obj instanceof AbstractField && ComLib.isEqualUnknown(peer, ((AbstractField) obj).peer);
    }

    public int hashCode() {
        // Hashing by field name keeps equal wrappers on equal hashes as long as equal peers share
        // a name; different fields with the same name share a hash but stay unequal.
        return peer.getName().hashCode();
    }
}
