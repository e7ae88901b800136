package pelsarix.percussion.music.recording;

/**
 * The recording screen. Pelsarix uses only its simple name, as its log tag.
 */
public class RecordingScreen {
}
