// Stand-in for a DataStore internal (the final state), read only by app/dial/DialStyleCollector kind 2.
package m2;

public class e1_2 extends d1_2 {
}
