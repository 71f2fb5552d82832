/*
 * Wraps engine nodes for the external interface. Static helpers turn an engine collection into an
 * array of wrappers and turn wrappers back into peers. getEventIn and getEventOut look a field up
 * on the peer and pass it, with the browser, to BaseField for wrapping. Each getNode call makes a
 * new wrapper, so two wrappers can hold one peer.
 */
package com.syrofen.cortona.vrml.eai;

import com.ms.com.Variant;
import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.automation.IMFNodeObject;
import com.syrofen.cortona.automation.INodeObject;
import com.syrofen.cortona.automation.INodesCollection;
import com.syrofen.cortona.vrml.eai.field.BaseField;

import vrml.eai.InvalidNodeException;
import vrml.eai.field.EventIn;
import vrml.eai.field.EventOut;
import vrml.eai.field.InvalidEventInException;
import vrml.eai.field.InvalidEventOutException;

/**
 * Wraps one INodeObject of a Browser's engine.
 */
public class Node implements vrml.eai.Node
{
	private INodeObject peer;
	private Browser browser;

	Node(INodeObject peer, Browser browser)
	{
		this.peer = peer;
		this.browser = browser;
	}

	public static vrml.eai.Node getNode(INodeObject node, Browser browser)
	{
		return new Node(node, browser);
	}

	public static vrml.eai.Node[] getNodes(IMFNodeObject nodes, Browser browser)
	{
		// The array is sized from the count first, then filled with items fetched by Variant index
		// from 0.
		vrml.eai.Node[] result = new vrml.eai.Node[nodes.getCount()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = getNode(nodes.getItem(new Variant(i)), browser);
		}
		return result;
	}

	/**
	 * Only nodes made by this class have a peer; any other node is invalid.
	 */
	public static INodeObject getPeer(vrml.eai.Node node)
	{
		if (!(node instanceof Node))
		{
			// The message is the node's string form, or "null" when node is null, since a null
			// node also fails instanceof.
			throw new InvalidNodeException(String.valueOf(node));
		}
		return ((Node) node).peer;
	}

	/**
	 * Adds the peers of nodes to the collection, up to the first node that has none.
	 */
	public static void getPeers(vrml.eai.Node[] nodes, INodesCollection collection)
	{
		for (int i = 0; i < nodes.length; i++)
		{
			// The exception from getPeer goes to the caller, and nodes already added stay in the
			// collection.
			collection.Add(getPeer(nodes[i]));
		}
	}

	public EventIn getEventIn(String name)
	{
		return BaseField.getEventIn(getField(name, true), browser);
	}

	public EventOut getEventOut(String name)
	{
		return (EventOut) BaseField.getEventOut(getField(name, false), browser);
	}

	private IFieldObject getField(String name, boolean eventIn)
	{
		try
		{
			// Any failure of the peer lookup, errors included, becomes the invalid-event exception
			// that matches the direction asked for.
			return peer.getField(name);
		}
		catch (Throwable e)
		{
			if (eventIn)
			{
				throw new InvalidEventInException(name);
			}
			throw new InvalidEventOutException(name);
		}
	}
}
