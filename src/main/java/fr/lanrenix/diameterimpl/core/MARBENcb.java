package fr.lanrenix.diameterimpl.core;

import java.util.logging.Logger;

/**
 * Logging of the stack.
 */
public class MARBENcb
{

	public static Logger MARBENa(String name)
	{
		return Logger.getLogger(name);
	}

}
