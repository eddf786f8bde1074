/*
 * Marker interface: a Queue that adds no methods of its own.
 */
package util.functional;

public interface Collection2 extends Queue {}
