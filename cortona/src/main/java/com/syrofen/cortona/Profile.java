/*
 * Boolean.getBoolean reads the property on every call, so the switch can change while running.
 */
package com.syrofen.cortona;

/**
 * Run-time switches. Debug tracing is on when the system property com.syrofen.cortona.debug is
 * "true".
 */
public class Profile
{
	public static boolean getDebug()
	{
		return Boolean.getBoolean("com.syrofen.cortona.debug");
	}
}
