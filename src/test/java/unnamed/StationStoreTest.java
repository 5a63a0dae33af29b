/*
 * Writes a record that announces three station names but holds only two, then reloads the store
 * and checks that the two names read and their codes are kept. restoreOrder puts back the names
 * found at the start and saves them, so the shared record store is left as it was for other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class StationStoreTest {
    private Vector names;

    @After
    public void restoreOrder() {
        StationStore.stationNames = this.names;
        StationStore.saveStations();
    }

    @Test
    public void recordThatEndsEarlyKeepsTheNamesReadSoFar() throws Exception {
        Emulator.start();
        this.names = StationStore.stationNames;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(out);
        // The count says 3, but only two strings follow, so reading ends early.
        data.writeInt(3);
        data.writeUTF("Cork");
        data.writeUTF("Galway ");
        final byte[] record = out.toByteArray();
        RecordStore.deleteRecordStore("stations");
        final RecordStore store = RecordStore.openRecordStore("stations", true);
        store.addRecord(record, 0, record.length);
        store.closeRecordStore();
        StationStore.stationNames = null;
        new StationStore();
        assertEquals(2, StationStore.stationNames.size());
        assertEquals("Galway ", StationStore.stationNames.elementAt(1));
        // The code for "Galway " is still found after the short read.
        assertEquals("GALWY", StationStore.stationCodes.get("Galway "));
    }
}
