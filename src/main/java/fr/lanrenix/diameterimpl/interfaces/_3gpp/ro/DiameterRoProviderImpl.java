/*
 * Provides the Ro variant of the Diameter provider: the constructors set application id 4 and
 * register it with the stack's application registry, and they refuse construction unless
 * registration returns zero. Every setDiameterRoListener overload wraps the given listener in a
 * RoListenerDispatcher and installs it through the superclass, and it refuses a second listener
 * while one is set. The public eventRaised methods accept only out-of-space and backup events and
 * forward them to the installed listener. Each of these paths reads the shared
 * RoListenerDispatcher.sentinel field, and the normal flows are those taken when it is zero. The
 * static message, logger and name strings are built at class load by toChars and then decode.
 */
package fr.lanrenix.diameterimpl.interfaces._3gpp.ro;

import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterException;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoBackupEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoListener;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoOutOfSpaceEvent;
import fr.lanrenix.diameter._3gpp.ro.DiameterRoProvider;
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
import fr.lanrenix.diameterimpl.core.DiameterProviderImpl;
import fr.lanrenix.diameterimpl.core.DiameterProviderOwner;
import fr.lanrenix.diameterimpl.core.DiameterProviderRefusedException;
import fr.lanrenix.diameterimpl.core.DiameterStack;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DiameterRoProviderImpl extends DiameterProviderImpl implements DiameterRoProvider {

	/**
	 * Texts for the exceptions and the log entry: index 0 refuses a second listener, 1 does the
	 * same for the R14 listener, 2 is logged when registration fails, 3 refuses construction and 4
	 * rejects an unsupported event.
	 */
	private static final String[] messages = {
	/* 0 */decode(toChars("")),
	/* 1 */decode(toChars("")),
	/* 2 */decode(toChars("")),
	/* 3 */decode(toChars("")),
	/* 4 */decode(toChars("")), };
	/**
	 * Written to only when registration fails in the constructors.
	 */
	private static Logger logger = Logger.getLogger(decode(toChars("")));
	/**
	 * Nineteen decoded entries, handed out as they are by getNames.
	 */
	private static final String[] names = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	public static int NOEVENT;

	/**
	 * Creates the provider; fails unless the stack accepts this provider.
	 * 
	 * @throws DiameterException
	 */
	public DiameterRoProviderImpl(DiameterStack core, Properties properties, String name, String realm) throws DiameterException {
		// The superclass is built with a null owner before any check, so a refusal below happens
		// only after the superclass constructor has run.
		super(core, properties, name, null, realm);
		// The id must be set before registering, because registerApplication is passed
		// getApplicationId().
		setApplicationId(4);
		// A nonzero sentinel skips registration and logging and goes straight to the refusal
		// below.
		if (RoListenerDispatcher.sentinel == 0) {
			// A return of 0 from the registry counts as success and ends construction; any other
			// value is logged as severe and falls through to the refusal.
			if (core.getApplicationRegistry().registerApplication(this.getApplicationId()) == 0)
				return;
			logger.log(Level.SEVERE, messages[2]);
		}
		// Reached on a nonzero sentinel or a failed registration, so any instance that is returned
		// has been registered.
		throw new DiameterProviderRefusedException(messages[3]);
	}

	/**
	 * Creates the provider with an owner; fails unless the stack accepts this provider.
	 * 
	 * @throws DiameterException
	 */
	public DiameterRoProviderImpl(DiameterStack core, Properties properties, String name, DiameterProviderOwner owner, String realm)
			throws DiameterException {
		// Same sequence as the constructor without an owner, with the owner passed on to the
		// superclass.
		super(core, properties, name, owner, realm);
		setApplicationId(4);
		if (RoListenerDispatcher.sentinel == 0) {
			if (core.getApplicationRegistry().registerApplication(this.getApplicationId()) == 0)
				return;
			logger.log(Level.SEVERE, messages[2]);
		}
		throw new DiameterProviderRefusedException(messages[3]);
	}

	/**
	 * Returns the static array itself, not a copy, so every caller shares the same nineteen
	 * entries.
	 */
	public static String[] getNames() {
		return names;
	}

	/**
	 * With the sentinel at zero, a non-null listener is refused while another is installed and is
	 * otherwise wrapped and installed, and null clears the current listener. The overloads below
	 * follow the same steps for their own listener types.
	 */
	public void setDiameterRoListener(DiameterRoListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		// To replace a listener, a caller must first pass null to clear the current one, since
		// only a non-null argument can trip this check.
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			// The dispatcher receives this provider and the caller's listener, and the superclass
			// holds only the wrapper.
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		// Reached for a null argument, and also after installing when the sentinel is nonzero, so
		// in that case the listener ends up cleared.
		super.setDiameterListener(null);
	}

	/**
	 * With the sentinel at zero, out-of-space and backup events are forwarded to the listener and
	 * anything else raises messages[4]. For example, a backup event fails the first test, passes
	 * the second and returns after forwarding.
	 */
	public void eventRaised(DiameterEvent evt) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		boolean outOfSpace = evt instanceof DiameterRoOutOfSpaceEvent;
		// On the zero path an out-of-space event is handled here and returns before the backup
		// test.
		if (i == 0 && outOfSpace) {
			eventRaised((DiameterRoOutOfSpaceEvent) evt);
			return;
		}
		if (i != 0 ? outOfSpace : evt instanceof DiameterRoBackupEvent) {
			eventRaised((DiameterRoBackupEvent) evt);
			if (i == 0)
				return;
		}
		// With the sentinel at zero, any event of neither kind ends here.
		throw new DiameterException(messages[4]);
	}

	/**
	 * Keyed variant for backup events only: with the sentinel at zero a backup event is forwarded
	 * and any other event raises messages[4].
	 */
	public void eventRaised(String id, DiameterEvent evt) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (i != 0 || evt instanceof DiameterRoBackupEvent) {
			eventRaised(id, (DiameterRoBackupEvent) evt);
			if (i == 0)
				return;
		}
		throw new DiameterException(messages[4]);
	}

	// The stack's events are handed on to the registered listener
	private void eventRaised(DiameterRoOutOfSpaceEvent evt) {
		// Calls the installed listener with no null check, so events must not arrive before a
		// listener has been set.
		getDiameterListener().processEvent(evt);
	}

	/**
	 * Same forwarding for backup events, reached from both public paths.
	 */
	private void eventRaised(DiameterRoBackupEvent evt) {
		getDiameterListener().processEvent(evt);
	}

	/**
	 * Only the event is forwarded, and the listener never receives the id.
	 */
	private void eventRaised(String id, DiameterRoBackupEvent evt) {
		getDiameterListener().processEvent(evt);
	}

	public void setDiameterRoListener(DiameterRoR8Listener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR10Listener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR11Listener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR13Listener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR14Listener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		// Unlike the other overloads, the R14 listener is refused with messages[1].
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[1]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR7ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR8ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR10ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR11ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR13ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	public void setDiameterRoListener(DiameterRoR14ASR_ASAListener l) throws DiameterException {
		int i = RoListenerDispatcher.sentinel;
		if (getDiameterListener() != null && i == 0 && l != null)
			throw new DiameterException(messages[0]);
		if (l != null) {
			super.setDiameterListener(new RoListenerDispatcher(this, l)); // wrap and set
			if (i == 0)
				return;
		}
		super.setDiameterListener(null);
	}

	// First step of decoding an obfuscated string constant
	private static char[] toChars(String s) {
		// Copies the input into a new array, and a single-character input also has its only
		// character XORed with 0x7e. After decode, that character therefore carries both 0x7e and
		// the index-0 key 103.
		char[] cs = s.toCharArray();
		if (cs.length == 1)
			cs[0] ^= 0x7e;
		return cs;
	}

	// Second step: XOR each character with a repeating 5-value key
	private static String decode(char[] cs) {
		// Position i uses the key chosen by i % 5, so the keys repeat every five characters: index
		// 7 gives 7 % 5 = 2 and key 21, and index 10 gives 0 and key 103.
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 103;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 126;
				break;
			}
			// The array is changed in place, which is harmless here because toChars always
			// supplies a fresh array from toCharArray.
			cs[i] = (char) (cs[i] ^ key);
		}
		// Interning returns the pooled instance, so equal decoded strings share one object.
		return new String(cs).intern();
	}
}
