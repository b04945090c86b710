package listeners;

/** The editor's item counts, as the photo and label editors hear them (they refuse a seventh item). */
public interface SoundFile {
    /** The count after an undo or redo. */
    void setStickerCount(int count);

    /** The count after an item was added or the canvas emptied. */
    void setItemTotal(int count);
}
