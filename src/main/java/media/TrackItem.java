package media;

/** A track of the editor's timeline, as the application lists them. */
public class TrackItem {
}
