package androidx;

/** A bundled background: its name, thumbnail and full picture (drawable ids). */
public class wv3 {

    public final String a;
    public final int b, c;

    public wv3(String name, int thumbnail, int picture) {
        a = name;
        b = thumbnail;
        c = picture;
    }
}
