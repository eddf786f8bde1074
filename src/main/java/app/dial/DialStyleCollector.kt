/*
 * Handles each emitted value in one of four ways chosen by kind. It fills the fragment's list
 * adapter, replaces a view model's ui state, unwraps a d1_2 value for a downstream collector, or
 * makes a conditional call on an a0_2. The receiver is cast per branch, so kind and receiver must
 * match.
 */
package app.dial

import androidx.recyclerview.widget.ListAdapter
import app.data.RepositoryUiState
import app.data.RepositoryViewModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.dials.DialStyleFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import m2.a0_2
import m2.c_2
import m2.d1_2
import m2.e1_2
import m2.k0_2
import m2.v0_2

class DialStyleCollector(val receiver: Any, val kind: Int) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Shows the collected dial styles
                ((receiver as DialStyleFragment).mDialStyleAdapters as ListAdapter<Any?, *>)
                    .submitList(value as List<Any?>)
            }
            1 -> {
                // Replaces the current state with the collected one
                val newState = value as RepositoryUiState
                (receiver as RepositoryViewModel).uiState.update { newState }
            }
            2 -> {
                // Forwards the data of the state, failing on any other state
                val b = receiver as FlowCollector<Any?>
                val d1 = value as d1_2
                // A v0_2 value is rethrown as its b field and never reaches the downstream
                // collector.
                if (d1 is v0_2) {
                    throw d1.b
                }
                // Only c_2 gets past this block; k0_2 and e1_2 raise IllegalStateException, and
                // any other subtype raises NoWhenBranchMatchedException.
                if (d1 !is c_2) {
                    if (d1 is k0_2 || d1 is e1_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                b.emit(d1.b)
            }
            else -> {
                // This branch ignores the emitted value and calls a0_2.e(b, true) unless b.h.o()
                // currently returns a k0_2.
                val b = receiver as a0_2
                if (b.h.o() !is k0_2) {
                    a0_2.e(b, true)
                }
            }
        }
    }
}
