/*
 * An AVP holding an int value, set once at construction and read through getValue.
 */
package fr.lanrenix.diameter;

public class DiameterInteger32AVP
		extends DiameterAVP
{

	private final int value;

	public DiameterInteger32AVP(String name, String dictionary, int value)
	{
		super(name, dictionary);
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}

}
