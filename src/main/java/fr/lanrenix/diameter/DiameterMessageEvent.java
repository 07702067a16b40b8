/*
 * Wraps a received DiameterMessage in a DiameterEvent, so listeners can tell message events apart
 * by type and read the message back.
 */
package fr.lanrenix.diameter;

/**
 * Event raised when a Diameter message has been received.
 */
public class DiameterMessageEvent
		extends DiameterEvent
{

	private final DiameterMessage message;

	public DiameterMessageEvent(Object source, DiameterMessage message)
	{
		super(source);
		this.message = message;
	}

	public DiameterMessage getDiameterMessage()
	{
		return this.message;
	}

}
