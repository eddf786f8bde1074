package app.compass

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.Xml
import ads.interstitial.InterstitialAdListener
/* Imports of the library bodies below, not compiled:
import app.image.target.AnimatableImageTarget
import image.transition.AdEventListener
import image.result.ImageSpec
import image.result.LocalSpec
import image.result.RemoteSpec
import image.drawable.DrawArgs
import collect.Call
import collect.CallError
import collect.Capacity
import preconditions.EntryChecks
import serialization.KeyKind
import serialization.OptionKey
import json.Absent
import okhttp3.Protocol as HttpVersion
import cache.Cache
import callbacks.Producer
import app.compass.ColorStops as BillingRequest
import compat.res.AttrReader
import compat.res.ColorStateListInflater
import styleable.Styleable
import camera.CameraCharacteristicsWrapper
import source.Source
*/
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.net.ProtocolException

/**
 * The meaning of first, second and count depends on kind. Kind 2 holds an image transition, 3 a
 * flat key/value builder, 4 a key path, 5 a status line, 7 scheme, host and port, 8 a complex
 * color, and 9 a lock plus camera characteristics.
 */
class TaggedValue : InterstitialAdListener /* , AdEventListener: the coil kind, not compiled */ {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var count = 0

    constructor(unused: Byte, kind: Int) {
        this.kind = kind
    }

    constructor(first: Any?, second: Any?, count: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.count = count
    }

    /* The library kinds (1, 2, 3, 5, 6, 9: a coil crossfade, an okhttp status line, a flat map builder,
       a serialization path, a complex colour, camera characteristics) copied in beside the app's; nothing
       in the app builds them (RewardClickListener builds kind 0), so they are not compiled:
    constructor(target: AnimatableImageTarget, imageSpec: ImageSpec, durationMillis: Int) {
        kind = 2
        first = target
        second = imageSpec
        count = durationMillis
        if (durationMillis <= 0) {
            throw IllegalArgumentException("durationMillis must be > 0.")
        }
    }

    constructor(protocol: HttpVersion, code: Int, message: String) {
        kind = 5
        first = protocol
        count = code
        second = message
    }

    constructor() {
        kind = 6
        // Both slots share the same array.
        val array = arrayOfNulls<Any>(5)
        // Both slots point to one array, so a write through either slot is visible through the
        // other.
        first = array
        second = array
    }

    constructor(characteristics: CameraCharacteristicsWrapper) {
        kind = 9
        first = Any()
        second = characteristics
        count = 0
    }

    constructor(expectedSize: Int) {
        kind = 3
        // Keys and values alternate in one flat array, so capacity is twice the entry count. For
        // example, expectedSize 3 gives 6 slots.
        first = arrayOfNulls<Any>(expectedSize * 2)
        count = 0
    }

    constructor(source: Source) {
        kind = 1
        second = Cache.create(150, Producer(this, 16))
        first = source
    }
    */

    override fun onAdLoaded() {
    }

    /* Library bodies, not compiled (see the constructors above):
    /**
     * تشغيل الأنيميشن
     */
    override fun dispatch() {
        val data = first as AnimatableImageTarget
        val imageSpec = second as ImageSpec
        val drawArgs =
            DrawArgs(
                old = data.imageView.drawable,
                new = imageSpec.outputDrawable(),
                drawableHooks = imageSpec.loaderOrigin.drawableHooks,
                duration = count,
                animate = !(imageSpec is RemoteSpec && imageSpec.isPlaceholderCached)
            )
        when (imageSpec) {
            is RemoteSpec -> {
                data.setDrawable(drawArgs)
            }

            is LocalSpec -> {
                data.setDrawable(drawArgs)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * بناء الخريطة من المفاتيح والقيم
     */
    fun build(): Call {
        val error = second as CallError?
        if (error != null) {
            throw error.throwable()
        }
        return Call.create(count, first as Array<Any?>, this).also {
            // second is read again after create, so an error present at that point is thrown
            // instead of returning the result.
            val laterError = second as CallError?
            if (laterError != null) {
                throw laterError.throwable()
            }
        }
    }

    /**
     * استخراج مسار المفتاح
     */
    fun toPath(): String {
        // count + 1 entries are walked, so count is the index of the last key. For example, a
        // FIELD key with index 2 followed by the String "id" gives "$[2]['id']".
        val sb = StringBuilder("$")
        val size = count + 1
        for (i in 0 until size) {
            val key = (first as Array<Any?>)[i]
            when {
                key is OptionKey -> {
                    val indexes = second as IntArray
                    // A FIELD key prints a bracketed index unless it is -1. Other kinds print a
                    // dotted element name only for a non-negative index.
                    if (key.kind() == KeyKind.FIELD) {
                        if (indexes[i] != -1) {
                            sb.append("[")
                            sb.append(indexes[i])
                            sb.append("]")
                        }
                    } else {
                        val index = indexes[i]
                        if (index >= 0) {
                            sb.append(".")
                            sb.append(key.elementName(index))
                        }
                    }
                }

                // Absent entries add nothing to the path.
                key === Absent.INSTANCE -> {
                    // Do nothing.
                }

                else -> {
                    sb.append("['")
                    sb.append(key)
                    sb.append("']")
                }
            }
        }
        return sb.toString()
    }

    /**
     * تحديد ما إذا كان اللون يعتمد على الحالة
     */
    fun isStateful(): Boolean {
        // Only a color list without a shader can be stateful, so a gradient always reports false.
        return first as Shader? == null && (second as ColorStateList?)?.isStateful == true
    }

    */

    /**
     * تسجيل الشراء
     */
    fun recordPurchase(result: Boolean) {
        val shop = first as BackgroundFragment
        if (result) {
            val prefs = shop.getSharePreference()
            val sharedPreferences = prefs.preferences
            val realBackgroundId = second as String
            if (!prefs.isUserPurchasedBackground(realBackgroundId)) {
                // An empty stored value splits into one empty element, so the first saved id ends
                // up after a leading comma.
                val defPref = sharedPreferences.getString("IS_USER_PURCHASE_BACKGROUND_FROM_REWARDED", "")
                val ids = defPref?.split(",")?.toMutableList() ?: mutableListOf()
                ids.add(realBackgroundId)
                val editor = sharedPreferences.edit()
                editor.putString("IS_USER_PURCHASE_BACKGROUND_FROM_REWARDED", ids.joinToString(","))
                editor.apply()
            }
            // The item at position count is refreshed whenever result is true, even if the id was
            // already recorded.
            shop.mCompassBgAdapter.notifyItemChanged(count)
        }
    }

    /* Library bodies, not compiled (see the constructors above):
    /**
     * إضافة مفتاح وقيمة
     */
    fun put(key: Any?, value: Any?) {
        // The slot count needed after this entry is added. For example, with count 2 it needs 6
        // slots. The array grows before the entry check, so a rejected entry can still enlarge the
        // array, but count does not change.
        val newSize = (count + 1) * 2
        val array = first as Array<Any?>
        if (newSize > array.size) {
            first = array.copyOf(Capacity.grow(array.size, newSize))
        }
        EntryChecks.checkEntryNotNull(key, value)
        val entries = first as Array<Any?>
        val size = count
        val index = size * 2
        entries[index] = key
        entries[index + 1] = value
        count = size + 1
    }

    /**
     * إضافة جميع المدخلات
     */
    fun putAll(from: Iterable<*>) {
        if (from is Collection<*>) {
            // Only a Collection is presized, in one step. Other iterables grow entry by entry
            // through put.
            val newSize = (from.size + count) * 2
            val array = first as Array<Any?>
            if (newSize > array.size) {
                first = array.copyOf(Capacity.grow(array.size, newSize))
            }
        }
        for (entry in from as Iterable<Map.Entry<*, *>>) {
            put(entry.key, entry.value)
        }
    }

    /**
     * تعيين العدد مع القفل
     */
    fun setCount(count: Int) {
        // The lock is the first slot, so first must be non-null here. Kind 9 sets it to a
        // dedicated object.
        synchronized(first!!) {
            this.count = count
        }
    }

    companion object {
        /**
         * إنشاء لون معقد (تدرج أو قائمة ألوان) من مورد XML
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateGradient(
            id: Int,
            theme: Resources.Theme?,
            res: Resources
        ): TaggedValue {
            val parser = res.getXml(id)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            do {
                // Skips any prolog and whitespace up to the first start tag.
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)

            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }

            val name = parser.name

            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(
                        "${parser.positionDescription}: unsupported complex color tag $name"
                    )
                }
                val value = ColorStateListInflater.createFromXml(res, parser, attrs, theme)
                // A selector yields a color list with no shader, and count holds its default
                // color.
                return TaggedValue(null, value, value.defaultColor, 8)
            }

            val colorTagName = parser.name
            if (colorTagName != "gradient") {
                throw XmlPullParserException(
                    "${parser.positionDescription}: invalid gradient color tag $colorTagName"
                )
            }

            val a = AttrReader.obtainAttributes(res, theme, attrs, Styleable.GRADIENT)
            // Each attribute is read only when present in the android namespace. Otherwise it
            // defaults to 0.
            val startX =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) a.getFloat(
                    8,
                    0f
                ) else 0f
            val startY =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) a.getFloat(
                    9,
                    0f
                ) else 0f
            val endX =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) a.getFloat(
                    10,
                    0f
                ) else 0f
            val endY =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) a.getFloat(
                    11,
                    0f
                ) else 0f
            val centerX =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) a.getFloat(
                    3,
                    0f
                ) else 0f
            val centerY =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) a.getFloat(
                    4,
                    0f
                ) else 0f

            val type2 =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) a.getInt(
                    2,
                    0
                ) else 0
            val startColor =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) a.getColor(
                    0,
                    0
                ) else 0
            val hasCenterColor =
                parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
            val centerColor =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) a.getColor(
                    7,
                    0
                ) else 0
            val endColor =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) a.getColor(
                    1,
                    0
                ) else 0
            val tileMode =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) a.getInt(
                    6,
                    0
                ) else 0
            val gradientRadius =
                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) a.getFloat(
                    5,
                    0f
                ) else 0f
            a.recycle()

            // Only <item> tags that are direct children of <gradient> count. Deeper tags are
            // skipped, and the loop stops at the gradient's end tag.
            val innerDepth = parser.depth + 1
            val offsetBucket = ArrayList<Float>(20)
            val colorBucket = ArrayList<Int>(20)

            while (true) {
                val innerType = parser.next()

                if (innerType == XmlPullParser.END_DOCUMENT) {
                    break
                }

                val innerDepth2 = parser.depth
                if (innerDepth2 < innerDepth && innerType == XmlPullParser.END_TAG) {
                    break
                }

                if (innerType != XmlPullParser.START_TAG || innerDepth2 > innerDepth || parser.name != "item") {
                    continue
                }

                val b = AttrReader.obtainAttributes(res, theme, attrs, Styleable.ITEM)
                val hasColor = b.hasValue(0)
                val hasOffset = b.hasValue(1)

                // Every item must carry both color and offset, so the two lists stay the same
                // length.
                if (!hasColor || !hasOffset) {
                    throw XmlPullParserException(
                        "${parser.positionDescription}: <item> tag requires a 'color' attribute and a 'offset' attribute!"
                    )
                }

                val color2 = b.getColor(0, 0)
                val offset2 = b.getFloat(1, 0f)
                b.recycle()

                colorBucket.add(color2)
                offsetBucket.add(offset2)
            }

            // Explicit items take priority over centerColor, which takes priority over plain start
            // and end colors.
            val result = when {
                colorBucket.size > 0 -> BillingRequest(colorBucket, offsetBucket)
                hasCenterColor -> BillingRequest(startColor, centerColor, endColor)
                else -> BillingRequest(startColor, endColor)
            }
            // Any tileMode other than 1 or 2 falls back to CLAMP.
            val tile = when (tileMode) {
                1 -> Shader.TileMode.REPEAT
                2 -> Shader.TileMode.MIRROR
                else -> Shader.TileMode.CLAMP
            }
            val s = when (type2) {
                1 -> {
                    // A radial gradient needs a positive radius, and a missing radius reads as 0.
                    if (gradientRadius <= 0.0f) {
                        throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                    }
                    RadialGradient(
                        centerX,
                        centerY,
                        gradientRadius,
                        result.first as IntArray,
                        result.second as FloatArray?,
                        tile
                    )
                }

                2 -> {
                    // A sweep gradient takes no tile mode.
                    SweepGradient(
                        centerX,
                        centerY,
                        result.first as IntArray,
                        result.second as FloatArray?
                    )
                }

                else -> {
                    LinearGradient(
                        startX,
                        startY,
                        endX,
                        endY,
                        result.first as IntArray,
                        result.second as FloatArray?,
                        tile
                    )
                }
            }

            // A gradient yields a shader with no color list and count 0.
            return TaggedValue(s, null, 0, 8)
        }

        /**
         * تحليل سطر الحالة
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): TaggedValue {
            // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
            // 0 1 2 3 4 5 6 7 8 9 10 11 12
            // I C Y   2 0 0   O K
            // 0 1 2 3 4 5 6 7
            var codeStart: Int
            val protocol =
                if (statusLine.startsWith("HTTP/1.")) {
                    // "HTTP/1.x" must be followed by a space at index 8. The minor digit at index
                    // 7 must be 0 or 1.
                    if (statusLine.length < 9 || statusLine[8] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    when (statusLine[7] - '0') {
                        0 -> HttpVersion.HTTP_1_0
                        1 -> HttpVersion.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }.also {
                        codeStart = 9
                    }
                } else if (statusLine.startsWith("ICY ")) {
                    // "ICY" lines are treated as HTTP/1.0, and their code starts at index 4.
                    HttpVersion.HTTP_1_0.also {
                        codeStart = 4
                    }
                } else {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }

            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code =
                try {
                    // The code is exactly three characters. For "HTTP/1.1 200 OK" it is taken from
                    // indexes 9 to 12, giving 200.
                    statusLine.substring(codeStart, codeStart + 3).toInt()
                } catch (e: NumberFormatException) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }

            val message =
                if (statusLine.length > codeStart + 3) {
                    // A message must be separated by one space. With nothing after the code, the
                    // message is empty.
                    if (statusLine[codeStart + 3] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    statusLine.substring(codeStart + 4)
                } else {
                    ""
                }
            return TaggedValue (protocol, code, message)
        }
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                return toPath()
            }

            5 -> {
                val message = second as String?
                val result = StringBuilder()
                // Every version other than HTTP_1_0 is printed as HTTP/1.1.
                result.append(if ((first as HttpVersion?) == HttpVersion.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                result.append(' ')
                result.append(count)
                if (message != null) {
                    result.append(' ')
                    result.append(message)
                }
                return result.toString()
            }

            7 -> {
                val result = StringBuilder()
                result.append(second as String?)
                result.append("://")
                // A host containing ':' is wrapped in brackets so its colons are not read as a
                // port separator.
                if ((first as String).indexOf(':') != -1) {
                    result.append('[')
                    result.append(first as String?)
                    result.append(']')
                } else {
                    result.append(first as String?)
                }

                val scheme = second as String
                val effectivePort =
                    if (count != -1) {
                        count
                    } else if (scheme == "http") {
                        80
                    } else if (scheme == "https") {
                        443
                    } else {
                        -1
                    }
                val defaultPort =
                    if (scheme == "http") {
                        80
                    } else if (scheme == "https") {
                        443
                    } else {
                        -1
                    }
                if (effectivePort != defaultPort) {
                    result.append(':')
                    result.append(effectivePort)
                }
                return result.toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    */

    override fun onAdClosed() {
    }
}
