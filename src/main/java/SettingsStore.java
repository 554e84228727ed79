import javax.microedition.rms.RecordStore;

/**
 * Integer values kept in a record store, the value of key k in record k + 1.
 */
public final class SettingsStore {
    private final String name;

    public SettingsStore(String name) {
        this.name = name;
    }

    public final void setValue(int key, int value) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            // Record ids are handed out in turn, so empty records fill the ids below this key's.
            while (store.getNextRecordID() <= key + 1) {
                // Empty records are not 4 bytes long, so getValue returns the default for them.
                store.addRecord(null, 0, 0);
            }
            // Big-endian, four bytes.
            byte[] data = new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
            store.setRecord(key + 1, data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public final int getValue(int key, int defaultValue) {
        RecordStore store = null;
        try {
            // Opening with create true makes an empty store on the first read.
            store = RecordStore.openRecordStore(name, true);
            // Keys past the last added record were never stored.
            if (key + 1 < store.getNextRecordID()) {
                byte[] data = store.getRecord(key + 1);
                if (null != data && 4 == data.length) {
                    // The first byte is not masked, so its sign carries the value's sign.
                    return (data[0] << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
        return defaultValue;
    }

    private static void close(RecordStore store) {
        if (null != store) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
