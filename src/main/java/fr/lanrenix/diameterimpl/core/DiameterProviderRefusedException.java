/*
 * DiameterException for a stack refusing a provider, carrying only a message.
 */
package fr.lanrenix.diameterimpl.core;

import fr.lanrenix.diameter.DiameterException;

/**
 * Raised by the stack when it refuses a provider.
 */
public class DiameterProviderRefusedException
		extends DiameterException
{

	public DiameterProviderRefusedException(String message)
	{
		super(message);
	}

}
