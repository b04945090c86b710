package filter;

/** The slideshow's first filter slot on the application; nothing fills it yet. */
public interface PrimaryFilter {
}
