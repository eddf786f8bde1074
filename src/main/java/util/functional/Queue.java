/*
 * Declares poll, an offer that returns a boolean, an emptiness check and clear.
 */
package util.functional;

public interface Queue {
	Object poll();

	boolean offer(Object value);

	boolean isEmpty();

	void clear();
}
