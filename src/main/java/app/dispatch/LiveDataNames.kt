package app.dispatch

import androidx.lifecycle.MutableLiveData

/** Sets the value of the screen-on lock, the way DispatchFunction's keep-screen-on switch writes it. */
internal fun <T> MutableLiveData<T>.set(value: T) {
    this.value = value
}

/** The app's SharedPreferences under the name the settings switches write through. */
internal val app.prefs.AppPrefs.sharedPreferences: android.content.SharedPreferences get() = preferences
