/*
 * Checked exception for Diameter operations, carrying only a message.
 */
package fr.lanrenix.diameter;

public class DiameterException
		extends Exception
{

	public DiameterException(String message)
	{
		super(message);
	}

}
