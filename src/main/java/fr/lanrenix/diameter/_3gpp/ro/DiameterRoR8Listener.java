/*
 * Release 8 callbacks for Credit-Control and Re-Auth requests and answers; unlike
 * DiameterRoListener, it receives the request number as a Long, and requests carry no rfc,
 * serviceId or ccInitUpdTerm.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterMessageEvent;

public interface DiameterRoR8Listener
	extends DiameterListener
{

	public void creditControlRequestReceived(String sessionId,
			String destinationRealm, String destinationHost,
			Long ccRequestNumber, 
			DiameterMessageEvent eventObject);

	public void creditControlAnswerReceived(String sessionId,
			String ccInitUpdTerm,
			Long ccRequestNumber,
			DiameterMessageEvent eventObject);
	
	public void reAuthRequestReceived(String sessionId, 
			String destinationHost, 
			String destinationRealm, 
			DiameterMessageEvent eventObject);
	
	public void reAuthAnswerReceived(String sessionId, 
			DiameterMessageEvent eventObject);

}
