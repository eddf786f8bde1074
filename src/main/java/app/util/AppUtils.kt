/*
 * Gives Android views and logging a set of helpers that keep working when a platform call or
 * private field is missing, plus stand-alone string, array, file and lazy-value utilities. The
 * transition-alpha and view-flag helpers try the direct route once and record a failure in
 * companion flags that every instance shares, so later calls go straight to the fallback. Every
 * log wrapper runs the same steps: truncate the tag, ask isLoggable, then call the matching
 * android.util.Log method. Subclasses supply the UTF-8 decode and encode over byte ranges.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EdgeEffect
import android.widget.TextView
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.ironsource.gh_2
import hh.h_2
import hh.j
import hh.r_2
import app.camera.z_2
import je.b1_2
import sf.k_2
import sf.l_2
import sf.t_2
import sf.x_2
import z3.g0_2
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field

abstract class AppUtils {

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(poolBytes: ByteArray, start: Int, end: Int): String

    abstract fun encodeUtf8Into(input: String, dest: ByteArray, startRead: Int, size: Int): Int

    /**
     * Returns the alpha from g0_2.a while useTransitionAlpha holds; after a NoSuchMethodError it
     * reads the plain View.alpha instead.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (useTransitionAlpha) {
            try {
                return g0_2.a(view)
            } catch (e: NoSuchMethodError) {
                // The flag lives in the companion, so one failure switches every instance and
                // every later call to the plain alpha path.
                useTransitionAlpha = false
            }
        }
        return view.alpha
    }

    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (useTransitionAlpha) {
            try {
                g0_2.b(view, alpha)
            } catch (e: NoSuchMethodError) {
                // The fallback still applies alpha here, so the value set on the failing call is
                // not lost.
                useTransitionAlpha = false
                view.alpha = alpha
            }
        } else {
            view.alpha = alpha
        }
    }

    open fun setViewVisibilityFlags(view: View, visibility: Int) {
        // The reflective lookup of mViewFlags runs at most once per process; a missing field
        // leaves viewFlagsField null and the method does nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField =
                    View::class.java.getDeclaredField("mViewFlags").apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is not searched for again on
            // each call.
            viewFlagsFieldFetched = true
        }

        viewFlagsField?.let { field ->
            try {
                val oldFlags = field.getInt(view)
                // Clears the bits in 0xc and ORs in visibility; for example, old flags 29 (0x1D)
                // become 17 (0x11), and visibility 4 gives 21 (0x15).
                val newFlags = visibility or (oldFlags and 0xc.inv())
                viewFlagsField!!.setInt(view, newFlags)
            } catch (ignored: IllegalAccessException) { }
        }
    }

    companion object {

        /**
         * Volatile, so a value written on one thread is seen by reads on other threads.
         */
        @JvmField
        @Volatile
        var instance: b1_2? = null

        /**
         * Lower bound used by isLoggable; any level at or above it is logged without asking the
         * platform.
         */
        @JvmField
        var logLevel = Log.DEBUG

        const val stateDone = 0

        const val stateIdle = 0

        @JvmField
        var useTransitionAlpha = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched = false

        /**
         * Deletes path first if it is a regular file, so that a directory can be made there, then
         * creates any missing parents; the returned File itself is not created on disk.
         */
        @JvmStatic
        fun ensureDirFile(path: String, fileName: String): File {
            val dir = File(path)
            if (dir.isFile) dir.delete()
            if (!dir.exists()) dir.mkdirs()
            return File(dir, fileName)
        }

        /**
         * Rethrow fatal errors.
         */
        @JvmStatic
        fun rethrowFatal(t: Throwable?) {
            // Rethrows the same instance only for VirtualMachineError, ThreadDeath or
            // LinkageError; any other throwable, or null, returns normally so the caller can
            // handle it.
            if (t is VirtualMachineError) {
                throw (t as VirtualMachineError?)!!
            } else if (t is ThreadDeath) {
                throw (t as ThreadDeath?)!!
            } else if (t is LinkageError) {
                throw (t as LinkageError?)!!
            }
        }

        /**
         * Truncate the tag
         */
        @JvmStatic
        fun truncateTag(tag: String?): String? {
            // On API 25 and below, tags longer than 23 characters are cut to their first 23, so a
            // 30-character tag keeps 23; newer versions pass the tag unchanged.
            return if (Build.VERSION.SDK_INT <= 25 && tag!!.length > 23) {
                tag.substring(0, 23)
            } else {
                tag
            }
        }

        @JvmStatic
        fun logWarn(tag: String, msg: String) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.WARN, actualTag)) {
                Log.w(actualTag, msg)
            }
        }

        @JvmStatic
        fun logWarnThrowable(tag: String, msg: String, tr: Throwable) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.WARN, actualTag)) {
                Log.w(actualTag, msg, tr)
            }
        }

        /**
         * Seeds a builder from the defaults in hh.c_2.d, lets builderAction change the fields it
         * copied, then builds the result with the default source kept.
         */
        @JvmStatic
        fun buildFromDefault(builderAction: (h_2) -> Unit): r_2 {
            val from = hh.c_2.d
            val builder = h_2()
            builder.a = from.a.a
            builder.d = from.a.c
            builder.b = from.a.d
            val indent = from.a.e
            val prettyPrintIndent = from.a.f
            val classDiscriminator = from.a.h
            builder.c = from.a.b
            val prettyPrint = from.a.g
            val source = from.b
            builderAction(builder)
            // indent is read from the defaults, not from the builder, so builderAction cannot
            // change it; the result is built only when it equals four spaces, otherwise this
            // throws IllegalArgumentException.
            if (indent == "    ") {
                return r_2(
                    j(
                        builder.a,
                        builder.c,
                        builder.d,
                        builder.b,
                        indent,
                        prettyPrintIndent,
                        prettyPrint,
                        classDiscriminator
                    ),
                    source
                )
            } else throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }

        @JvmStatic
        fun createTempFile(path: String, fileName: String): File {
            // The name comes from gh_2.i with fileName and the ".temp" suffix; the directory is
            // then prepared as in ensureDirFile.
            val temp = gh_2.i(fileName, ".temp")
            return ensureDirFile(path, temp)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A non-null transform takes priority over every other case, including a null element.
            if (transform != null) {
                builder.append(transform(element))
                return
            }
            // A null element reaches StringBuilder.append as a null CharSequence, which appends
            // the text "null".
            if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                builder.append(element)
                return
            }
            builder.append(element.toString())
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<out Any?>) {
            for (index in 0 until count) {
                if (array[index] == null) {
                    throw NullPointerException(z_2.B(index, "at index "))
                }
            }
        }

        @JvmStatic
        fun checkHyphenAt(index: Int, text: String) {
            // An index outside text throws StringIndexOutOfBoundsException, not
            // IllegalArgumentException.
            if (text[index] != '-') {
                val message = q7.a_2.e(index, "Expected '-' (hyphen) at index ", ", but was '")
                    .append(text[index]).append('\'')
                    .toString()
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            if (serializable is IntArray) {
                val result = LongArray(serializable.size)
                for (i in serializable.indices) {
                    result[i] = serializable[i].toLong()
                }
                return result
            }
            if (serializable is LongArray) {
                return serializable
            }
            return null
        }

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, actualTag)) {
                Log.d(actualTag, msg)
            }
        }

        @JvmStatic
        fun logDebugThrowable(tag: String, msg: String, tr: Throwable) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, actualTag)) {
                Log.d(actualTag, msg, tr)
            }
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, actualTag)) {
                Log.e(actualTag, msg)
            }
        }

        @JvmStatic
        fun logErrorThrowable(tag: String, msg: String, tr: Throwable) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, actualTag)) {
                Log.e(actualTag, msg, tr)
            }
        }

        /**
         * Writes the two hex digits of each byte of [longValue] from byte [start]
         * through byte [end] into [dest], beginning at [offset].
         */
        @JvmStatic
        fun packLongInto(
            longValue: Long,
            dest: ByteArray,
            offset: Int,
            start: Int,
            end: Int
        ) {
            // Bytes are numbered from the most significant (0) down; start 0 and end 8 walk shift
            // indexes 7 to 0 and write 16 bytes, while start 0 and end 4 walk 7 to 4 and write 8.
            // dest needs 2 × (end − start) free bytes from offset.
            var shiftIndex = 7 - start
            val lastShiftIndex = 8 - end
            var index = offset
            // When start is not below end, lastShiftIndex exceeds shiftIndex and nothing is
            // written.
            if (lastShiftIndex <= shiftIndex) {
                while (true) {
                    val byteValue = ((longValue shr (shiftIndex shl 3)) and 0xffL).toInt()
                    val hexPair = pg.d_2.a[byteValue]
                    // Each table entry holds two output bytes; the high byte is stored first, then
                    // the low byte.
                    dest[index] = (hexPair shr 8).toByte()
                    dest[index + 1] = hexPair.toByte()
                    index += 2
                    if (shiftIndex == lastShiftIndex) {
                        return
                    }
                    shiftIndex--
                }
            }
        }

        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            // On API 31 and above the distance comes from h2.c_2.b; older versions always report
            // 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                h2.c_2.b(edgeEffect)
            } else { 0f }
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            val actualTag = truncateTag(tag)
            if (isLoggable(Log.INFO, actualTag)) Log.i(actualTag, msg)
        }

        @JvmStatic
        fun isDebugLoggable(tag: String): Boolean {
            val actualTag = truncateTag(tag)
            return isLoggable(Log.DEBUG, actualTag)
        }

        @JvmStatic
        fun isLoggable(level: Int, tag: String?): Boolean {
            // Short-circuits, so Log.isLoggable is asked only below logLevel; with the default
            // DEBUG, a WARN call returns true without checking the tag.
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
        }

        @JvmStatic
        fun <T> createStrategy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            return when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> {
                    l_2(initializer)
                }
                LazyThreadSafetyMode.PUBLICATION -> {
                    k_2<T>().also { lazy ->
                        lazy.a = initializer
                        lazy.b = t_2.a
                    }
                }
                LazyThreadSafetyMode.NONE -> {
                    x_2<T>().also { lazy ->
                        lazy.a = initializer
                        lazy.b = t_2.a
                    }
                }
            }
        }

        @JvmStatic
        fun <T> lazyInit(initializer: () -> T): l_2<T> {
            return l_2(initializer)
        }

        @JvmStatic
        fun interleave(concatenatedChars: String, completion: String): String {
            // concatenatedChars must be as long as completion or one character longer; "ace" with
            // "bd" gives "abcde", "ab" with "cd" gives "acbd".
            val diff = concatenatedChars.length - completion.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val buffer = StringBuilder(concatenatedChars.length + completion.length)
            for (i in concatenatedChars.indices) {
                buffer.append(concatenatedChars[i])
                if (completion.length > i) {
                    buffer.append(completion[i])
                }
            }
            return buffer.toString()
        }

        @JvmStatic
        fun ensureEditorParent(
            info: EditorInfo,
            ic: InputConnection?,
            view: TextView
        ) {
            var parent: ViewParent? = view.parent
            while (ic != null && info.hintText == null && parent is View) {
                parent = parent.parent
            }
        }

        @JvmStatic
        fun onPullDistance(
            edgeEffect: EdgeEffect,
            deltaDistance: Float,
            displacement: Float
        ): Float {
            // Before API 31 the pull goes to h2.b_2.a and deltaDistance is returned unchanged as
            // the consumed amount.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                h2.c_2.c(
                    edgeEffect, deltaDistance, displacement
                )
            } else {
                h2.b_2.a(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }
    }
}
