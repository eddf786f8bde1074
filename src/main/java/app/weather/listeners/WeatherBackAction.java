/*
 * Runs the weather screen's back-press flow with three kinds of the same action. The default kind
 * asks InterstitialManager to show the weather-back interstitial, gated by the
 * weatherBackClickInterEnable flag, and passes a kind 0 action as the last argument. Kind 0 hands
 * a kind 1 action to runWhenActive. Kind 1 pops the back stack.
 */
package app.weather.listeners;

import app.ads.AnalyticsLogger;

import app.location.BaseAdFragment;

import ads.interstitial.InterstitialManager;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WeatherBackAction implements Function0<Unit> {
    public final int kind;
    public final WeatherFragment fragment;

    public WeatherBackAction(WeatherFragment fragment, int kind){
        this.kind=kind;
        this.fragment=fragment;
    }
    @Override
    public final Unit invoke(){
        // 2 shows the interstitial, 0 runs after it, 1 navigates back
        switch (kind) {
            case 0:
                {
                    WeatherFragment it = fragment;
                    it.runWhenActive(it, new WeatherBackAction(it, 1));
                    break;
                }
            case 1:
                {
                    WeatherFragment it = fragment;
                    NavController nav = BaseAdFragment.findNavController(it);
                    // With no NavController, neither the analytics event nor the pop happens.
                    if (nav != null) {
                        AnalyticsLogger.logEvent2("Weather_Screen_backPress");
                        nav.popBackStack();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    WeatherFragment it = fragment;
                    ((InterstitialManager) it.getShowInterstitial().get())
                            .showInterstitial(it.getActivityContext(), "KEY_FOR_INTER_WEATHER_BACK_CLICK", com.bumptech.glide.AppFlags.weatherBackClickInterEnable,
                            "weather_back_click", new WeatherBackAction(it, 0));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
