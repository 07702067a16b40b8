/*
 * Event object for the start (code 1) or end (code 2) of an out-of-space condition, which also
 * owns the static flag that all three event classes in this package check before they look at the
 * code.
 */
package fr.lanrenix.diameter._3gpp.ro;

import fr.lanrenix.diameter.DiameterEvent;
import fr.lanrenix.diameter.DiameterInvalidArgumentException;

public class DiameterRoOutOfSpaceEvent
		extends DiameterEvent
{
	public static final int EVT_OUT_OF_SPACE = 1;
	public static final int EVT_END_OUT_OF_SPACE = 2;

	private int type = 0;
	
	public DiameterRoOutOfSpaceEvent(Object source, int type) throws DiameterInvalidArgumentException
	{
		super(source);
		// while the shared flag is set, every event type is rejected
		if(rejectEvents) throw new DiameterInvalidArgumentException(errorMessage);
		if (type == EVT_OUT_OF_SPACE)
		{
			this.type = EVT_OUT_OF_SPACE;
			return;
		}
		if (type == EVT_END_OUT_OF_SPACE)
		{
			this.type = EVT_END_OUT_OF_SPACE;
			return;
		}
		throw new DiameterInvalidArgumentException(errorMessage);
	}
		
	public int getType()
	{
		return this.type;
	}

/**
 * A plain static field, neither volatile nor guarded by a lock; DiameterRoBackupEvent sets it and
 * each event constructor reads it first.
 */
public static boolean rejectEvents = false;
private static final String errorMessage;
// decodes the error message with a repeating five-value XOR key
static {
	char[] x = "".toCharArray();
	for(int i = 0, l = x.length; i < l; i++) {
		int key;
		switch (i % 5) {
			case 0: key = 62; break;
			case 1: key = 6; break;
			case 2: key = 76; break;
			case 3: key = 93; break;
			default: key = 3; break;
		}
		x[i] = (char)(x[i] ^ key);
	}
	errorMessage = new String(x).intern();
}
}
