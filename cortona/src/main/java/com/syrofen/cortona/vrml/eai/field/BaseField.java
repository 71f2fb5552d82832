/*
 * Builds typed EventIn and EventOut wrappers for a browser field peer by switching on the peer's
 * numeric type code, and keeps two process-wide static tables. One table attaches arbitrary user
 * data to any Field. The other holds at most one EventOutSpeaker per EventOut: the first listener
 * added creates it, and removing the last listener drops and disposes it. Both listener methods
 * work under the lock of that table, so adding and removing listeners on one eventOut stay
 * consistent across threads.
 */
package com.syrofen.cortona.vrml.eai.field;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.Browser;
import com.syrofen.cortona.vrml.eai.EventOutSpeaker;

import java.util.Hashtable;

import vrml.eai.event.VrmlEventListener;
import vrml.eai.field.InvalidEventInException;
import vrml.eai.field.InvalidEventOutException;

public class BaseField {

    private static Object placeholder;
    static {
        placeholder = new Object();
    }

    /**
     * Shared by every field of every browser; nothing in this class removes entries, so stored
     * data stays reachable until it is overwritten.
     */
    private static Hashtable userData = new Hashtable();
    /**
     * key=EventOut, value=EventOutSpeaker
     */
    private static Hashtable speakers = new Hashtable();

    /**
     * Every call prints the message to standard error and then throws RuntimeException, so no
     * caller gets a normal return.
     */
    static void notifyEventListeners(final EventOut eventOut, final IFieldObject sender, final double timeStamp) {
        String message = "Don't call this method";
        System.err.println(message);
        throw new RuntimeException(message);
    }

    /**
     * Create appropriate Field according to the specified IFieldObject field type
     */
    public static EventOut getEventOut(final IFieldObject peer, final Browser browser){
        // A fresh wrapper is built on each call, so two lookups of the same peer give two distinct
        // objects; for example, type 209 yields a new EventOutSFNode bound to this peer and
        // browser.
        switch(peer.getType()){
        case 220: // MFNode
            return new EventOutMFNode(peer, browser);
        case 209: // SFNode
            return new EventOutSFNode(peer, browser);
        case 222: // MFString
            return new EventOutMFString(peer, browser);
        case 211: // SFString
            return new EventOutSFString(peer, browser);
        case 216: // MFColor
            return new EventOutMFColor(peer, browser);
        case 217: // MFFloat
            return new EventOutMFFloat(peer, browser);
        case 219: // MFInt32
            return new EventOutMFInt32(peer, browser);
        case 221: // MFRotation
            return new EventOutMFRotation(peer, browser);
        case 223: // MFVec2f
            return new EventOutMFVec2f(peer, browser);
        case 224: // MFVec3f
            return new EventOutMFVec3f(peer, browser);
        case 202: // SFBool
            return new EventOutSFBool(peer, browser);
        case 203: // SFColor
            return new EventOutSFColor(peer, browser);
        case 205: // SFFloat
            return new EventOutSFFloat(peer, browser);
        case 215: // SFTime
            return new EventOutSFTime(peer, browser);
        case 207: // SFInt32
            return new EventOutSFInt32(peer, browser);
        case 210: // SFRotation
            return new EventOutSFRotation(peer, browser);
        case 212: // SFVec2f
            return new EventOutSFVec2f(peer, browser);
        case 213: // SFVec3f
            return new EventOutSFVec3f(peer, browser);
        case 218: // MFTime
            return new EventOutMFTime(peer, browser);
        case 206: // SFImage
            return new EventOutSFImage(peer, browser);
        // Any code outside the twenty listed types lands here, and the exception carries the
        // peer's field name rather than the code.
        default :
            throw new InvalidEventOutException(peer.getName());
        }
    }

    /**
     * Create appropriate Field according to the specified IFieldObject field type
     */
    public static EventIn getEventIn(final IFieldObject peer, final Browser browser) {
        // Covers the same twenty type codes as getEventOut, so a type supported for output is also
        // supported for input.
        switch (peer.getType()) {
        case 220: // MFNode
            return new EventInMFNode(peer, browser);
        case 209: // SFNode
            return new EventInSFNode(peer, browser);
        case 222: // MFString
            return new EventInMFString(peer, browser);
        case 211: // SFString
            return new EventInSFString(peer, browser);
        case 216: // MFColor
            return new EventInMFColor(peer, browser);
        case 217: // MFFloat
            return new EventInMFFloat(peer, browser);
        case 219: // MFInt32
            return new EventInMFInt32(peer, browser);
        case 221: // MFRotation
            return new EventInMFRotation(peer, browser);
        case 223: // MFVec2f
            return new EventInMFVec2f(peer, browser);
        case 224: // MFVec3f
            return new EventInMFVec3f(peer, browser);
        case 202: // SFBool
            return new EventInSFBool(peer, browser);
        case 203: // SFColor
            return new EventInSFColor(peer, browser);
        case 205: // SFFloat
            return new EventInSFFloat(peer, browser);
        case 215: // SFTime
            return new EventInSFTime(peer, browser);
        case 207: // SFInt32
            return new EventInSFInt32(peer, browser);
        case 210: // SFRotation
            return new EventInSFRotation(peer, browser);
        case 212: // SFVec2f
            return new EventInSFVec2f(peer, browser);
        case 213: // SFVec3f
            return new EventInSFVec3f(peer, browser);
        case 218: // MFTime
            return new EventInMFTime(peer, browser);
        case 206: // SFImage
            return new EventInSFImage(peer, browser);
        default:
            throw new InvalidEventInException(peer.getName());
        }
    }


    /**
     * Returns null when no data was stored for this field; Hashtable throws NullPointerException
     * for a null field.
     */
    public static Object getUserData(final Field field) {
        return userData.get(field);
    }

    /**
     * Replaces any earlier data for the field; Hashtable throws NullPointerException if either the
     * field or the data is null.
     */
    public static void setUserData(final Field field, final Object data) {
        userData.put(field, data);
    }

    /**
     * A null listener is ignored silently instead of being registered.
     */
    static void addEventListener(final EventOut eventOut, final VrmlEventListener listener) {
        if (listener == null) {
            return;
        }
        // Holding the lock makes the lookup and insert one step, so two threads adding the first
        // listener at once share a single speaker instead of creating two.
        synchronized (speakers) {
            EventOutSpeaker speaker = (EventOutSpeaker) speakers.get(eventOut);
            if (speaker == null) {
                speaker = new EventOutSpeaker(eventOut);
                speakers.put(eventOut, speaker);
            }
            speaker.addListener(listener);
        }
    }

    /**
     * Removing a null listener, or a listener from an eventOut with no speaker, does nothing.
     */
    static void removeEventListener(final EventOut eventOut, final VrmlEventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (speakers) {
            EventOutSpeaker speaker = (EventOutSpeaker) speakers.get(eventOut);
            if (speaker != null) {
                speaker.removeListener(listener);
                // Once the last listener is gone, the entry is removed before dispose runs, both
                // under the lock, so a later addEventListener for this eventOut builds a new
                // speaker instead of reusing the disposed one.
                if (speaker.hasNoAudience()) {
                    speakers.remove(eventOut);
                    speaker.dispose();
                }
            }
        }
    }

}
