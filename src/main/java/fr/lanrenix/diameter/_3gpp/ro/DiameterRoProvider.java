/*
 * Provider interface for the Ro application. An application registers a generic listener or one of
 * several release-specific listener types through the overloaded setDiameterRoListener, and passes
 * events to the provider through eventRaised, with or without a session identifier. Java picks the
 * overload at compile time from the argument's static type. A listener class that implements two
 * unrelated listener interfaces therefore needs a cast to select one.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterProvider;

public interface DiameterRoProvider
	extends DiameterProvider
{

	public static final int RFC_SRV = 3;
	public static final int RFC_CL_FULL = 4;
	public static final int RFC_CL_LESS = 5;
	public static final int RFC_CL = 7;

	/**
	 * Takes the earliest listener form, whose callbacks carry an int request number and an rfc
	 * code, unlike the later listeners, which receive a Long request number.
	 */
	public void setDiameterRoListener(DiameterRoListener diamRoListener)
		throws DiameterException;

	public void setDiameterRoListener(DiameterRoR8Listener diamRoListener)
			throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR10Listener diamRoListener)
		throws DiameterException;
	
	public void setDiameterListener(DiameterListener diamListener)
		throws DiameterException;
	
	public void eventRaised(DiameterEvent event)
		throws DiameterException;

	public void eventRaised(String sessionId, DiameterEvent event)
		throws DiameterException;

	public void setDiameterRoListener(DiameterRoR11Listener diamRoR11Listener)
		throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR11ASR_ASAListener diamRoR11ASR_ASAListener)
		throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR10ASR_ASAListener diamRoR10ASR_ASAListener)
		throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR8ASR_ASAListener diamRoR8ASR_ASAListener)
		throws DiameterException;

	public void setDiameterRoListener(DiameterRoR7ASR_ASAListener diamRoR7ASR_ASAListener)
		throws DiameterException;

	public void setDiameterRoListener(DiameterRoR13Listener diamRoR13Listener)
		throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR13ASR_ASAListener diamRoR13ASR_ASAListener)
		throws DiameterException;

	public void setDiameterRoListener(DiameterRoR14Listener diamRoR14Listener)
		throws DiameterException;
	
	public void setDiameterRoListener(DiameterRoR14ASR_ASAListener diamRoR14ASR_ASAListener)
		throws DiameterException;

}
