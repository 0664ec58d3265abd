package androidx;

/** Stand-in for the colour picker library's wheel type: how the colours are drawn. */
public enum WheelType {
    CIRCLE
}
