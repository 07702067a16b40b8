package fr.lanrenix.diameterimpl.core;

import fr.lanrenix.diameter.DiameterException;

/**
 * Raised by the stack when it refuses a provider.
 */
public class MARBENuc
		extends DiameterException
{

	public MARBENuc(String message)
	{
		super(message);
	}

}
