package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Persistent key/value storage: one record store per key, holding one record.
 */
public final class ScoreStore
{
    /**
     * Read the value stored under the key.
     *
     * @return the value, or "" when none is stored
     */
    public static String get(String key)
    {
        String value = "";
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0)
            {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        return value;
    }

    /**
     * Store the value under the key, replacing the one before.
     */
    public static void put(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() > 0)
            {
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
}
