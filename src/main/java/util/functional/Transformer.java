/*
 * Combines IntMapper with qh.b_2 and declares no further methods.
 */
package util.functional;

public interface Transformer extends IntMapper, qh.b_2 {}
