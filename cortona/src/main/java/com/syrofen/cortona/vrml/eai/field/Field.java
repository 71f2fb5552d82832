package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;

/**
 * Interface representing a field, used as base interface for the eventOut interface.
 */
public interface Field {
    /**
     * @return current field peer
     */
    IFieldObject getPeer();

    /**
     * @param peer new field peer
     */
    void setPeer(IFieldObject peer);
}
