/*
 * Adds Abort-Session request and answer callbacks to DiameterRoListener; the request callback also
 * receives originHost.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterMessageEvent;

public interface DiameterRoR7ASR_ASAListener
	extends DiameterRoListener
{
	
	public void abortSessionRequestReceived(String sessionId, 
			String originHost, DiameterMessageEvent eventObject);
	
	public void abortSessionAnswerReceived(String sessionId, 
			DiameterMessageEvent eventObject);
	
}
