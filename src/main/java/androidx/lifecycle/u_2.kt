/*
 * Two suspend bodies are chosen by kind. Kind 1 fans out MainActivity's three startup collectors,
 * and kind 8 runs a forward geocode and publishes the first hit. invoke reads the captured values
 * with hard casts, so a u_2 built with a kind and values that do not match throws
 * ClassCastException. Any kind other than 1 or 8 throws UnsupportedOperationException.
 */
package androidx.lifecycle

import android.location.Geocoder
import app.di.StartupObserverTask
import com.lanlelio.smart.compass.qibla.digial.compass.direction.MainActivity
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.AddressRepository

/**
 * The app's suspend block for the activity start and the weather address search; [kind] selects
 * the body, [first] and [second] hold its captured values. As a suspend function type it is
 * passed straight to launch; [R] is what the call site expects back (Unit).
 */
class u_2<R> : suspend (Any?) -> R {

    /**
     * Selects the body in invoke; only 1 and 8 have one.
     */
    @JvmField
    val kind: Int

    /**
     * For kind 1, first is the MainActivity; for kind 8 it is the AddressRepository, and second is
     * the address text. second is null when the one-value constructor is used.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, completion: Continuation<*>?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = null
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): R {
        when (kind) {
            1 -> {
                // MainActivity's start: the network, remote-config and consent flows are each
                // collected in their own coroutine of the activity's scope, so one waiting
                // collector does not hold up the others.
                val activity = first as MainActivity
                // For kind 1 the invocation value is the CoroutineScope that launch hands the
                // block as its receiver.
                val scope = value as CoroutineScope
                // Indexes 0, 1 and 2 select the three StartupObserverTask flows. Each launch
                // returns at once, so invoke finishes without waiting for them, and they live as
                // long as that scope.
                for (index in 0..2) {
                    scope.launch { StartupObserverTask(activity, index).run() }
                }
            }
            8 -> {
                // Forward-geocodes the typed address; the first match (or null when none is found
                // or the lookup fails) goes to the search result, and the repository is free for
                // the next search afterwards.
                val repository = first as AddressRepository
                val address = second as String
                try {
                    @Suppress("DEPRECATION")
                    val found = Geocoder(repository.context, Locale.getDefault()).getFromLocationName(address, 1)
                    repository.resultFlow.value = found?.firstOrNull()
                } catch (e: Exception) {
                    // Catching Exception covers the IOException that getFromLocationName throws
                    // when the geocoding service cannot be reached.
                    repository.resultFlow.value = null
                } finally {
                    // finally clears the flag on every path, including an Error that escapes the
                    // catch.
                    repository.isSearching = false
                }
            }
            else -> throw UnsupportedOperationException("kind $kind: body not known")
        }
        // Unit is cast unchecked to R; nothing here checks it.
        return Unit as R
    }
}
