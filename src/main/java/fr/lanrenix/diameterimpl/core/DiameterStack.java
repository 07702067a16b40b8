/*
 * Holds the settings used to name values and the set of registered application ids; providers
 * reach the registry through getApplicationRegistry, which returns the stack itself.
 */
package fr.lanrenix.diameterimpl.core;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * The Diameter stack: its settings and its registry of applications.
 */
public class DiameterStack
{

	private final Properties settings;
	private final Set<Integer> applications = new HashSet<Integer>();

	public DiameterStack(Properties settings)
	{
		this.settings = settings;
	}

	/**
	 * @return the registry of the applications that the stack's providers hold: the stack keeps it itself.
	 */
	public DiameterStack getApplicationRegistry()
	{
		return this;
	}

	/**
	 * Registers an application.
	 * 
	 * @return 0 when the application is accepted, 1 when a provider already holds it.
	 */
	public synchronized int registerApplication(int applicationId)
	{
		// HashSet.add returns false for an id already present, so registering 7 twice gives 0,
		// then 1. Being synchronized keeps two callers from both getting 0 for one id.
		return this.applications.add(applicationId) ? 0 : 1;
	}

	/**
	 * @return the name that the setting "dictionary.avp.value" gives that value, else the value as text.
	 */
	public String findEnumName(String dictionary, String avp, int value)
	{
		// E.g. (Ro, Result-Code, 2001) looks up the key Ro.Result-Code.2001; with no such key the
		// result is "2001".
		return this.settings.getProperty(dictionary + "." + avp + "." + value, String.valueOf(value));
	}

}
