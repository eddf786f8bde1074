/*
 * The unrestricted counterpart of RestrictedSuspendLambda. It is built on ContinuationImpl, so it
 * gets interceptor handling, and it reports its arity through FunctionBase.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any?> {

    public override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this) // this is lambda
        } else {
            super.toString() // this is continuation
        }
}
