/*
 * Top-level camera configuration helpers: string-building shortcuts, typed getters that read one
 * option from a CameraConfig with a fallback and cast it, thin wrappers that forward to a
 * ConfigHolder's config(), and number-to-name mappers. The one multi-step path is mergeConfigs,
 * which seeds a batch from the defaults and then runs mergeConfigOption for each override key
 * before wrapping the batch in an FpsRangeSupplier. isFeatureGroupSupported checks each feature of
 * a group and then tries a full resolution. The functions keep no shared state.
 */
package app.camera

import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import app.util.AppUtils
import camera.image.CameraInfoSource
import camera.image.CaptureMode
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import consent.ConsentUpdateListener
import containers.OptionContainer
import debug.DebugValue
import feature.FeatureGroup
import keys.OptionKey
import priority.PriorityEntry
import resolution.ResolutionResolver
import java.util.Objects

/**
 * Count is appended before index even though head comes first: head "a", count 3, sep ",", index
 * 1, tail ")" gives "a3,1)".
 */
fun concatMixed(count: Int, index: Int, head: String, sep: String, tail: String): String =
    StringBuilder(head).append(count).append(sep).append(index).append(tail).toString()

fun concatInt(value: Int, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

fun appendStringAndInt(value: Int, text: String, builder: StringBuilder): String =
    builder.append(text).append(value).toString()

/**
 * Uses the runtime class of the number, so an Int argument yields "java.lang.Integer" followed by
 * suffix.
 */
fun prefixWithClassName(suffix: String, number: Number): String = number.javaClass.name + suffix

fun concatPair(head: String, tail: String): String =
    StringBuilder(head).append(tail).toString()

fun concatThree(first: String, second: String, third: String): String = first + second + third

fun appendBoolAndChar(builder: StringBuilder, flag: Boolean, c: Char): String =
    builder.append(flag).append(c).toString()

fun concatObject(value: DebugValue, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

fun newStringBuilder(text: String): StringBuilder = StringBuilder().append(text)

fun appendAll(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String
) {
    builder.append(first).append(second).append(third).append(fourth)
}

fun checkedLookup(
    container: OptionContainer,
    containerName: String,
    key: OptionKey,
    keyName: String,
    fallbackKey: OptionKey
): Boolean {
    return container.accepts(fallbackKey)
}

// Starts from a copy of the defaults and lays every option of the overrides on top of it.
fun mergeConfigs(overrides: ConfigBundle?, defaults: ConfigBundle?): FpsRangeSupplier {
    // With both bundles null, the shared EMPTY supplier is returned and no batch is built.
    if (overrides == null && defaults == null) {
        return FpsRangeSupplier.EMPTY
    }

    val batch = if (defaults != null) {
        BatchProcessor.copyOf(defaults)
    } else {
        BatchProcessor.create()
    }

    if (overrides != null) {
        // Only keys present in overrides are visited, and defaults is passed as the other bundle
        // so the priority entry can borrow its unset fields.
        for (key in overrides.optionKeys()) {
            mergeConfigOption(batch, defaults, overrides, key)
        }
    }

    return FpsRangeSupplier.from(batch)
}

// For the priority entry option, fields left unset in base are filled from other;
// every other option is copied from base as it is.
fun mergeConfigOption(
    batch: BatchProcessor,
    other: ConfigBundle?,
    base: ConfigBundle,
    key: ConfigKey
) {
    if (key == ConfigKeys.PRIORITY_ENTRY) {
        var baseValue = base.retrieveOrDefault(key, null) as PriorityEntry?
        val otherValue = other?.retrieveOrDefault(key, null) as PriorityEntry?
        val priority = base.priorityOf(key)

        // When base has no entry, other's entry is used whole, and it may itself be null.
        if (baseValue == null) {
            baseValue = otherValue
        } else if (otherValue != null) {
            val otherA = otherValue.first
            val otherB = otherValue.second
            val otherC = otherValue.level
            val a = baseValue.first ?: otherA
            val b = baseValue.second ?: otherB
            // A level of 0 counts as unset: base (null, "x", 0) with other ("a", "b", 5) becomes
            // ("a", "x", 5).
            val c = if (baseValue.level == 0) otherC else baseValue.level
            baseValue = PriorityEntry(a, b, c)
        }

        batch.insert(key, priority, baseValue)
        return
    }

    // Other keys use retrieve with no fallback, so base must hold a value for every key it lists.
    batch.insert(key, base.priorityOf(key), base.retrieve(key))
}

/**
 * Only codes 1 to 9 have names; any other code throws NullPointerException.
 */
fun anchorName(i: Int): String {
    return when (i) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}

fun protocolName(i: Int): String {
    // Codes other than 1 and 2 return the four-letter string "null", not a null reference.
    if (i != 1) {
        return if (i != 2) {
            "null"
        } else {
            "PLAINTEXT"
        }
    }
    return "TLS"
}

fun directionName(i: Int): String {
    // Same scheme as protocolName: 1 and 2 are named, and anything else gives the string "null".
    if (i != 1) {
        return if (i != 2) {
            "null"
        } else {
            "OUTBOUND"
        }
    }
    return "INBOUND"
}

fun hasOption(holder: ConfigHolder, key: ConfigKey): Boolean =
    holder.config().contains(key)

fun removeOption(holder: ConfigHolder, listener: ConsentUpdateListener) {
    holder.config().accept(listener)
}

fun getDeviceMode(config: CameraConfig): StreamSpec =
    config.retrieve(CameraConfig.STREAM_SPEC) as StreamSpec

fun getInputConfig(config: CameraConfig): CaptureMode =
    config.retrieveOrDefault(
        ConfigFields.CAPTURE_MODE,
        CaptureMode.DEFAULT
    ) as CaptureMode

fun getOptionValue(holder: ConfigHolder, key: ConfigKey): OptionPriority =
    holder.config().priorityOf(key)

fun getRetryCount(config: CameraConfig): Int =
    config.retrieveOrDefault(CameraConfig.RETRY_COUNT, 0) as Int

fun getOptionValues(holder: ConfigHolder, key: ConfigKey): Set<Any?> =
    holder.config().prioritiesOf(key) as Set<Any?>

fun getIntSetting(config: CameraConfig): Int =
    config.retrieveOrDefault(ConfigFields.INT_SETTING, 0) as Int

fun getIntSettingAlt(config: CameraConfig): Int =
    config.retrieveOrDefault(CameraConfig.INT_SETTING_ALT, 0) as Int

fun getCaptureConfig(config: CameraConfig): CapturePolicy =
    (config.retrieveOrDefault(
        CameraConfig.CAPTURE_POLICY,
        CapturePolicy.DEFAULT
    ) as CapturePolicy).let {
        // Throws NullPointerException if the lookup yields null, for example when a null is stored
        // under the key.
        Objects.requireNonNull(it)
        it
    }

fun getMaxCount(config: CameraConfig): Int =
    config.retrieveOrDefault(CameraConfig.MAX_COUNT, 0) as Int

fun getSessionConfig(config: CameraConfig): SessionSettings =
    (config.retrieveOrDefault(
        CameraConfig.SESSION_SETTINGS,
        SessionSettings()
    ) as SessionSettings).let {
        Objects.requireNonNull(it)
        it
    }

fun getFrameLimit(config: CameraConfig): Int =
    config.retrieveOrDefault(CameraConfig.FRAME_LIMIT, 0) as Int

fun isStabilizationEnabled(config: CameraConfig): Boolean =
    config.retrieveOrDefault(CameraConfig.STABILIZATION_ENABLED, false) as Boolean

fun isFeatureGroupSupported(
    cameraInfo: CameraInfoSource,
    group: FeatureGroup,
    sessionOptions: SessionOptions?
): Boolean {
    // Stops at the first unsupported feature, so later features are not checked or logged.
    for (check in group.features) {
        if (!check.isSupported(cameraInfo, sessionOptions)) {
            AppUtils.logDebug(
                "CameraInfoInternal",
                "$check is not supported."
            )
            return false
        }
    }

    // The features can pass one by one while the combination still fails to resolve; only
    // IllegalArgumentException and CameraException become false, and any other exception
    // propagates.
    return try {
        ResolutionResolver.resolve(
            cameraInfo,
            group,
            sessionOptions
        )
        true
    } catch (e: IllegalArgumentException) {
        AppUtils.logDebugThrowable(
            "CameraInfoInternal",
            "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
            e
        )
        false
    } catch (e: CameraException) {
        AppUtils.logDebugThrowable(
            "CameraInfoInternal",
            "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
            e
        )
        false
    }
}

fun isVideoStabilized(config: CameraConfig): Boolean =
    config.retrieveOrDefault(CameraConfig.VIDEO_STABILIZED, false) as Boolean

fun isZoomEnabled(config: CameraConfig): Boolean =
    (config.retrieveOrDefault(CameraConfig.ZOOM_ENABLED, false) as Boolean).also {
        Objects.requireNonNull(it)
    }

fun retrieveOption(holder: ConfigHolder, key: ConfigKey): Any? =
    holder.config().retrieve(key)

/**
 * Looks the key up through retrieveOrDefault, with value returned as the fallback when the config
 * has no entry for it.
 */
fun insertOption(holder: ConfigHolder, key: ConfigKey, value: Any?): Any? =
    holder.config().retrieveOrDefault(key, value)

fun insertOptionWithPriority(holder: ConfigHolder, key: ConfigKey, priority: OptionPriority): Any? =
    holder.config().retrieveWithPriority(key, priority)

fun getOptionKeySet(holder: ConfigHolder): Set<Any?> =
    holder.config().optionKeys() as Set<Any?>

/**
 * The value is shifted by origin, scaled, then offset: value 5, origin 1, scale 2, offset 3 gives
 * (5 - 1) * 2 + 3 = 11.
 */
fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float =
    (value - origin) * scale + offset

/**
 * Int addition, so a sum past Int.MAX_VALUE wraps to a negative number.
 */
fun sumFour(a: Int, b: Int, c: Int, d: Int): Int =
    a + b + c + d

fun protobufField(
    tag: Int,
    builder: FieldDescriptor.Builder
): FieldDescriptor =
    builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()

// Advances the iterator (failing on a null element) and hands back an exception for the caller to throw.
fun newClassCastException(iterator: Iterator<*>): ClassCastException {
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun getFromEnd(list: ArrayList<*>, i: Int): Any? =
    list[list.size - i]
