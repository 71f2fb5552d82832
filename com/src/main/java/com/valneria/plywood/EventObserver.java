/*
 * Callback through which an event's field value and time stamp reach their receiver.
 */
package com.valneria.plywood;

/**
 * Receives events; a null field is an event with no value.
 */
public interface EventObserver {

    void processEvent(Field field, double timeStamp);
}
