// Stand-in for a DataStore-preferences internal (a preferences snapshot), used only by app/data/PrefsLoader.load.
package q2;

import java.util.Map;

public abstract class g_2 {
    public abstract Map<e_2, Object> a();
}
