/*
 * Adds Abort-Session request and answer callbacks to the Release 14 listener; the request callback
 * also receives originHost.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterMessageEvent;

public interface DiameterRoR14ASR_ASAListener
	extends DiameterRoR14Listener
{

	public void abortSessionRequestReceived(String sessionId, 
			String originHost, DiameterMessageEvent eventObject);
	
	public void abortSessionAnswerReceived(String sessionId, 
			DiameterMessageEvent eventObject);

}
