/*
 * An AVP holding a String value, set at construction and read through getStringValue.
 */
package fr.lanrenix.diameter;

public class DiameterOctetStringAVP
		extends DiameterAVP
{

	private final String value;

	public DiameterOctetStringAVP(String name, String dictionary, String value)
	{
		super(name, dictionary);
		this.value = value;
	}

	public String getStringValue()
	{
		return this.value;
	}

}
