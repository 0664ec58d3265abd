/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package androidx;

public class LifecycleTracker {
}
