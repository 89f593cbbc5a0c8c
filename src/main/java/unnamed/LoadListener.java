/*
 * Load callback; LoaderThread passes null when stored data fails ImageRecord validation.
 */
package unnamed;

public interface LoadListener {
	
	void onLoaded(ImageRecord record);

}
