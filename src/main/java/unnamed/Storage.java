package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps pictures under their keys in a record store: one record per key, holding the key and then
 * the picture's bytes.
 */
public final class Storage {

	private static final String STORE = "pictures";

	private Storage() {}

	/**
	 * Keeps the bytes under the key, in place of what was kept there before.
	 */
	public static synchronized void write(String key,byte[] bytes) {
		RecordStore store = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(out);
			data.writeUTF(key);
			data.write(bytes);
			byte[] record = out.toByteArray();

			store = RecordStore.openRecordStore(STORE,true);
			int id = find(store,key);

			if(id > 0) {
				store.setRecord(id,record,0,record.length);
			}
			else {
				store.addRecord(record,0,record.length);
			}
		}
		catch(Exception e) {
			// Nothing is kept.
		}
		finally {
			close(store);
		}
	}

	/**
	 * Gives the picture kept under the key at index 0 and the key at index 1, or an empty vector
	 * when nothing is kept there or it cannot be read.
	 */
	public static synchronized Vector read(String key) {
		Vector result = new Vector();
		RecordStore store = null;

		try {
			store = RecordStore.openRecordStore(STORE,false);
			int id = find(store,key);

			if(id > 0) {
				byte[] record = store.getRecord(id);
				ByteArrayInputStream in = new ByteArrayInputStream(record);
				new DataInputStream(in).readUTF();
				int length = in.available();
				result.addElement(Image.createImage(record,record.length - length,length));
				result.addElement(key);
			}
		}
		catch(Exception e) {
			result.removeAllElements();
		}
		finally {
			close(store);
		}

		return result;
	}

	/**
	 * Gives the id of the record kept under the key, or 0.
	 */
	private static int find(RecordStore store,String key) throws Exception {
		RecordEnumeration records = store.enumerateRecords(null,null,false);

		try {
			while(records.hasNextElement()) {
				int id = records.nextRecordId();

				if(key.equals(new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF())) {
					return id;
				}
			}
		}
		finally {
			records.destroy();
		}

		return 0;
	}

	private static void close(RecordStore store) {
		try {
			if(store != null) {
				store.closeRecordStore();
			}
		}
		catch(Exception e) {}
	}

}
