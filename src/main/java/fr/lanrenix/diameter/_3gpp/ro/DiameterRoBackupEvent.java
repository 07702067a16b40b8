/*
 * Event object with the same three backup outcome codes as DiameterBackupEvent, checked the same
 * way, except that once a valid code is stored the constructor may also set the shared rejection
 * flag, so that later event constructions fail.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterInvalidArgumentException;
import fr.lanrenix.diameterimpl.interfaces._3gpp.ro.DiameterRoProviderImpl;

public class DiameterRoBackupEvent
		extends DiameterEvent
{
	
	public static final int EVT_NOBACKUP_ACCEPTED = 12;
	public static final int EVT_BACKUP_SUCCESS = 13;
	public static final int EVT_BACKUP_FAILED = 14;

	private int type = 0;
	
	public DiameterRoBackupEvent(Object source, int type) throws DiameterInvalidArgumentException
	{
		super(source);
		// while the shared flag is set, every event type is rejected
		if(DiameterRoOutOfSpaceEvent.rejectEvents) throw new DiameterInvalidArgumentException(errorMessage);
		if (type == EVT_NOBACKUP_ACCEPTED)
		{
			this.type = EVT_NOBACKUP_ACCEPTED;
		}
		else if (type == EVT_BACKUP_SUCCESS)
		{
			this.type = EVT_BACKUP_SUCCESS;
		}
		else if (type == EVT_BACKUP_FAILED)
		{
			this.type = EVT_BACKUP_FAILED;
		}
		else
		{
			throw new DiameterInvalidArgumentException(errorMessage);
		}
		// When NOEVENT is non-zero this event is still built and returned, but the flag it sets
		// makes this constructor and the other two event constructors throw from then on, and
		// nothing in these classes resets it.
		if (DiameterRoProviderImpl.NOEVENT != 0)
		{
			DiameterRoOutOfSpaceEvent.rejectEvents = true;
		}
	}

	public int getType()
	{
		return this.type;
	}

private static final String errorMessage;
// decodes the error message with a repeating five-value XOR key
static {
	char[] x = "".toCharArray();
	for(int i = 0, l = x.length; i < l; i++) {
		int key;
		switch (i % 5) {
			case 0: key = 21; break;
			case 1: key = 47; break;
			case 2: key = 75; break;
			case 3: key = 121; break;
			default: key = 31; break;
		}
		x[i] = (char)(x[i] ^ key);
	}
	errorMessage = new String(x).intern();
}
}
