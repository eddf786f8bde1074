package s1

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** androidx.core's ContextCompat under the short name the decompiled code calls. */
object a_2 {
    @JvmStatic
    fun checkSelfPermission(context: Context?, permission: String): Int =
        ContextCompat.checkSelfPermission(context!!, permission)

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
