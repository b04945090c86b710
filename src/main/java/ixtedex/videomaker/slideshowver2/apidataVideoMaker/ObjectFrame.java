/*
 * Holds one frame entry with a name, music path, image URL, caption and an orientation of
 * portrait, square or landscape; the setters only assign, so fields stay null until set.
 */
package ixtedex.videomaker.slideshowver2.apidataVideoMaker;

public final class ObjectFrame {
	public String frameName;
	public String musicPath;
	public String imageUrl;
	public String caption;
	public TypeFrame type;

	public final void setFrameName(String frameName) {
		this.frameName = frameName;
	}

	public final void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setType(TypeFrame type) {
		this.type = type;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public enum TypeFrame {
		PORTRAIT,
		SQUARE,
		LANDSCAPE;

	}
}
