// Stand-in for a DataStore internal (a view of SharedPreferences with the keys to migrate), used only by app/data/PrefsLoader.load.
package o2;

import android.content.SharedPreferences;
import java.util.Set;

public class e_2 {
    public SharedPreferences a;
    public Set<String> b;
}
