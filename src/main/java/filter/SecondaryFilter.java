package filter;

/**
 * What the slideshow renderer reports its progress to: the progress screen, which
 * ImageCreatorService casts to MainProgressCreate.
 */
public interface SecondaryFilter {
}
