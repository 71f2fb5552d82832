/*
 * Keeps the int handle of an engine object, set by the constructor or by assignHandle; the
 * no-argument constructor leaves it 0. Subclasses can have the engine copy the object through
 * cloneHandle.
 */
package com.syrofen.cortona.dhandle;

/**
 * Holds the integer handle of an engine object.
 */
public class DHandle
{
	private int handle;

	public DHandle()
	{
	}

	public DHandle(int handle)
	{
		this.handle = handle;
	}

	public int getHandle()
	{
		return handle;
	}

	public void assignHandle(int handle)
	{
		this.handle = handle;
	}

	/**
	 * Asks the engine for a new object with the same type and value, and returns its handle.
	 */
	protected native int cloneHandle(int handle);
}
