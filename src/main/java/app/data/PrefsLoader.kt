/*
 * Merges stored preference entries into a key-value snapshot and turns load failures into an error
 * UI state. load reads every entry from the store, keeps those allowed by the store's optional key
 * set, drops names the snapshot already holds, and writes the rest into a copy of the snapshot's
 * map before wrapping it as the returned snapshot.
 */
package app.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PrefsLoader {

    suspend fun handleError(collector: FlowCollector<UiState>, error: Throwable, repository: RepositoryViewModel) {
        // A null message becomes the text "null" through toString.
        repository.uiState.update { UiState.Error(error.message.toString()) }
    }

    // Copies shared preference entries whose keys are not yet in the snapshot into a new frozen snapshot.
    @Suppress("UNCHECKED_CAST")
    suspend fun load(
        store: o2.e_2,
        snapshot: q2.g_2
    ): q2.g_2 {

        // These names come from each snapshot key's a property, so values already in the snapshot
        // are never overwritten by stored ones.
        val existingKeys = snapshot.a().keys.map { it.a }

        // A null key set means every stored key is taken over.
        val allPrefs = store.a.all
            .filter { (key, _) -> store.b?.contains(key) ?: true }
            .mapValues { (_, value) ->
                if (value is Set<*>) {
                    // Set values are copied into a new set, so the result does not share the set
                    // object handed out by the store.
                    value.toSet()
                } else value
            }

        // If the store holds x and y and the snapshot already has x, only y is written.
        val newValues = allPrefs.filterKeys { it !in existingKeys }

        val mutable = q2.b_2(snapshot.a().toMutableMap(), false)

        // Values of any type not listed below match no branch and are dropped.
        newValues.forEach { (name, value) ->
            when (value) {
                is Boolean -> mutable.e(q2.e_2(name), value)
                is Float -> mutable.e(q2.e_2(name), value)
                is Int -> mutable.e(q2.e_2(name), value)
                is Long -> mutable.e(q2.e_2(name), value)
                is String -> mutable.e(q2.e_2(name), value)
                is Set<*> -> mutable.e(q2.e_2(name), value as Set<String>)
            }
        }

        return q2.b_2(mutable.a().toMutableMap(), true)
    }
}
