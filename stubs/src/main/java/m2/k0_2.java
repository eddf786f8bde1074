// Stand-in for a DataStore internal (the not-yet-read state), read only by app/dial/DialStyleCollector.
package m2;

public class k0_2 extends d1_2 {
}
