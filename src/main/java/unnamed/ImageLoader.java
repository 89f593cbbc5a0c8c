package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches the picture at the address of the app property Image-URL, stores it and delivers it to
 * its listener; a copy stored by an earlier run is delivered first.
 */
public final class ImageLoader implements Runnable {

	private static ImageLoader instance;
	private static String pendingKey;

	public CompletionListener completionListener;
	byte[] payload;

	private final MIDlet midlet;
	private final LoaderThread thread;
	private LoadListener listener;
	private long limit;
	private boolean loading;
	private boolean stored;
	private boolean closed;

	private ImageLoader(MIDlet midlet) {
		this.midlet = midlet;
		thread = new LoaderThread(this);
	}

	/**
	 * The first call starts the loader for the given MIDlet; later calls hand back the same one.
	 */
	public static synchronized ImageLoader getInstance(MIDlet midlet) {
		if(instance == null) {
			pendingKey = midlet.getAppProperty("Image-URL");
			instance = new ImageLoader(midlet);
			instance.thread.start();
			new Thread(instance).start();
		}

		return instance;
	}

	/**
	 * Fetches once the loader thread runs and a limit is set, so the listener set before the limit
	 * gets the stored copy and then the fresh one.
	 */
	public void run() {
		try {
			synchronized(this) {
				while(!closed && !(loading && limit > 0)) {
					wait();
				}
			}

			thread.request(1,-1);

			InputStream in = Connector.openInputStream(pendingKey);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;

			while(bytes.size() <= limit && (n = in.read(buffer)) != -1) {
				bytes.write(buffer,0,n);
			}

			in.close();

			// A picture over the limit is dropped.
			if(bytes.size() > limit) {
				return;
			}

			payload = bytes.toByteArray();
			thread.request(2,-1);

			synchronized(this) {
				while(!closed && !stored) {
					wait();
				}
			}

			thread.request(1,-1);
		}
		catch(Exception e) {
			// Without the address or the server, only the stored copy shows.
		}
	}

	public void setLoadListener(LoadListener listener) {
		this.listener = listener;
	}

	public LoadListener getListener() {
		return listener;
	}

	/**
	 * The largest picture, in bytes, that is fetched and stored.
	 */
	public synchronized void setLimit(long limit) {
		this.limit = limit;
		notifyAll();
	}

	public boolean isRunning() {
		return !closed;
	}

	public boolean isClosed() {
		return closed;
	}

	synchronized void setLoading(boolean loading) {
		this.loading = loading;
		notifyAll();
	}

	synchronized void setStored(boolean stored) {
		this.stored = stored;
		notifyAll();
	}

	static String getPendingKey() {
		return pendingKey;
	}

	/**
	 * Stops the loader, waits for its thread to end, then reports completion to the completion
	 * listener, or ends the MIDlet where none is set.
	 */
	public void close(MidletHost host) {
		synchronized(this) {
			closed = true;
			notifyAll();
		}

		thread.interrupt();

		try {
			thread.join();
		}
		catch(InterruptedException e) {}

		if(completionListener != null) {
			completionListener.onComplete();
		}
		else {
			host.exit();
		}
	}

	/**
	 * Asks the phone to open the address of the record's picture.
	 */
	public static void open(ImageRecord record) {
		if(record == null) {
			return;
		}

		try {
			instance.midlet.platformRequest(record.getKey());
		}
		catch(ConnectionNotFoundException e) {}
	}

}
