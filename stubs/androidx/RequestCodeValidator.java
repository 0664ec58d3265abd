package androidx;

/** Stand-in for the support library's request code check: only the lower 16 bits may be used. */
public class RequestCodeValidator {

    public static void validate(int requestCode) {
        if ((requestCode & 0xFFFF0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
