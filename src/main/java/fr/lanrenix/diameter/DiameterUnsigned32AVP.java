/*
 * An AVP holding its value in a long, which fits every unsigned 32-bit number where an int would
 * not.
 */
package fr.lanrenix.diameter;

public class DiameterUnsigned32AVP
		extends DiameterAVP
{

	private final long value;

	public DiameterUnsigned32AVP(String name, String dictionary, long value)
	{
		super(name, dictionary);
		this.value = value;
	}

	public long getValue()
	{
		return this.value;
	}

}
