/*
 * Checks the type range of the three event classes: every type from each class's first constant to
 * its last is kept as given, and each class refuses a fixed set of other numbers with
 * DiameterInvalidArgumentException.
 */
package fr.lanrenix.diameter._3gpp.ro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import fr.lanrenix.diameter.DiameterInvalidArgumentException;

import org.junit.Test;

public class DiameterRoEventsTest {

	@Test
	public void eachEventKeepsAValidTypeAndRefusesAnother() throws Exception {
		for (int type = DiameterRoOutOfSpaceEvent.EVT_OUT_OF_SPACE; type <= DiameterRoOutOfSpaceEvent.EVT_END_OUT_OF_SPACE; type++)
			assertEquals(type, new DiameterRoOutOfSpaceEvent(this, type).getType());
		// DiameterRoBackupEvent and DiameterBackupEvent are checked over the same range, so both
		// must accept every value between these two constants.
		for (int type = DiameterRoBackupEvent.EVT_NOBACKUP_ACCEPTED; type <= DiameterRoBackupEvent.EVT_BACKUP_FAILED; type++) {
			assertEquals(type, new DiameterRoBackupEvent(this, type).getType());
			assertEquals(type, new DiameterBackupEvent(this, type).getType());
		}
		for (int type : new int[] { 0, 3, 11, 15 }) {
			assertThrows(DiameterInvalidArgumentException.class, () -> new DiameterRoOutOfSpaceEvent(this, type));
			assertThrows(DiameterInvalidArgumentException.class, () -> new DiameterRoBackupEvent(this, type));
			assertThrows(DiameterInvalidArgumentException.class, () -> new DiameterBackupEvent(this, type));
		}
	}
}
