// Stand-in for a DataStore internal (the store), read only by app/dial/DialStyleCollector's last kind.
package m2;

public class a0_2 {
    /** The store's state holder; o() is its current state. */
    public static class StateHolder {
        public Object o() {
            return null;
        }
    }

    public StateHolder h = new StateHolder();

    /** Starts a read of the store; the stand-in store holds nothing to read. */
    public static void e(a0_2 store, boolean init) {
    }
}
