/*
 * Queue node for one pending invoke call, linked through next.
 */
package com.syrofen.cortona.vrml.eai;

/*
 * Invocation data structure
 */
class Invocation
{
	Invocation next;
	InvocationTarget target;
	int selector;
	Object argument;
}
