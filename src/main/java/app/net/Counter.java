/*
 * Holds one mutable static int, starting at zero and shared process-wide.
 */
package app.net;

public final class Counter {
	public static int counter = 0;
}
