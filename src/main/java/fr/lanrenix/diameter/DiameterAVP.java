/*
 * Keeps an AVP's name and dictionary in package-private fields, which DiameterMessage.find matches
 * on.
 */
package fr.lanrenix.diameter;

/**
 * An AVP of a message: its name and the dictionary that defines it.
 */
public abstract class DiameterAVP
{

	final String name;
	final String dictionary;

	protected DiameterAVP(String name, String dictionary)
	{
		this.name = name;
		this.dictionary = dictionary;
	}

}
