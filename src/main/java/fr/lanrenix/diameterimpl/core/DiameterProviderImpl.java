/*
 * Base of the providers: it keeps the stack, its own settings, the application id and the current
 * listener, and answers lookups from two separate sources. The two allowsMissing checks read this
 * provider's own Properties. Result-code and enum names come from the stack's settings through
 * DiameterStack.findEnumName, so a name set on the provider never changes those lookups.
 */
package fr.lanrenix.diameterimpl.core;

import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterProvider;

import java.util.Properties;

/**
 * Base class of the providers: one Diameter application on a stack, and the listener it hands events to.
 */
public abstract class DiameterProviderImpl
		implements DiameterProvider
{

	private final DiameterStack core;
	private final Properties properties;
	/**
	 * Stays 0 until a subclass calls setApplicationId.
	 */
	private int applicationId;
	/**
	 * Null until setDiameterListener is called; getDiameterListener returns it as is.
	 */
	private DiameterListener listener;

	public DiameterProviderImpl(DiameterStack core, Properties properties, String name, DiameterProviderOwner owner, String realm)
	{
		this.core = core;
		this.properties = properties;
	}

	/**
	 * Sets the provider's Diameter application id.
	 */
	protected void setApplicationId(int applicationId)
	{
		this.applicationId = applicationId;
	}

	/**
	 * @return the provider's Diameter application id.
	 */
	public int getApplicationId()
	{
		return this.applicationId;
	}

	public Object getDiameterStack()
	{
		return this.core;
	}

	public DiameterListener getDiameterListener()
	{
		return this.listener;
	}

	public void setDiameterListener(DiameterListener listener) throws DiameterException
	{
		// Here the listener is only stored: it replaces any earlier one, and null clears it.
		this.listener = listener;
	}

	/**
	 * @return the setting "allowMissingEndUserIdentifierInCcr".
	 */
	public boolean allowsMissingEndUserIdentifierInCcr()
	{
		// A missing setting, or any text other than "true" in any case, gives false, as
		// Boolean.parseBoolean does.
		return Boolean.parseBoolean(this.properties.getProperty("allowMissingEndUserIdentifierInCcr"));
	}

	/**
	 * @return the setting "allowMissingSubscriptionIdentifierInReauthenticationRequest".
	 */
	public boolean allowsMissingSubscriptionIdentifierInReauthenticationRequest()
	{
		return Boolean.parseBoolean(this.properties.getProperty("allowMissingSubscriptionIdentifierInReauthenticationRequest"));
	}

	/**
	 * @return the name of a result code in that dictionary.
	 */
	public String findResultCodeName(String dictionary, int resultCode)
	{
		// Uses the AVP name Result-Code, so in the Ro dictionary code 2001 is looked up under
		// Ro.Result-Code.2001.
		return this.core.findEnumName(dictionary, "Result-Code", resultCode);
	}

	/**
	 * @return the name of a value of that AVP in that dictionary.
	 */
	public String findEnumName(String dictionary, String avp, int value)
	{
		return this.core.findEnumName(dictionary, avp, value);
	}

}
