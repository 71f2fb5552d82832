/*
 * File held in memory: its contents are written through the stream, and setPosition chooses where
 * reading starts.
 */
package com.valneria.plywood;

import java.io.OutputStream;

/**
 * A file in the engine's memory: written through its stream, read from its position.
 */
public interface MemFile2 {

    OutputStream getOutputStream();

    void setPosition(int position);
}
