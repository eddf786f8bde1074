/*
 * Raw Callable with no added methods, so call returns a plain Object.
 */
package util.functional;

import java.util.concurrent.Callable;

public interface Task2 extends Callable {}
