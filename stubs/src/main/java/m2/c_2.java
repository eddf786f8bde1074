// Stand-in for a DataStore internal (the state holding data), read only by app/dial/DialStyleCollector kind 2.
package m2;

public class c_2 extends d1_2 {
    public Object b;
}
