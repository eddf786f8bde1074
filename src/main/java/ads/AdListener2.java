/*
 * Callback contract for an ad's dismissal, display and load events.
 */
package ads;

public interface AdListener2{
    public void onAdDismissed();
    public void onAdShown();
    public void onAdLoaded();
}
