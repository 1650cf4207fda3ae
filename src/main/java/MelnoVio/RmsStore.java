package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key/value store: each key is a record store whose first record holds the value.
 */
public class RmsStore {

	/**
	 * Answers "" for a key never set.
	 */
	public String Get(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			try {
				return store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			return "";
		}
	}

	public void Set(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			try {
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(1, data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			System.out.println("Exception= " + e);
		}
	}
}
