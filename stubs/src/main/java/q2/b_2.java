// Stand-in for a DataStore-preferences internal (mutable preferences), used only by app/data/PrefsLoader.load.
package q2;

import java.util.Map;

public class b_2 extends g_2 {
    private final Map<e_2, Object> map;

    public b_2(Map<e_2, Object> map, boolean frozen) {
        // The frozen flag is ignored, so e() writes at any time; DataStore's mutable preferences
        // throw IllegalStateException on a write once frozen.
        this.map = map;
    }

    @Override
    public Map<e_2, Object> a() {
        return map;
    }

    public void e(e_2 key, Object value) {
        map.put(key, value);
    }
}
