/*
 * Worker that, on request, loads an ImageRecord from Storage under ImageLoader's pending key (mode
 * 1) or stores owner.payload there (mode 2). run and request both lock this thread, so request's
 * notify wakes run's wait.
 */
package unnamed;

final class LoaderThread extends Thread {
	
	private final ImageLoader owner;
	private int mode;
	private long delay_ms;
	
	LoaderThread(ImageLoader owner) {
		this.owner = owner;
		mode = 0;
		delay_ms = -1;
	}
	
	public final synchronized void run() {
		
		owner.setLoading(true);
		
		while(owner.isRunning()) {
				
			switch(mode) {
			
			case 1: {
				
				ImageRecord r = null;
						
				try {				
					r = new ImageRecord(Storage.read(ImageLoader.getPendingKey()));
				}
				catch(IllegalArgumentException e) {
					r = null;
				}
				
				if(owner.getListener() != null) {
					owner.getListener().onLoaded(r);
				}
			} break;
				
			case 2: {
				
				Storage.write(ImageLoader.getPendingKey(),owner.payload);
				owner.setStored(true);
			} break;
				
			default:
				break;
			}			
				
			try {
				// A negative delay resets mode to 0 and blocks until notify, so the job runs once;
				// otherwise it repeats every delay_ms.
				if(delay_ms < 0) {
					mode = 0;
					this.wait();
				}
				else {
					this.wait(delay_ms);
				}
			}
			catch(InterruptedException e) {}
				
		}
		
	}
	
	public final synchronized void request(int mode,long delay_ms) {
		
		if(ImageLoader.getPendingKey() == null) {
			return;
		}
		
		this.mode = mode;
		this.delay_ms = delay_ms;
		
		this.notify();
	}

}
