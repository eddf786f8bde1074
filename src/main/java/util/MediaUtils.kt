/*
 * Implements twelve unrelated callback and factory interfaces in one class, where most methods
 * return fixed answers or pass straight through to platform APIs. Only initExtractor and
 * initRetriever read kind, which decides whether the media source is a ByteBuffer or a
 * ParcelFileDescriptor. The companion holds stateless helpers: building a path value from text,
 * deleting span-covered text around a collapsed cursor, and computing tab indicator bounds, which
 * createSetIndicatorBoundsBeforeAnimation uses for both tabs. The only state is the constructor's
 * kind and a nullable static instance slot.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.CamcorderProfile
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View

import app.network.ConnectivityMonitor

import bitmaps.BitmapStore

import bytes.BufferFiles

import clock.TimeSource

import com.google.android.gms.internal.play_billing.zzji
import com.google.android.material.tabs.TabLayout

import decoding.DecodeListener

import encoding.EncodeOptions
import encoding.FileEncoder

import frames.FrameValue

import func.Transform

import gif.FrameLoader
import gif.GifImage

import hooks.HelperCallback

import indicator.IndicatorHost

import input.BatchEditConnection

import interp.Lerp

import keyframes.KeyframeSource

import menu.MenuCallback
import menu.MenuModel

import pathparse.PathParser

import paths.DebugValue
import paths.PathBuffer

import profiles.InstallDiagnostics

import resources.HeldResource

import richtext.MarkedText

import rpc.RpcThreads
import rpc.SharedResource

import spans.MarkerSpan

import sqlite.DatabaseHelper
import sqlite.HelperFactory

import sqliteimpl.PlatformDatabaseHelper

import tabs.TabItemView

import video.ByteBufferMediaSource
import video.CamcorderProfiles
import video.MediaSourceInitializer

import viewutil.Dimensions

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.file.Path
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * kind is fixed at construction, and every method other than the two media-source initializers
 * behaves the same for any value.
 */
class MediaUtils(@JvmField val kind: Int) : SharedResource, MediaSourceInitializer, CamcorderProfiles, TimeSource,
    MenuCallback, InstallDiagnostics, FileEncoder, DecodeListener, KeyframeSource, Transform, HelperFactory,
    IndicatorHost {

    override fun encodeStrategy(priority: EncodeOptions): Int {
        return 1
    }

    /**
     * elapsedRealtime counts from boot, including deep sleep, and does not move when the wall
     * clock is changed.
     */
    override fun getTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun getProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Lets callers check a camera and quality pair before getProfile passes the same pair straight
     * to the platform.
     */
    override fun hasProfile(cameraId: Int, quality: Int): Boolean {
        return  CamcorderProfile.hasProfile(cameraId, quality)
    }

    // Kind 2 reads from a ByteBuffer, every other kind from a file descriptor.
    @Throws(IOException::class)
    override fun initExtractor(
        extractorRetrieverCorodar: MediaExtractor, frameRetrieverOrModel: Any) {
        // frameRetrieverOrModel must be a ByteBuffer when kind is 2 and a ParcelFileDescriptor
        // otherwise; a mismatch throws ClassCastException before any source is set.
        when (kind) {
            2 -> extractorRetrieverCorodar.setDataSource(ByteBufferMediaSource((frameRetrieverOrModel as ByteBuffer)))
            else -> extractorRetrieverCorodar.setDataSource((frameRetrieverOrModel as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Makes the same kind-based source choice as initExtractor, with the same type requirement on
     * data.
     */
    override fun initRetriever(retriever: MediaMetadataRetriever, data: Any) {
        when (kind) {
            2 -> {
                val byteBuffer = data as ByteBuffer
                retriever.setDataSource(ByteBufferMediaSource(byteBuffer))
            }
            else -> retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun create(): Any {
        // A cached pool creates threads on demand and reuses idle ones; close below shuts it down,
        // letting queued tasks finish without waiting for them.
        return Executors.newCachedThreadPool(RpcThreads.threadFactory("grpc-okhttp-%d"))
    }

    override fun create(ctx: ConnectivityMonitor): DatabaseHelper {
        // Each ConnectivityMonitor field is cast to what the helper needs: cache to Context, data
        // to String and target to HelperCallback, while closed is passed as is.
        return PlatformDatabaseHelper(ctx.cache as Context, ctx.data as String, ctx.target as HelperCallback, ctx.closed)
    }

    override fun onBoundsObtained() { }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResult(code: Int, data: Any?) {
        // Code 9 and any value outside 1 to 11 map to an empty message, which is still logged at
        // debug level.
        val logMessage: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 are failures and carry the Throwable as data.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", logMessage)
            return
        }
        // data may be null here, but any non-Throwable value makes the cast throw.
        Log.e("ProfileInstaller", logMessage, data as Throwable?)
    }

    override fun encode(
        fragment: Any,
        file: File,
        priority: EncodeOptions
    ): Boolean {
        try {
            // fragment must be a HeldResource that holds a GifImage, and the decoder's raw bytes
            // are written unchanged rather than re-encoded.
            val drawable =
                (fragment as HeldResource).get() as GifImage
            val buffer =
                (drawable.state.frameLoader as FrameLoader).decoder.rawData.asReadOnlyBuffer()
            BufferFiles.writeToFile(buffer, file)
            return true
        } catch (e: IOException) {
            // The warning is logged only when WARN is enabled for the tag, but false is returned
            // either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun apply(argument: Any?): Any? {
        return (argument as zzji).zzM()
    }

    override fun close(argument: Any?) {
        (argument as ExecutorService).shutdown()
    }

    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        return false
    }

    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {}

    override fun onDecoded(bitmap: Bitmap, pool: BitmapStore) {}

    /**
     * As a keyframe source this reports empty, with a fixed 0 to 1 progress range and a value that
     * never changes; isCached and currentKeyframe throw IllegalStateException on every call.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    override fun isCached(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentKeyframe(): FrameValue {
        throw IllegalStateException("not implemented")
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    override fun endProgress(): Float {
        return 1.0f
    }

    /**
     * True only for MarkedText instances; any other CharSequence gives false.
     */
    fun isEditableSequence(text: CharSequence) = text is MarkedText

    fun createSetIndicatorBoundsBeforeAnimation(
        tabLayout: TabLayout,
        oldSelectedTabView: View?,
        newSelectedTabView: View?,
        distanceProgress: Float,
        indicatorDrawable: Drawable,
    ) {
        // A null tab view gives an empty RectF, so that side's edges are 0.
        val startTabRect = tabBounds(tabLayout, oldSelectedTabView)
        val endTabRect = tabBounds(tabLayout, newSelectedTabView)

        // Only left and right are derived, through Lerp.between on the old and new tab edges with
        // distanceProgress; top and bottom keep the drawable's current values.
        indicatorDrawable.setBounds(
            /* left = */ Lerp.between(
                distanceProgress, startTabRect.left.toInt(), endTabRect.left.toInt()
            ),
            /* top = */ indicatorDrawable.bounds.top,
            /* right = */ Lerp.between(
                distanceProgress, startTabRect.right.toInt(), endTabRect.right.toInt()
            ),
            /* bottom = */ indicatorDrawable.bounds.bottom
        )
    }

    companion object {

        @JvmField
        var instance: MediaUtils? = null

        @JvmStatic
        fun stringToPath(str: String): DebugValue {
            val str1: String = str
            val buffer = PathBuffer()
            buffer.writeText(str1)
            return PathParser.parse(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): DebugValue {
            return stringToPath(file.toString())
        }

        @JvmStatic
        fun nioPathToPath(path: Path): DebugValue {
            return stringToPath(path.toString())
        }

        @JvmStatic
        fun deleteSpansAroundCursor(
            connection: BatchEditConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // Selection.getSelection{Start, End} can return -1 if no selection/cursor is present.
            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }
            // A non-empty selection is never handled here.
            if (selectionEnd != selectionStart) {
                return false
            }
            if (inCodePoints) {
                // Walk backwards by code points; a broken surrogate pair yields -1.
                var remainingChars = Math.max(beforeLength, 0)
                val length = editable.length
                if (selectionStart < 0 || length < selectionStart || remainingChars < 0) {
                    selectionStart = -1
                } else {
                    var waitingForHighSurrogate = false
                    while (true) {
                        if (remainingChars == 0) {
                            break
                        }
                        selectionStart--
                        if (selectionStart < 0) {
                            // Running past the text start clamps to 0, unless it stops midway
                            // through a pair, which gives -1.
                            selectionStart = if (waitingForHighSurrogate) -1 else 0
                            break
                        }
                        val currentChar = editable[selectionStart]
                        if (waitingForHighSurrogate) {
                            if (!Character.isHighSurrogate(currentChar)) {
                                selectionStart = -1
                                break
                            }
                            remainingChars -= 1
                            waitingForHighSurrogate = false
                        } else if (!Character.isSurrogate(currentChar)) {
                            remainingChars -= 1
                        } else if (Character.isHighSurrogate(currentChar)) {
                            selectionStart = -1
                            break
                        } else {
                            waitingForHighSurrogate = true
                        }
                    }
                }
                // Walk forwards by code points; a broken surrogate pair yields -1.
                remainingChars = Math.max(afterLength, 0)
                val textLength = editable.length
                if (selectionEnd < 0 || textLength < selectionEnd || remainingChars < 0) {
                    selectionEnd = -1
                } else {
                    var waitingForLowSurrogate = false
                    while (true) {
                        if (remainingChars == 0) {
                            break
                        }
                        if (selectionEnd >= textLength) {
                            // Reaching the text end clamps to its length, unless a high surrogate
                            // still waits for its low half.
                            selectionEnd = if (waitingForLowSurrogate) -1 else textLength
                            break
                        }
                        val currentChar = editable[selectionEnd]
                        if (waitingForLowSurrogate) {
                            if (!Character.isLowSurrogate(currentChar)) {
                                selectionEnd = -1
                                break
                            }
                            remainingChars -= 1
                            selectionEnd += 1
                            waitingForLowSurrogate = false
                        } else if (!Character.isSurrogate(currentChar)) {
                            remainingChars -= 1
                            selectionEnd += 1
                        } else if (Character.isLowSurrogate(currentChar)) {
                            selectionEnd = -1
                            break
                        } else {
                            // A high surrogate moves past itself and is counted only once its low
                            // half follows.
                            selectionEnd += 1
                            waitingForLowSurrogate = true
                        }
                    }
                }
            } else {
                // In char mode the offsets are clamped to the text; for example, cursor 2 with
                // beforeLength 5 gives start 0.
                selectionStart = Math.max(selectionStart - beforeLength, 0)
                selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
            }

            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }

            val spans = editable.getSpans(selectionStart, selectionEnd, MarkerSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                return false
            }

            // The range grows to the union of all found spans, so a span only partly inside the
            // requested range is deleted whole.
            var styleSpanFound = false
            for (span in spans) {
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                selectionStart = Math.min(start, selectionStart)
                selectionEnd = Math.max(end, selectionEnd)
                styleSpanFound = true
            }
            if (styleSpanFound) {
                selectionStart = Math.max(selectionStart, 0)
                selectionEnd = Math.min(selectionEnd, editable.length)
                // The single delete sits between beginBatchEdit and endBatchEdit on connection.
                connection.beginBatchEdit()
                editable.delete(selectionStart, selectionEnd)
                connection.endBatchEdit()
                return true
            }
            return false
        }

        @JvmStatic
        fun tabBounds(tabLayout: TabLayout, tabView: View?): RectF {
            if (tabView == null) return RectF()
            if (tabLayout.E || tabView !is TabItemView) {
                return RectF(
                    /* left = */ tabView.left.toFloat(),
                    /* top = */ tabView.top.toFloat(),
                    /* right = */ tabView.right.toFloat(),
                    /* bottom = */ tabView.bottom.toFloat()
                )
            } else {
                // Adjust the indicator bounds for text width rather than the full tab item view
                // bounds.
                val tabItemView: TabItemView = tabView
                val contentWidth = tabItemView.contentWidth
                val contentHeight = tabItemView.contentHeight
                val minWidthPx: Int = Dimensions.dpToPx(tabItemView.context, 24).toInt()
                val finalContentWidth = if (contentWidth < minWidthPx) minWidthPx else contentWidth
                val tabViewCenterX: Int = (tabView.getLeft() +
                    tabView.getRight()) / 2
                val tabViewCenterY: Int = (tabView.getTop() +
                    tabView.getBottom()) / 2
                // Example: tab 100..300 by 0..48, content 40 by 20, and 24 dp converting to 48 px
                // give width 48 and the box 176..224 by 14..34; integer halving turns an odd width
                // of 49 into 48.
                val left: Int = tabViewCenterX - finalContentWidth / 2
                val top: Int = tabViewCenterY - contentHeight / 2
                val right: Int = tabViewCenterX + finalContentWidth / 2
                val bottom: Int = tabViewCenterY + contentHeight / 2
                return RectF(
                    /* left = */ left.toFloat(),
                    /* top = */ top.toFloat(),
                    /* right = */ right.toFloat(),
                    /* bottom = */ bottom.toFloat()
                )
            }

        }
    }

}
