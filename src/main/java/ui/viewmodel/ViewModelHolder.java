/*
 * ViewModel exposing a Boolean StateFlow that is built from a callback flow over the app
 * preferences.
 */
package ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.k_2;

import app.common.RepositoryFactory;
import app.data.ScreenController;
import app.prefs.AppPrefs;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class ViewModelHolder extends ViewModel {
    /**
     * Because it is shared eagerly in the view model scope, collection starts at construction and
     * stops when the ViewModel is cleared; late collectors get the latest value.
     */
    public final StateFlow<Boolean> state;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewModelHolder(
            RepositoryFactory componentFactory
    ) {
        // The cast expects the factory's repository to be a ScreenController; any other type
        // throws ClassCastException during construction.
        AppPrefs prefs = ((ScreenController) componentFactory.repository).prefs;
        // prefs is taken from the ScreenController in componentFactory.repository, and state starts at
        // Boolean.FALSE.
        state = FlowKt.stateIn(FlowKt.callbackFlow((Function2) new k_2(prefs, null, 4)),
                ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Boolean.FALSE);
    }
}
