/*
 * Checks the default InvocationQueue. Calls queued from the test thread run in order on one other
 * thread, and a throwing call does not stop later ones. That thread ends once the queue is idle,
 * and a new one starts for the next call.
 */
package com.syrofen.cortona.vrml.eai;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InvocationQueueTest
{
	final List<Object> calls = new ArrayList<Object>();
	final List<Thread> threads = new ArrayList<Thread>();

	/**
	 * Records each call and its thread under the calls lock and wakes awaitCalls; selector 1 then
	 * throws.
	 */
	final InvocationTarget target = new InvocationTarget()
	{
		public void invoke(int selector, Object argument)
		{
			synchronized (calls)
			{
				calls.add(selector + ":" + argument);
				threads.add(Thread.currentThread());
				calls.notifyAll();
			}
			if (selector == 1)
				throw new RuntimeException("failing call");
		}
	};

	/**
	 * Waits at most five seconds in 500 ms slices; on timeout it returns quietly, and the asserts
	 * that follow fail.
	 */
	void awaitCalls(int n) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		synchronized (calls)
		{
			while (calls.size() < n && System.currentTimeMillis() < end)
				calls.wait(500);
		}
	}

	@Test
	public void runsInOrderOnOneDispatcherThatEndsWhenIdle() throws Exception
	{
		InvocationQueue q = InvocationQueue.defaultQueue();
		q.queueInvocation(target, 1, "a");
		q.queueInvocation(target, 2, "b");
		q.queueInvocation(target, 3, "c");
		awaitCalls(3);
		assertEquals("[1:a, 2:b, 3:c]", calls.toString());
		Thread dispatcher = threads.get(0);
		assertNotSame(Thread.currentThread(), dispatcher);
		assertSame(dispatcher, threads.get(1));
		assertSame(dispatcher, threads.get(2));

		// Waits for the idle thread to end before queuing again, so call 4 must run on a new
		// thread.
		dispatcher.join(6000);
		assertFalse(dispatcher.isAlive());
		q.queueInvocation(target, 4, null);
		awaitCalls(4);
		assertEquals("4:null", calls.get(3));
		assertNotSame(dispatcher, threads.get(3));
	}
}
