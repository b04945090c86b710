package models;

/** A sticker of the app's data lists (ConfigValues keeps them by type). */
public class StickerItem {
}
