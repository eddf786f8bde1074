/*
 * Wraps a two-argument constructor call as a Kotlin function value. invoke builds an
 * AdTypeOrdinals from its arguments, and the companion holds one shared instance.
 */
package app.callbacks2

import kotlin.jvm.internal.FunctionReferenceImpl

class CreateSegmentFunctionA(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, AdTypeOrdinals?, AdTypeOrdinals> {

    override fun invoke(p1: Long, p2: AdTypeOrdinals?): AdTypeOrdinals {
        val segmentSize = DialogOkClickListener.segmentSize
        // The third argument is always 0, so p1 = 5 and p2 = null give AdTypeOrdinals(5, null, 0).
        return AdTypeOrdinals(p1, p2, 0)
    }

    companion object {
        @JvmField
        val createSegmentInstance: CreateSegmentFunctionA =
            CreateSegmentFunctionA(2, DialogOkClickListener::class.java,
                "createSegment",
                "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
