/*
 * Order matters here: the provider is built on the stack, and the listener is then set on the
 * provider. After that, every call goes through the listener the provider hands out, so the output
 * shows what the provider passes on to PrintingListener. The closing attempts run through refused,
 * which catches only DiameterException, so any other failure still ends main.
 */
import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterMessage;
import fr.lanrenix.diameter.DiameterMessageEvent;
import fr.lanrenix.diameter.DiameterOctetStringAVP;
import fr.lanrenix.diameter.DiameterSession;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoBackupEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoOutOfSpaceEvent;
import fr.lanrenix.diameterimpl.core.DiameterStack;
import fr.lanrenix.diameterimpl.interfaces._3gpp.ro.DiameterRoProviderImpl;

import java.util.Properties;

/**
 * Creates a stack and a Ro provider, registers a listener that prints what it is given, then plays the
 * network peer's part: hands the provider's listener a received message and asks it the stack's questions,
 * then raises the stack's events (out of space, a backup for a session) on the provider.
 */
public class RoProviderExample {

	public static void main(String[] args) throws Exception {
		DiameterStack stack = new DiameterStack(new Properties());
		DiameterRoProviderImpl provider = new DiameterRoProviderImpl(stack, new Properties(), "ro", "example.org");
		provider.setDiameterRoListener(new PrintingListener());

		// This is the listener the provider holds, not the PrintingListener itself, so the calls
		// below show what the provider forwards.
		DiameterListener received = provider.getDiameterListener();
		DiameterMessage watchdog = new DiameterMessage("Device-Watchdog", true,
				new DiameterOctetStringAVP("Origin-Host", "base", "peer.example.org"));
		// A request carrying only Origin-Host; if forwarded, PrintingListener prints "listener got
		// Device-Watchdog".
		received.processEvent(new DiameterMessageEvent(stack, watchdog));
		// PrintingListener answers false, true and backup.example.org to these three questions, so
		// those values print when the questions are passed on.
		System.out.println("unknown peer authorized: " + received.isUnknownPeerAuthorized(watchdog));
		System.out.println("send hook: " + received.sendHook(new DiameterSession(), watchdog));
		System.out.println("alternate route: " + received.getAlternateRoute("example.org", "Ro", "Credit-Control"));
		// PrintingListener names an event that is not a DiameterMessageEvent by its class, e.g.
		// "listener got DiameterRoOutOfSpaceEvent".
		provider.eventRaised(new DiameterRoOutOfSpaceEvent(stack, DiameterRoOutOfSpaceEvent.EVT_OUT_OF_SPACE));
		provider.eventRaised("session-1", new DiameterRoBackupEvent(stack, DiameterRoBackupEvent.EVT_BACKUP_SUCCESS));

		// The provider tests expect a second provider on one stack, and a second listener, to be
		// refused with a DiameterException.
		refused("a second provider on the same stack", () -> new DiameterRoProviderImpl(stack, new Properties(), "ro2", "example.org"));
		refused("a second listener", () -> provider.setDiameterRoListener(new PrintingListener()));
		refused("an event type out of range", () -> new DiameterRoOutOfSpaceEvent(stack, 99));
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so constructors and setters that declare
	 * DiameterException fit in a lambda.
	 */
	interface Attempt {
		void run() throws Exception;
	}

	/**
	 * Prints "accepted" when the attempt returns, and "refused" with the exception's simple name
	 * when it throws a DiameterException; any other exception passes up to main.
	 */
	static void refused(String what, Attempt attempt) throws Exception {
		try {
			attempt.run();
			System.out.println(what + ": accepted");
		} catch (DiameterException e) {
			System.out.println(what + ": refused (" + e.getClass().getSimpleName() + ")");
		}
	}

	static class PrintingListener implements DiameterRoListener {

		public void processEvent(DiameterEvent event) {
			// A message event is named by its command, and any other event by its class's simple
			// name.
			String what = event instanceof DiameterMessageEvent
					? ((DiameterMessageEvent) event).getDiameterMessage().getCommandName() : event.getClass().getSimpleName();
			System.out.println("listener got " + what);
		}

		public boolean isUnknownPeerAuthorized(DiameterMessage message) {
			return false;
		}

		public boolean sendHook(DiameterSession session, DiameterMessage message) {
			return true;
		}

		public String getAlternateRoute(String realm, String application, String command) {
			return "backup." + realm;
		}

		public void creditControlRequestReceived(String sessionId, int rfc, String ccInitUpdTerm, String serviceId,
				int ccSequenceNumber, DiameterMessageEvent eventObject) {
			System.out.println("listener got a credit-control request for " + sessionId);
		}

		public void creditControlAnswerReceived(String sessionId, int rfc, String ccInitUpdTerm, int ccRequestNumber,
				DiameterMessageEvent eventObject) {
			System.out.println("listener got a credit-control answer for " + sessionId);
		}

		public void reAuthRequestReceived(String sessionId, String destinationHost, int reAuthType,
				String destinationRealm, DiameterMessageEvent eventObject) {
			System.out.println("listener got a re-auth request for " + sessionId);
		}

		public void reAuthAnswerReceived(String sessionId, DiameterMessageEvent eventObject) {
			System.out.println("listener got a re-auth answer for " + sessionId);
		}
	}
}
