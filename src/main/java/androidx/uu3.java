package androidx;

public class uu3 {
}
