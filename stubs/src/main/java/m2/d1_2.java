// Stand-in for a DataStore internal (its state base class), read only by app/dial/DialStyleCollector kind 2.
package m2;

public abstract class d1_2 {
}
