/*
 * Declares a listener interface with two no-argument callbacks, onPlay and onStop.
 */
package pelsarix.percussion.music.events;

public interface PlaybackListener {

	void onPlay();
	void onStop();
}
