/*
 * processEvent receives each event, and the other three calls return answers to the caller: two
 * booleans and a route string.
 */
package fr.lanrenix.diameter;

/**
 * Listener of an application: receives the events of its provider and answers the stack's questions.
 */
public interface DiameterListener
{

	public void processEvent(DiameterEvent event);

	public boolean isUnknownPeerAuthorized(DiameterMessage message);

	public boolean sendHook(DiameterSession session, DiameterMessage message);

	public String getAlternateRoute(String realm, String application, String command);

}
