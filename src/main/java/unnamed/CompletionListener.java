/*
 * Callback interface with one method, onComplete, taking no arguments and returning nothing.
 */
package unnamed;

public interface CompletionListener {
	
	void onComplete();

}
