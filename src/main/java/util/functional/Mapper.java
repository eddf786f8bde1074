/*
 * Combines IntMapper with ve.b_2 and declares no further methods.
 */
package util.functional;

public interface Mapper extends IntMapper, ve.b_2 {}
