/*
 * One gallery entry: the thumbnail id fills a grid cell, and the picture id becomes the background
 * when that cell is tapped.
 */
package androidx;

/** A bundled background: its name, thumbnail and full picture (drawable ids). */
public class BundledImage {

    public final String name;
    public final int thumbnail, picture;

    public BundledImage(String name, int thumbnail, int picture) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.picture = picture;
    }
}
