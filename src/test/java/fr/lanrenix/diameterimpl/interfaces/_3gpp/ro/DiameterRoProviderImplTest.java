/*
 * Tests DiameterRoProviderImpl against every Ro listener kind through dynamic proxies. Each proxy
 * records the name and arguments of every call in order, and the tests compare that record with
 * what the provider should have passed on. Registration goes by reflection to the
 * setDiameterRoListener overload for each kind. Each test builds its provider on a new stack, so
 * the one-provider-per-stack rule applies only where a test shares a stack on purpose.
 */
package fr.lanrenix.diameterimpl.interfaces._3gpp.ro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter.DiameterListener;
import fr.lanrenix.diameter.DiameterMessage;
import fr.lanrenix.diameter.DiameterMessageEvent;
import fr.lanrenix.diameter.DiameterSession;
import fr.lanrenix.diameter._3gpp.ro.DiameterBackupEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoBackupEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoOutOfSpaceEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR10ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR10Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR11ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR11Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR13ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR13Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR14ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR14Listener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR7ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR8ASR_ASAListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoR8Listener;
import fr.lanrenix.diameterimpl.core.DiameterProviderOwner;
import fr.lanrenix.diameterimpl.core.DiameterStack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class DiameterRoProviderImplTest {

	/**
	 * Twelve listener interfaces, each with its own setDiameterRoListener overload; the looping
	 * tests run once per kind.
	 */
	private static final List<Class<? extends DiameterListener>> KINDS = Arrays.asList(DiameterRoListener.class,
			DiameterRoR8Listener.class, DiameterRoR10Listener.class, DiameterRoR11Listener.class,
			DiameterRoR13Listener.class, DiameterRoR14Listener.class, DiameterRoR7ASR_ASAListener.class,
			DiameterRoR8ASR_ASAListener.class, DiameterRoR10ASR_ASAListener.class, DiameterRoR11ASR_ASAListener.class,
			DiameterRoR13ASR_ASAListener.class, DiameterRoR14ASR_ASAListener.class);

	/**
	 * An empty owner for the constructor that takes one, used to check that this overload follows
	 * the same stack rule.
	 */
	private static final DiameterProviderOwner OWNER = new DiameterProviderOwner() {
	};

	/**
	 * A new stack on each call keeps each provider alone on its stack; the settings go to the
	 * stack, not the provider, so they drive the name lookups.
	 */
	private static DiameterRoProviderImpl newProvider(Properties settings) throws DiameterException {
		return new DiameterRoProviderImpl(new DiameterStack(settings), new Properties(), "ro", "example.org");
	}

	/** A listener of that kind that records each call and its arguments, and answers the stack's questions. */
	private static Object recorder(Class<?> kind, List<Object> calls) {
		// The proxy implements only the given kind; each call appends the method name, then each
		// argument, so sendHook(s, m) adds three entries.
		return Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind }, (proxy, method, args) -> {
			calls.add(method.getName());
			calls.addAll(Arrays.asList(args));
			switch (method.getName()) {
			case "isUnknownPeerAuthorized":
			case "sendHook":
				// Both yes/no questions return true, so the tests can see the wrapper return the
				// listener's answer unchanged.
				return true;
			case "getAlternateRoute":
				// Echoing the realm, e.g. route:example.org, shows the route came from this
				// listener with its first argument.
				return "route:" + args[0];
			default:
				return null;
			}
		});
	}

	/** Calls the provider's setDiameterRoListener overload for that kind. */
	private static void register(DiameterRoProviderImpl provider, Class<?> kind, Object listener) throws Exception {
		try {
			// getMethod with the kind as parameter type picks that exact overload, not one for a
			// supertype.
			DiameterRoProviderImpl.class.getMethod("setDiameterRoListener", kind).invoke(provider, listener);
		} catch (InvocationTargetException e) {
			// Reflection wraps what the setter throws; rethrowing the cause lets assertThrows see
			// the DiameterException itself.
			throw (Exception) e.getCause();
		}
	}

	@Test
	public void aSecondProviderOnOneStackIsRefused() throws Exception {
		DiameterStack stack = new DiameterStack(new Properties());
		new DiameterRoProviderImpl(stack, new Properties(), "ro", "example.org");
		// Both constructors must refuse a second provider on a stack that already has one.
		assertThrows(DiameterException.class, () -> new DiameterRoProviderImpl(stack, new Properties(), "ro2", "example.org"));
		assertThrows(DiameterException.class, () -> new DiameterRoProviderImpl(stack, new Properties(), "ro2", OWNER, "example.org"));
		// On its own fresh stack the owner constructor must succeed; any exception fails the test.
		new DiameterRoProviderImpl(new DiameterStack(new Properties()), new Properties(), "ro", OWNER, "example.org");
	}

	@Test
	public void eachListenerKindIsWrappedAndGetsTheStacksEventsAndQuestions() throws Exception {
		for (Class<?> kind : KINDS) {
			DiameterRoProviderImpl provider = newProvider(new Properties());
			List<Object> calls = new ArrayList<Object>();
			register(provider, kind, recorder(kind, calls));
			DiameterListener wrapped = provider.getDiameterListener();
			// Every kind is wrapped in the same dispatcher class rather than held directly.
			assertTrue(kind.getSimpleName(), wrapped instanceof RoListenerDispatcher);

			DiameterMessage message = new DiameterMessage("Device-Watchdog", true);
			DiameterMessageEvent received = new DiameterMessageEvent(provider, message);
			DiameterEvent other = new DiameterEvent(provider);
			DiameterSession session = new DiameterSession();
			wrapped.processEvent(received);
			wrapped.processEvent(other);
			assertTrue(wrapped.isUnknownPeerAuthorized(message));
			assertTrue(wrapped.sendHook(session, message));
			assertEquals("route:example.org", wrapped.getAlternateRoute("example.org", "Ro", "Credit-Control"));
			// Thirteen entries in call order: two processEvent calls, with the message event and
			// then the plain event, and then the three questions with their arguments. This proves
			// each call is forwarded once, with the same objects.
			assertEquals(kind.getSimpleName(), Arrays.asList("processEvent", received, "processEvent", other,
					"isUnknownPeerAuthorized", message, "sendHook", session, message,
					"getAlternateRoute", "example.org", "Ro", "Credit-Control"), calls);
		}
	}

	@Test
	public void aCreditControlRequestThatFailsParsingReachesEachListenerKind() throws Exception {
		Field names = RoListenerDispatcher.class.getDeclaredField("STRINGS");
		names.setAccessible(true);
		// Reads entry 14 of the dispatcher's private static STRINGS array by reflection and uses
		// it as the command name, so the test follows whatever text that array holds.
		String creditControl = ((String[]) names.get(null))[14];
		for (Class<?> kind : KINDS) {
			DiameterRoProviderImpl provider = newProvider(new Properties());
			List<Object> calls = new ArrayList<Object>();
			register(provider, kind, recorder(kind, calls));
			// The message has no AVPs at all, so any AVP the dispatcher looks up comes back null
			// from find.
			DiameterMessageEvent noSessionId = new DiameterMessageEvent(provider, new DiameterMessage(creditControl, true));
			provider.getDiameterListener().processEvent(noSessionId);
			// Only the forwarded processEvent may appear, so no other callback of the kind may run
			// for this message, and processEvent must not throw.
			assertEquals(kind.getSimpleName(), Arrays.asList("processEvent", noSessionId), calls);
		}
	}

	@Test
	public void aSecondListenerIsRefusedAndNullClearsTheListener() throws Exception {
		for (Class<?> kind : KINDS) {
			DiameterRoProviderImpl provider = newProvider(new Properties());
			register(provider, kind, recorder(kind, new ArrayList<Object>()));
			// A second listener of the same kind must be refused with a DiameterException.
			assertThrows(kind.getSimpleName(), DiameterException.class,
					() -> register(provider, kind, recorder(kind, new ArrayList<Object>())));
			// Passing null must be accepted even while a listener is set, and afterwards the
			// provider hands out no listener.
			register(provider, kind, null);
			assertNull(kind.getSimpleName(), provider.getDiameterListener());
		}
	}

	@Test
	public void theStacksEventsRaisedOnTheProviderReachTheListener() throws Exception {
		DiameterRoProviderImpl provider = newProvider(new Properties());
		List<Object> calls = new ArrayList<Object>();
		provider.setDiameterRoListener((DiameterRoListener) recorder(DiameterRoListener.class, calls));
		DiameterEvent outOfSpace = new DiameterRoOutOfSpaceEvent(provider, DiameterRoOutOfSpaceEvent.EVT_OUT_OF_SPACE);
		DiameterEvent backup = new DiameterRoBackupEvent(provider, DiameterRoBackupEvent.EVT_BACKUP_SUCCESS);
		DiameterEvent sessionBackup = new DiameterRoBackupEvent(provider, DiameterRoBackupEvent.EVT_BACKUP_FAILED);
		// Each raised event must reach the listener's processEvent as the same object, in raising
		// order, with or without a session id.
		provider.eventRaised(outOfSpace);
		provider.eventRaised(backup);
		provider.eventRaised("session-1", sessionBackup);
		assertEquals(Arrays.asList("processEvent", outOfSpace, "processEvent", backup, "processEvent", sessionBackup), calls);
	}

	@Test
	public void otherEventsRaisedOnTheProviderAreRefused() throws Exception {
		DiameterRoProviderImpl provider = newProvider(new Properties());
		List<Object> calls = new ArrayList<Object>();
		provider.setDiameterRoListener((DiameterRoListener) recorder(DiameterRoListener.class, calls));
		DiameterEvent backup = new DiameterBackupEvent(provider, DiameterBackupEvent.EVT_BACKUP_SUCCESS);
		DiameterEvent outOfSpace = new DiameterRoOutOfSpaceEvent(provider, DiameterRoOutOfSpaceEvent.EVT_END_OUT_OF_SPACE);
		// A base DiameterBackupEvent is refused with or without a session id, and an out-of-space
		// event is refused when a session id is given.
		assertThrows(DiameterException.class, () -> provider.eventRaised(backup));
		assertThrows(DiameterException.class, () -> provider.eventRaised("session-1", backup));
		assertThrows(DiameterException.class, () -> provider.eventRaised("session-1", outOfSpace));
		// An empty record shows that a refused event never reaches the listener.
		assertEquals(Arrays.asList(), calls);
	}

	@Test
	public void valuesAreNamedByTheStackSettingsElseByNumber() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("Ro.Result-Code.2001", "DIAMETER_SUCCESS");
		settings.setProperty("Ro.CC-Request-Type.1", "INITIAL_REQUEST");
		DiameterRoProviderImpl provider = newProvider(settings);
		// The stack's key Ro.Result-Code.2001 names 2001; 5030 has no key, so its number comes
		// back as text.
		assertEquals("DIAMETER_SUCCESS", provider.findResultCodeName("Ro", 2001));
		assertEquals("5030", provider.findResultCodeName("Ro", 5030));
		// Same lookup with the AVP named by the caller: Ro.CC-Request-Type.1 is set and value 2 is
		// not.
		assertEquals("INITIAL_REQUEST", provider.findEnumName("Ro", "CC-Request-Type", 1));
		assertEquals("2", provider.findEnumName("Ro", "CC-Request-Type", 2));
	}
}
