package app.ads.applovin

/* Imports of the library bodies kept in comments below, not compiled:
import app.listeners.g0_2
*/

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar

import androidx.camera.core.CameraControl.OperationCanceledException
/* As above (CameraX):
import androidx.concurrent.futures.k_2
*/
import androidx.constraintlayout.widget.ConstraintLayout
/* As above (lifecycle ViewModelProvider internals):
import androidx.lifecycle.c1_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.h1_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.j1_2
import androidx.lifecycle.y0_2
*/
import androidx.viewpager2.widget.ViewPager2
/* As above (WorkManager, Glide, AppLovin):
import androidx.work.impl.WorkDatabase_Impl

import b2.n_2

import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.AppLovinUtils
import com.applovin.sdk.AppLovinAdSize
*/
import com.google.android.gms.ads.AdSize
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/* As above (core ViewCompat, Glide, CameraX):
import e2.p0

import f6.m_2
import f6.u_2

import app.camera.i0_2

import ui.camera.d0_2
*/

import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.regex.Matcher

/* As above (gRPC, flatbuffers, Room, appcompat menus, coroutines internals, CameraX):
import je.o0_2

import ke.a3_2
import ke.b5_2
import ke.e2_2
import ke.l2
import ke.u4

import la.o_2

import m2.j
import m2.l0_2

import n.b0_2

import sg.n0_2
import sg.r0_2
import sg.r_2
import sg.s_2

import app.util.q_2

import app.camera2.f2_2
import app.camera2.x0_2

import w.h_2
*/

/**
 * Each constructor sets `kind` and decides what the four untyped slots hold. Every method casts
 * those slots to the types its own constructor stored. Calling a method on a holder built by a
 * different constructor fails with a ClassCastException or a null cast.
 */
/* The AppLovin init listener, CameraX zoom and ViewBinding interfaces belong to the library kinds below (not on the class path); not compiled:
class AdHolder : com.google.ads.mediation.applovin.d_2, f2_2, c4.a_2 {
*/
class AdHolder {

    @JvmField
    val kind: Int

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /* WorkManager constraint trackers (kind 0, library: t4/o4 are not on the class path); not compiled:
    companion object {
        @JvmField
        var instance: AdHolder? = null

        /**
         * Lazily builds one shared instance. Only the application context is kept, so no activity
         * is retained. The lock stops two threads from building it twice.
         */
        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context, executor: t4.a_2): AdHolder {
            if (instance == null) {
                instance = AdHolder(0, false).apply {
                    val appContext = context.applicationContext
                    primary = o4.a_2(appContext, executor)
                    secondary = o4.b_2(appContext, executor)
                    tertiary = o4.e_2(appContext, executor)
                    quaternary = o4.f_2(appContext, executor)
                }
            }
            return instance!!
        }
    }
    */

    /* CameraX crop-region zoom (kind 19) and Glide active resources: library bodies whose classes are not on the class path; not compiled:
    /**
     * The pending zoom completer is completed only once a capture result carries exactly the
     * requested crop region. Both fields are then cleared so it completes once.
     */
    override fun a(result: TotalCaptureResult) {
        if ((tertiary as k_2<Void?>?) != null) {
            val request = result.request
            val resultCropRegion = if (request == null) null else request.get(CaptureRequest.SCALER_CROP_REGION)
            val completerCropRegion = quaternary as Rect?
            if (completerCropRegion != null && completerCropRegion == resultCropRegion) {
                (tertiary as k_2<Void?>).a(null)
                tertiary = null
                quaternary = null
            }
        }
    }

    /**
     * Builds a crop rectangle centred on the sensor's active array. For example, a 4000x3000 array
     * at zoomRatio 2 gives a 2000x1500 crop at left 1000, top 750, i.e. Rect(1000, 750, 3000,
     * 2250).
     */
    override fun b(zoomRatio: Float, completer: k_2<Void?>) {
        val sensorRect = (primary as h_2).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
        val cropWidth = sensorRect.width() / zoomRatio
        val cropHeight = sensorRect.height() / zoomRatio
        val left = (sensorRect.width() - cropWidth) / 2.0f
        val top = (sensorRect.height() - cropHeight) / 2.0f
        secondary = Rect(left.toInt(), top.toInt(), (left + cropWidth).toInt(), (top + cropHeight).toInt())
        (tertiary as k_2<Void?>?)?.b(OperationCanceledException("There is a new zoomRatio being set"))
        quaternary = secondary as Rect
        tertiary = completer
    }

    override fun c(): Float = 1.0f

    /**
     * Drops the pending crop and fails any waiting completer, because no result will ever confirm
     * it.
     */
    override fun d() {
        quaternary = null
        secondary = null
        (tertiary as k_2<Void?>?)?.let {
            it.b(OperationCanceledException("Camera is not active."))
            tertiary = null
        }
    }

    /**
     * Missing or sub-1 maximum zoom values are reported as 1.0, so callers never get a range below
     * no zoom.
     */
    override fun e(): Float {
        val maxZoom = (primary as h_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1.0f
        }
        if (maxZoom < 1.0f) {
            return 1.0f
        }
        return maxZoom
    }

    /**
     * Adds the crop region only while a zoom rectangle is set. Otherwise the request keeps its
     * default crop.
     */
    override fun f(builder: j6.e_2) {
        (secondary as Rect?)?.let { builder.l(CaptureRequest.SCALER_CROP_REGION, it) }
    }

    /**
     * Replacing a key detaches the old entry's resource and clears the reference. When that entry
     * is later processed, onEntryRemoved then has no resource to release.
     */
    @Synchronized
    fun putEntry(key: d6.f_2, resource: u_2<*>) {
        @Suppress("UNCHECKED_CAST")
        val entry = f6.b_2(key, resource, tertiary as ReferenceQueue<Any?>)
        @Suppress("UNCHECKED_CAST")
        val oldEntry = (secondary as HashMap<d6.f_2, f6.b_2>).put(key, entry)
        if (oldEntry != null) {
            oldEntry.c = null
            oldEntry.clear()
        }
    }
    */

    /* ViewBinding.getRoot (c4.a_2, not served) is not overridden now:
    override fun getRoot(): View = when (kind) {
    */
    fun getRoot(): View = when (kind) {
        20, 21, 22, 23, 24 -> primary as ConstraintLayout
        25 -> primary as MaterialCardView
        else -> primary as ConstraintLayout
    }

    /* Library bodies copied in with the app's view-binding holder (Glide, androidx.collection, Room, appcompat menus, Camera2 stream maps, regex MatchResult, ViewModelProvider, AppLovin banner, coroutines mutex, ViewPager2 accessibility); their classes are not on the class path and no app code calls them, so they are not compiled:
    /**
     * Only the map removal and field reads happen under the lock. The resource is handed to the
     * listener after the lock is released.
     */
    fun onEntryRemoved(entry: f6.b_2) {
        val resource = synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            (secondary as HashMap<Any?, Any?>).remove(entry.a)
            if (!entry.b) {
                return
            }
            entry.c ?: return
        }
        val value = u_2(resource, true, false, entry.a, quaternary as m_2)
        (quaternary as m_2).f(entry.a, value)
    }

    /**
     * Depth-first topological sort, where dependencies are appended to `order` before the node
     * itself. `visited` holds only the current path, so meeting a node on it means a cycle. Nodes
     * already in `order` are skipped, and each finished node is appended once.
     */
    fun visitNode(node: Any?, order: ArrayList<Any?>, visited: HashSet<Any?>) {
        if (order.contains(node)) return
        if (visited.contains(node)) throw RuntimeException("This graph contains cyclic dependencies")
        visited.add(node)
        @Suppress("UNCHECKED_CAST")
        val edges = (secondary as d1.k_2<Any?, ArrayList<Any?>>).get(node)
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) visitNode(edges[i], order, visited)
        }
        visited.remove(node)
        order.add(node)
    }

    /**
     * Uses the runner only when there are tables to handle. Otherwise it calls a0_2.f directly.
     */
    suspend fun resolveSuspended() {
        val continuation = quaternary as m2.a0_2
        val result: m2.c_2
        val tables = tertiary as List<*>?
        if (tables != null && !tables.isEmpty()) {
            val runner: l0_2 = continuation.g()
            result = runner.b(j(continuation, this, null)) as m2.c_2
        } else {
            result = m2.a0_2.f(continuation, false) as m2.c_2
        }
        (quaternary as m2.a0_2).h.u(result)
    }

    /**
     * Wrappers are matched to callbacks by identity, so one callback always gets the same wrapper.
     * The list grows with each new callback.
     */
    fun getMenuWrapper(callback: m.a_2): m.e_2 {
        @Suppress("UNCHECKED_CAST")
        val mMenusi = tertiary as ArrayList<m.e_2?>
        mMenusi.forEach { menu -> if (menu != null && menu.b === callback) return menu }
        val menu = m.e_2(secondary as Context, callback)
        mMenusi.add(menu)
        return menu
    }

    /**
     * Results are cached per format and returned as clones, so callers cannot change the cached
     * arrays. Null or empty results, including those after a thrown error, are not cached and are
     * queried again next time.
     */
    fun getOutputSizes(format: Int): Array<Size>? {
        @Suppress("UNCHECKED_CAST")
        val cache = tertiary as HashMap<Int, Array<Size>?>
        if (cache.containsKey(format)) {
            if (cache[format] == null) {
                return null
            }
            return cache[format]!!.clone()
        }
        var sizes: Array<Size>? = null
        try {
            sizes = ((primary as d0_2).b as StreamConfigurationMap).getOutputSizes(format)
        } catch (e: Throwable) {
            q_2.E("StreamConfigurationMapCompat", "Failed to get output sizes for $format", e)
        }
        if (sizes != null && sizes.isNotEmpty()) {
            val filtered = (secondary as y5.w_2).a(sizes, format)
            cache[format] = filtered
            return filtered.clone()
        }
        q_2.D("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format $format")
        return sizes
    }

    fun currentMatchGroup(): mg.c_2 {
        val matcher = primary as Matcher
        return da.b_2.h0(matcher.start(), matcher.end())
    }

    /**
     * Runs under the lock in `quaternary`, so two callers with the same key cannot create two
     * instances.
     */
    fun getViewModel(vmClass: kotlin.jvm.internal.e_2, key: String): f1_2 {
        var viewModel: f1_2?
        synchronized(quaternary as v9.f_2) {
            val store = primary as j1_2
            viewModel = store.a.get(key) as f1_2?

            if (vmClass.g(viewModel)) {
                val factory = secondary as h1_2
                if (factory is c1_2) {
                    val model = viewModel!!
                    val lifecycle = factory.d
                    if (lifecycle != null) {
                        val registry = factory.e!!
                        y0_2.a(model, registry, lifecycle)
                    }
                }
            } else {
                // Factory creation
                val creationExtras = b3.f_2(tertiary as b3.c_2)
                creationExtras.a.put(i1_2.b, key)
                val factory = secondary as h1_2
                // Factories lacking the newer create overloads throw AbstractMethodError. The
                // fallback calls the older forms in turn.
                val created = try {
                    factory.b(vmClass, creationExtras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.a(com.bumptech.glide.AppFlags.nativeSmallCornerRadius(vmClass), creationExtras)
                    } catch (e2: AbstractMethodError) {
                        factory.c(com.bumptech.glide.AppFlags.nativeSmallCornerRadius(vmClass))
                    }
                }
                viewModel = created
                val targetStore = primary as j1_2
                // A view model of another class stored under the same key is replaced, and b() is
                // called on the old one.
                val oldViewModel = targetStore.a.put(key, created) as f1_2?
                oldViewModel?.b()
            }
        }
        return viewModel!!
    }

    /**
     * With a non-empty zone id the ad is loaded for that zone. Otherwise it is loaded by banner
     * size.
     */
    override fun onInitializeSuccess() {
        val listener = quaternary as com.google.ads.mediation.applovin.b_2
        listener.b = listener.e.c(listener.c)
        listener.d = AppLovinUtils.retrieveZoneId(primary as Bundle)
        val applovinSize = secondary as AppLovinAdSize
        Log.d("b", "Requesting banner of size " + applovinSize + " for zone: " + listener.d)

        // Create ad view
        val applovinSdk = listener.b
        val adSize = tertiary as AdSize
        val context = listener.c
        val params = FrameLayout.LayoutParams(
            adSize.getWidthInPixels(context),
            adSize.getHeightInPixels(context)
        )
        listener.a = com.google.ads.mediation.applovin.m_2(
            applovinSdk,
            applovinSize,
            FrameLayout(context).apply { layoutParams = params },
            context
        )
        (listener.a.a as AppLovinAdView).setAdDisplayListener(listener)
        (listener.a.a as AppLovinAdView).setAdClickListener(listener)
        (listener.a.a as AppLovinAdView).setAdViewEventListener(listener)

        // Load ad
        if (!TextUtils.isEmpty(listener.d)) {
            listener.b.adService.loadNextAdForZoneId(listener.d, listener)
            return
        }
        listener.b.adService.loadNextAd(applovinSize, listener)
    }

    fun nextMatch(): AdHolder? {
        val s = secondary as CharSequence
        val current = primary as Matcher
        // An empty match would be found again at the same index, so the search moves past it. For
        // example, an empty match at 3 resumes at 4, while a match spanning 3..5 resumes at 5.
        val nextSearchIndex = current.end() + if (current.end() == current.start()) 1 else 0
        // next searchIndex is bigger than is last index, so must return null
        if (nextSearchIndex > s.length) return null

        val matcher = current.pattern().matcher(s)
        // no more matches
        if (!matcher.find(nextSearchIndex)) return null

        return AdHolder(matcher, s)
    }

    fun onActionItemClicked2(callback: m.a_2, item: MenuItem): Boolean {
        val callbackWrapped = primary as ActionMode.Callback
        val menuWrapped = getMenuWrapper(callback)
        return callbackWrapped.onActionItemClicked(menuWrapped, n.t_2(secondary as Context, item as x1.a_2))
    }

    fun onCreateActionMode(callback: m.a_2, menu: Menu): Boolean {
        val wrapped = primary as ActionMode.Callback
        val wrappedMenu = getMenuWrapper(callback)
        @Suppress("UNCHECKED_CAST")
        val wrappedMenuCustom = quaternary as d1.k_2<Menu, Menu>
        var menuCustom = wrappedMenuCustom.get(menu)
        // Each framework menu is wrapped once, and the wrapper is reused on later calls.
        if (menuCustom == null) {
            menuCustom = b0_2(secondary as Context, menu as n.m_2)
            wrappedMenuCustom.put(menu, menuCustom)
        }
        return wrapped.onCreateActionMode(wrappedMenu, menuCustom)
    }

    /**
     * Checks twice that the result is still pending. The first check skips locking when it is
     * already done. The second, under the mutex, ensures only one caller runs resolveSuspended and
     * completes the result.
     */
    suspend fun invokeSuspended() {
        val deferred = secondary as sg.m_2
        if (sg.y0_2.a.get(deferred) !is n0_2) {
            return
        }
        val mutex = primary as ah.e_2
        mutex.d()
        try {
            // the work runs only while the result is still pending
            if (sg.y0_2.a.get(secondary as sg.m_2) is n0_2) {
                resolveSuspended()
                (secondary as sg.m_2).L(Unit)
            }
        } finally {
            // Unlocks even when resolveSuspended throws, so later callers are not blocked forever.
            mutex.f(null)
        }
    }

    /**
     * All four page actions are removed first, so stale actions never remain. The method then
     * returns early with none set when there is no adapter, no items, or `viewPager.r` is false.
     */
    fun updateAccessibilityActions() {
        val backwardAction = secondary as t5.d_2
        val forwardAction = primary as t5.c_2
        val viewPager = quaternary as ViewPager2

        var previousId = android.R.id.accessibilityActionPageLeft
        p0.l(android.R.id.accessibilityActionPageLeft, viewPager)
        p0.i(0, viewPager)
        p0.l(android.R.id.accessibilityActionPageRight, viewPager)
        p0.i(0, viewPager)
        p0.l(android.R.id.accessibilityActionPageUp, viewPager)
        p0.i(0, viewPager)
        p0.l(android.R.id.accessibilityActionPageDown, viewPager)
        p0.i(0, viewPager)
        val adapter = viewPager.adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount == 0 || !viewPager.r) {
            return
        }
        if (viewPager.orientation == 0) {
            // In right-to-left layouts, "page left" moves forward and "page right" moves back.
            val isRtl = viewPager.g.layoutDirection == 1
            val nextId =
                if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            if (isRtl) {
                previousId = android.R.id.accessibilityActionPageRight
            }
            // Forward is offered only before the last item, and backward only after the first.
            if (viewPager.d < itemCount - 1) {
                p0.m(viewPager, f2.b_2(nextId, null), forwardAction)
            }
            if (viewPager.d > 0) {
                p0.m(viewPager, f2.b_2(previousId, null), backwardAction)
            }
        } else {
            if (viewPager.d < itemCount - 1) {
                p0.m(viewPager, f2.b_2(android.R.id.accessibilityActionPageDown, null), forwardAction)
            }
            if (viewPager.d > 0) {
                p0.m(viewPager, f2.b_2(android.R.id.accessibilityActionPageUp, null), backwardAction)
            }
        }
    }
    */

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    /* Constructors of library kinds (coroutines/fragment, WorkManager, gRPC, androidx.collection, Glide, ViewModelProvider, CameraX); not compiled, as above:
    constructor(scope: s_2, host: androidx.fragment.app.s_2, lifecycleTarget: androidx.lifecycle.k_2) {
        kind = 11
        primary = scope
        secondary = lifecycleTarget
        tertiary = a.a_2.a(Int.MAX_VALUE, null, 6)
        quaternary = j6.e_2(10)
        // The completion handler is registered only when the scope's context contains a job.
        val job = scope.o().s(r_2.b) as r0_2?
        if (job != null) {
            job.i(k3.a_2(2, host, this))
        }
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 15
        primary = database
        secondary = q4.b_2(database, 4)
        tertiary = q4.e_2(database, 1)
        quaternary = q4.e_2(database, 2)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                val defaultValue = a3_2.c
                secondary = u4.c()
                tertiary = u4.c()
                quaternary = u4.c()
                primary = defaultValue
            }
            13 -> {
                primary = d2.d_2<Any?>(10)
                secondary = d1.k_2<Any?, Any?>(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }
            28 -> {
                primary = d1.e_2<Any?>(0)
                secondary = SparseArray<Any?>()
                tertiary = d1.h_2<Any?>()
                quaternary = d1.e_2<Any?>(0)
            }
            else -> {
                // The task is submitted after the map and queue are assigned, so the executor
                // thread sees both.
                val executor: Executor = Executors.newSingleThreadExecutor(n_2(1))
                secondary = HashMap<Any?, Any?>()
                tertiary = ReferenceQueue<Any?>()
                primary = executor
                executor.execute(g0_2(this, 6))
            }
        }
    }

    constructor(store: j1_2, factory: h1_2, defaultExtras: b3.c_2) {
        kind = 1
        primary = store
        secondary = factory
        tertiary = defaultExtras
        quaternary = v9.f_2(10)
    }

    constructor(characteristics: h_2) {
        kind = 19
        secondary = null
        quaternary = null
        primary = characteristics
    }

    constructor(map: StreamConfigurationMap, sizeFilter: y5.w_2) {
        kind = 27
        tertiary = HashMap<Any?, Any?>()
        quaternary = HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        primary = d0_2(map, 17)
        secondary = sizeFilter
    }
    */

    @Suppress("UNUSED_PARAMETER")
    constructor(
        root: ConstraintLayout,
        image: ShapeableImageView,
        secondImage: ShapeableImageView,
        ratingBar: RatingBar,
        textView: MaterialTextView,
        view: View
    ) {
        kind = 20
        primary = root
        secondary = ratingBar
        tertiary = textView
        quaternary = view
    }

    /* Constructors of library kinds (CameraX, EmojiCompat metadata, gRPC, AppLovin, appcompat menus, regex, Room, ViewPager2, coroutines); not compiled, as above:
    constructor(
        cameraRepository: i0_2,
        cameraCoordinator: a0.a_2,
        useCaseConfigFactory: x0_2,
        streamSpecsCalculator: hd.c_2
    ) {
        kind = 2
        primary = cameraRepository
        secondary = cameraCoordinator
        tertiary = useCaseConfigFactory
        quaternary = streamSpecsCalculator
    }

    /**
     * Reads a flatbuffer table. A zero field offset means the field is absent, and its vector
     * length is taken as 0. A vector field stores a relative offset at vectorStart, and the
     * element count sits at that target.
     */
    constructor(typeface: Typeface, metadataList: t2.b_2) {
        kind = 17
        quaternary = typeface
        primary = metadataList
        tertiary = s2.q_2(1024)
        val listOffset = metadataList.a(6)
        val count: Int
        if (listOffset != 0) {
            val vectorStart = listOffset + metadataList.a
            val vectorOffset = (metadataList.d as ByteBuffer).getInt(vectorStart) + vectorStart
            count = (metadataList.d as ByteBuffer).getInt(vectorOffset)
        } else {
            count = 0
        }
        // two chars are reserved for each entry's code point
        secondary = CharArray(count * 2)
        val secondListOffset = metadataList.a(6)
        val length: Int
        if (secondListOffset != 0) {
            val vectorStart = secondListOffset + metadataList.a
            val vectorOffset = (metadataList.d as ByteBuffer).getInt(vectorStart) + vectorStart
            length = (metadataList.d as ByteBuffer).getInt(vectorOffset)
        } else {
            length = 0
        }
        for (index in 0 until length) {
            val item = s2.t_2(this, index)
            val idTable = item.b()
            val idOffset = idTable.a(4)
            // Code points in the basic plane take one char and leave the second slot of the pair
            // zero. Supplementary code points fill both slots.
            Character.toChars(
                if (idOffset != 0) (idTable.d as ByteBuffer).getInt(idOffset + idTable.a) else 0,
                secondary as CharArray,
                index * 2
            )
            val codepointsTable = item.b()
            val codepointsOffset = codepointsTable.a(16)
            val codepointsLength: Int
            if (codepointsOffset != 0) {
                val vectorStart = codepointsOffset + codepointsTable.a
                val vectorOffset = (codepointsTable.d as ByteBuffer).getInt(vectorStart) + vectorStart
                codepointsLength = (codepointsTable.d as ByteBuffer).getInt(vectorOffset)
            } else {
                codepointsLength = 0
            }
            // Every entry must carry at least one code point. Otherwise `lastLength - 1` below
            // would give the trie an end index of -1.
            o_2.i(codepointsLength > 0, "invalid metadata codepoint length")
            val rootNode = tertiary as s2.q_2
            val lastTable = item.b()
            val lastOffset = lastTable.a(16)
            val lastLength: Int
            if (lastOffset != 0) {
                val vectorStart = lastOffset + lastTable.a
                val vectorOffset = (lastTable.d as ByteBuffer).getInt(vectorStart) + vectorStart
                lastLength = (lastTable.d as ByteBuffer).getInt(vectorOffset)
            } else {
                lastLength = 0
            }
            rootNode.a(item, 0, lastLength - 1)
        }
    }

    constructor(config: b5_2, helper: e2_2) {
        kind = 6
        quaternary = config
        primary = helper
        val registry = config.b as je.p0
        val policyName = config.c as String
        val provider: o0_2? = registry.c(policyName)
        tertiary = provider
        // Fails at construction when the policy is not registered, so `secondary` is only ever set
        // from a real provider.
        if (provider == null) {
            throw IllegalStateException(
                q7.a_2.d(
                    "Could not find policy '", policyName,
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."
                )
            )
        }
        secondary = provider.b(helper)
    }

    constructor(
        adapter: com.google.ads.mediation.applovin.b_2,
        serverParameters: Bundle,
        applovinSize: AppLovinAdSize,
        adSize: AdSize
    ) {
        kind = 3
        quaternary = adapter
        primary = serverParameters
        secondary = applovinSize
        tertiary = adSize
    }

    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 9
        secondary = context
        primary = callback
        tertiary = ArrayList<m.e_2?>()
        quaternary = d1.k_2<Menu, Menu>(0)
    }

    constructor(matcher: Matcher, input: CharSequence) {
        kind = 14
        primary = matcher
        secondary = input
        tertiary = pg.k_2(this)
    }

    constructor(continuation: m2.a0_2, list: List<*>) {
        kind = 10
        quaternary = continuation
        primary = ah.f_2.a()
        val deferred: sg.y0_2 = sg.m_2(true)
        deferred.I(null)
        secondary = deferred
        tertiary = tf.j.p0(list)
    }

    constructor(viewPager: ViewPager2) {
        kind = 4
        quaternary = viewPager
        primary = t5.c_2(this, 16)
        secondary = t5.d_2(this, 15)
    }

    constructor(owner: l2) {
        kind = 8
        quaternary = owner
        primary = Any()
        secondary = HashSet<Any?>()
    }
    */
}
