/*
 * Keeps a command name, a request flag and an AVP array; find scans the AVPs in order and returns
 * the first one whose name and dictionary both match.
 */
package fr.lanrenix.diameter;

/**
 * A Diameter message: its command, its request bit and its AVPs.
 */
public class DiameterMessage
{

	private final String commandName;
	private final boolean request;
	private final DiameterAVP[] avps;

	public DiameterMessage(String commandName, boolean request, DiameterAVP... avps)
	{
		this.commandName = commandName;
		this.request = request;
		this.avps = avps;
	}

	public String getCommandName()
	{
		return this.commandName;
	}

	public boolean getRequestBit()
	{
		return this.request;
	}

	/**
	 * @return the first AVP of that name from that dictionary, or null.
	 */
	public DiameterAVP find(String name, String dictionary)
	{
		// A message built with no AVPs holds an empty array, so find returns null for it.
		for (DiameterAVP avp : this.avps)
		{
			if (avp.name.equals(name) && avp.dictionary.equals(dictionary))
				return avp;
		}
		return null;
	}

}
