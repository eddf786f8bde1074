/*
 * Extends te.g_2 with a test method returning a boolean for any object.
 */
package util.functional;

public interface Predicate extends te.g_2 {
    boolean test(Object value);
}
