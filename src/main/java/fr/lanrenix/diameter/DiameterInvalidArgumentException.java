/*
 * DiameterException for an argument out of range, such as an event type.
 */
package fr.lanrenix.diameter;

public class DiameterInvalidArgumentException
		extends DiameterException
{

	public DiameterInvalidArgumentException(String message)
	{
		super(message);
	}

}
