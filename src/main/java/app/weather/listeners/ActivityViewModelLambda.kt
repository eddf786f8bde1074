/*
 * Returns, on each invoke, an object chosen by mode: 0 the host activity's ViewModelStore, 1 its
 * default creation extras, 2 its default ViewModel factory, any other mode the fragment itself.
 */
package app.weather.listeners

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.weather.WeatherFragment

class ActivityViewModelLambda(private val fragment: WeatherFragment, private val mode: Int): Function0<Any> {
    override fun invoke(): Any {
        return when(mode){
            0->{
                fragment.requireActivity().viewModelStore
            }
            1->{
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2->{
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            else->{
                fragment
            }
        }
    }
}
