package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Loops one sound resource at a time.
 */
public final class SoundPlayer {

	private static SoundPlayer instance;
	private static Player player;
	// Kept here, since a player's state is not reliable on every platform.
	private static boolean playing;

	private SoundPlayer() {}

	public static synchronized SoundPlayer getInstance() {
		if(instance == null) {
			instance = new SoundPlayer();
		}

		return instance;
	}

	/**
	 * Stops what plays, then loops the named MP3 resource without end.
	 */
	public void play(String name) {
		stop();

		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(name),"audio/mpeg");
			player.setLoopCount(-1);
			player.start();
			playing = true;
		}
		catch(Exception e) {
			// Without a player nothing plays.
			stop();
		}
	}

	public static boolean isPlaying() {
		return playing;
	}

	/**
	 * Stops and closes the player.
	 */
	public static void stop() {
		playing = false;

		if(player != null) {
			player.close();
			player = null;
		}
	}

}
