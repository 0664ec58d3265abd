package androidx;

/** Stand-in for the image loading library's request options (see ImageLoader). */
public class ImageOptions {

    /** The picture a view target shows when the load fails; a future target shows none. */
    public ImageOptions error(int errorPicture) {
        return this;
    }
}
