package stickertags;

/** Tag of a sticker view in the editor's paster layer. */
public class StickerTag {
}
