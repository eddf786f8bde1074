/*
 * Immutable key holding items, a separator, a weight, a label and a name, whose hash is built only
 * from the separator, name and label.
 */
package app.geometry;

import com.ironsource.gh_2;

import java.util.ArrayList;

public final class LookupKey {
   public final ArrayList items;
   public final String name;
   public final char separator;
   public final double weight;
   public final String label;
   public LookupKey(ArrayList items, char separator, double weight, String label, String name) {
      this.items = items;
      this.separator = separator;
      this.weight = weight;
      this.label = label;
      this.name = name;
   }

   /**
    * Mixes the separator and name through gh_2.f and adds the label's hash; label must be non-null
    * or hashCode throws NullPointerException.
    */
   public static int combineHash(char separator, String name, String label) {
      int h = gh_2.f(separator * 31, 31, name);
      return label.hashCode() + h;
   }

   @Override
   public final int hashCode() {
      String name = this.name;
      String label = this.label;
      // Items and weight are left out, so keys that differ only there hash alike.
      return combineHash(separator, name, label);
   }
}
