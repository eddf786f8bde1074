/*
 * Single-method interface whose getLocale returns a te.l_2 value.
 */
package util.functional;

import te.l_2;

public interface Provider2 {
    l_2 getLocale();
}
