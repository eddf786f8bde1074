/*
 * Queue that can also map one int value to another int.
 */
package util.functional;

public interface IntMapper extends Queue {
    int get(int value);
}
