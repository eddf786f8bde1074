// Stand-in for a DataStore internal (the read-failure state), read only by app/dial/DialStyleCollector kind 2.
package m2;

public class v0_2 extends d1_2 {
    public Throwable b;
}
