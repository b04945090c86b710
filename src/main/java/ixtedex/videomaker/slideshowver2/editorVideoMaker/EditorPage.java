/*
 * Enumerates twenty-one editor page identifiers, from NONE to ASPECT_RATIO, without any fields or
 * behaviour.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

public enum EditorPage {
    NONE,
    FILTER,
    GIF,
    AUDIO_MIX,
    OVERLAY,
    SUBTITLE,
    INSERT_IMAGE,
    STICKER,
    MV,
    SOUND,
    LABELS_STICKER,
    FILTER_EFFECT,
    FILTER_EFFECT_TEMP,
    TIME,
    TRANSITION,
    PAINT,
    COVER,
    FONT,
    BACKGROUND,
    FRAME,
    ASPECT_RATIO
}
