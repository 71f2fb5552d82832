package com.syrofen.cortona.vrml.eai;

/**
 * Receiver of calls queued on InvocationQueue. invoke always runs on the dispatcher thread.
 */
public interface InvocationTarget
{
	/**
	 * Asynchronous invocation.
	 *
	 * @param selector method id to be handled by implementor's <code>invoke()</code>
	 * @param argument argument
	 */
	void invoke(int selector, Object argument);
}
