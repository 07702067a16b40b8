/*
 * The base event a listener's processEvent receives, carrying only its source.
 */
package fr.lanrenix.diameter;

import java.util.EventObject;

/**
 * An event raised by the Diameter stack to a listener.
 */
public class DiameterEvent
		extends EventObject
{

	public DiameterEvent(Object source)
	{
		super(source);
	}

}
