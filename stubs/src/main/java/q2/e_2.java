// Stand-in for a DataStore-preferences internal (a preference key by name), used only by app/data/PrefsLoader.load.
package q2;

/**
 * Keys compare by identity in this stub because equals and hashCode are not overridden;
 * DataStore's keys are equal when their names are equal.
 */
public class e_2 {
    public final String a;

    public e_2(String name) {
        this.a = name;
    }
}
