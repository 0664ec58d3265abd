package androidx;

/** Stand-in for the image loading library's request options (see nt). */
public class r80 {

    /** The picture a view target shows when the load fails; a future target shows none. */
    public r80 e(int errorPicture) {
        return this;
    }
}
