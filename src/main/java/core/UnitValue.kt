/*
 * One shared Result.success(Unit), which Java reaches as a static field.
 */
package core

/** The first result a compiled coroutine body starts with: success with Unit. */
object UnitValue {
    @JvmField
    val INSTANCE: Result<Any?> = Result.success(Unit)
}
