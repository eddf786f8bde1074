/*
 * Collects independent helpers for image loading. They share no state beyond the constant fields,
 * which choose bitmap configs by API level (HARDWARE is preferred from API 26) and hold one empty
 * header set.
 */
package ui.startup

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import f5.s_2
import java.io.Closeable
import kotlin.NoWhenBranchMatchedException
import okhttp3.Headers

object ImageUtils {
    @JvmField val DECODE_CONFIGS: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16) else arrayOf(Bitmap.Config.ARGB_8888)
    @JvmField val PREFERRED_CONFIG: Bitmap.Config = if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888
    @JvmField val EMPTY_HEADERS: Headers = Headers.Builder().build()

    @JvmStatic
    fun Closeable.closeQuietly() {
        // RuntimeExceptions from close are rethrown, and only checked exceptions are swallowed.
        try {
            close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {}
    }

    @JvmStatic
    fun MimeTypeMap.guessMimeType(filePath: String?): String? {
        if (filePath == null || pg.n_2.g0(filePath)) return null
        val url = pg.n_2.y0(pg.n_2.y0(filePath, '#'), '?')
        return getMimeTypeFromExtension(pg.n_2.w0('.', pg.n_2.w0('/', url, url), ""))
    }

    @JvmStatic
    fun ImageView.requestManagerOf(): s_2 {
        // The tag is checked once without a lock, then again inside synchronized(this), so two
        // threads cannot both create and attach a manager. The new manager is added as an
        // attach-state listener before it is stored in the tag.
        val existing = getTag(R.id.coil_request_manager) as? s_2
        if (existing != null) return existing
        synchronized(this) {
            val synced = getTag(R.id.coil_request_manager) as? s_2
            if (synced != null) return synced
            val created = s_2(this)
            addOnAttachStateChangeListener(created)
            setTag(R.id.coil_request_manager, created)
            return created
        }
    }

    @JvmStatic
    fun Uri.isAndroidAssetUri(): Boolean =
        scheme == "file" && tf.j.X(pathSegments) == "android_asset"

    @JvmStatic
    fun la.o_2.resolveSizeLimit(scale: g5.g_2): Int {
        // A g5.a_2 receiver returns its own c. Otherwise scale ordinal 0 gives Int.MIN_VALUE, 1
        // gives Int.MAX_VALUE, and any other ordinal throws.
        if (this is g5.a_2) return c
        return when (scale.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
