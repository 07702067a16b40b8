package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterMessageEvent;

/**
 * Listener for Ro application events.
 * Release 13 version. Changes in:
 * <ul>
 * <li>request number AVP may be 64-bit
 * <li>creditControlRequestReceived() no longer has the rfc flag, ccInitUpdTerm and serviceId.
 * </ul>
 * <p>
 * <strong>The serviceId CAN be parsed by the processing application, it's just not passed to the callback method.</strong>
 * <p>
 * TODO Evaluate the usefulness of having Rf Listeners and ASR_ASA Listeners inherit from the others.
 */
public interface DiameterRoR13Listener
	extends DiameterListener
{

	/**
	 * Raised by provider whenever a valid Diameter Credit-Control request has been received. 
	 * The content of the message should be parsed by the implementation for the information it
	 * needs. The passed DiameterMessageEvent object can be used to create answer messages.
	 * 
	 * @param sessionId is the session identifier. In the case of a single request
	 * (e.g. RFC4006#CLFULL) the identifier of the request is the identifier of the
	 * session. 
	 * @param destinationRealm is the Destination-Realm AVP of the received message.
	 * @param destinationHost is teh Destination-Host AVP of the received message. Will
	 * be null in the initial request.
	 * @param ccRequestNumber is the CC-Request-Number AVP of the request. 
	 * @param eventObject allows to create (and send) answer messages.
	 */
	public void creditControlRequestReceived(String sessionId, 
			String destinationRealm, String destinationHost, 
			Long ccRequestNumber, 
			DiameterMessageEvent eventObject);

	/**
	 * Raised by provider whenever a valid Diameter Credit-Control <code>answer</code> has been 
	 * received. The content of the message should be parsed by the implementation. No reply
	 * to an answer can be sent on this message.
	 * 
	 * @param sessionId is the session identifier.
	 * @param ccInitUpdTerm is the string representation of the type of Credit-Control Request.
	 * @param ccRequestNumber is the value of the CC-Request-Number AVP of the request.
	 * @param eventObject is provided for completeness, but no answer to this message can be sent. 
	 */
	public void creditControlAnswerReceived(String sessionId, 
			String ccInitUpdTerm, 
			Long ccRequestNumber, 
			DiameterMessageEvent eventObject);
	
	/**
	 * Raised by provider whenever a valid Diameter Re-Auth-Request has been received. The content
	 * of the message should be parsed by the implementation. The event can be used to create answers
	 * to this message.
	 * 
	 * @param sessionId is the session identifier.
	 * @param destinationHost is the value of the Destination-Host AVP of the received request.
	 * @param destinationRealm is the value of the Destination-Realm AVP of the received request.
	 * @param eventObject allows to create answer messages.
	 */
	public void reAuthRequestReceived(String sessionId, 
			String destinationHost, 
			String destinationRealm, 
			DiameterMessageEvent eventObject);
	
	/**
	 * Raised by provider whenever a valid Diameter Re-Auth <code>answer</code> has been received.
	 * The content of the message should be parsed by the implementation. No reply to this message
	 * can be sent.
	 * 
	 * @param sessionId is the session identifier.
	 * @param eventObject is provided for completeness, but no answer to this message can be sent.
	 */
	public void reAuthAnswerReceived(String sessionId, 
			DiameterMessageEvent eventObject);

}
