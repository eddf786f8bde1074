package app.tutorial

import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.tutorial.TutorialFragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the hosting activity's ViewModel store, creation extras or factory, chosen by [kind].
 */
class ActivityViewModelLambda(
    val fragment: TutorialFragment,
    val kind: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * kind 0 gives the store, 1 the extras, any other value the factory. Throws
     * IllegalStateException if not attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
