package unnamed;

public interface TouchListener {

	/**
	 * The item was pressed.
	 */
	void onPress(TouchItem item);

	/**
	 * The item that was pressed was released, inside it or not.
	 */
	void onRelease(TouchItem item);

	/**
	 * The item was tapped: pressed and released inside it.
	 */
	void onAction(TouchItem item);

	/**
	 * A switch was tapped and now has the given state, 0 or 1.
	 */
	void onSwitchChanged(TouchItem item,int state);

}
