/*
 * Runs queued target.invoke calls in FIFO order on a single dispatcher thread shared by all
 * callers. queueInvocation appends a record, starts the thread if none is running and notifies it.
 * The thread exits after three idle seconds, and the next queued call starts a new one. All list
 * state is guarded by the queue's monitor.
 */
package com.syrofen.cortona.vrml.eai;

import com.syrofen.cortona.Profile;

public class InvocationQueue implements Runnable
{
	private Thread thread;
	private Invocation head;
	private Invocation tail;
	/**
	 * Free list of spent records, linked through next and reused by newInvocation.
	 */
	private Invocation recycled;

	/** 3 second wait for messages before quitting. */
	private static final int TIMEOUT = 3000;
	private static final InvocationQueue theQueue = new InvocationQueue();

	private synchronized void recycleInvocation(Invocation inv)
	{
		inv.next = recycled;
		recycled = inv;
	}

	public synchronized void queueInvocation(InvocationTarget target, int selector, Object argument)
	{
		Invocation inv = newInvocation();
		inv.target = target;
		inv.selector = selector;
		inv.argument = argument;
		// An empty queue has a null tail, so the new record also becomes the head.
		if (tail != null)
			tail.next = inv;
		else
			head = inv;
		tail = inv;
		wakeDispatcherThread();
	}

	private synchronized Invocation newInvocation()
	{
		Invocation result;
		if ((result = recycled) != null)
		{
			recycled = result.next;
			result.next = null;
			return result;
		}
		return new Invocation();
	}

	private synchronized void wakeDispatcherThread()
	{
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
		notify();
	}

	public static InvocationQueue defaultQueue()
	{
		return theQueue;
	}

	public void run()
	{
		for (
				Thread myself = Thread.currentThread();
				true;
				)
		{
			Invocation invocation = receiveInvocation(myself);
			if (invocation != null)
			{
				InvocationTarget target = invocation.target;
				int selector = invocation.selector;
				Object argument = invocation.argument;
				// Fields are copied out and the record recycled first, so the target may queue
				// more calls that reuse this record without affecting the current call.
				recycleInvocation(invocation);
				try
				{
					target.invoke(selector, argument);
				}
				catch(Exception e)
				{
					if (Profile.getDebug())
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				break;
			}
		}
	}

	private synchronized Invocation receiveInvocation(Thread thread)
	{
		Invocation result;
		long t0 = System.currentTimeMillis();
		long tn = t0 + TIMEOUT;
		while (true)
		{
			// A thread that is no longer the registered dispatcher stops taking work.
			if (!thread.equals(this.thread))
			{
				result = null;
				break;
			}

			if ((result = head) != null)
			{
				head = result.next;
				result.next = null;
				if (head == null)
					tail = null;
				break;
			}

			long tm = System.currentTimeMillis();
			// The deadline is fixed on entry: entering at 0 ms and waking empty at 1000 ms waits
			// only 2000 ms more.
			if (tm >= tn)
			{
				// Clearing the field under the monitor makes the next queueInvocation start a
				// fresh dispatcher.
				if (thread.equals(this.thread))
					this.thread = null;
				result = null;
				break;
			}

			try
			{
				wait(tn - tm);
			}
			catch (InterruptedException e)
			{
				if (thread.equals(this.thread))
					this.thread = null;
				result = null;
				break;
			}
		}
		return result;
	}
}
