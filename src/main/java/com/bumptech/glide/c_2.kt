package com.bumptech.glide

/**
 * The app's global flag holder (not Glide): runtime ad-state flags set by the app and activity
 * callbacks, and the Remote Config values that app/ads/RemoteConfigManager.applyConfig copies in.
 */
object c_2 {
    /** An activity is paused. */
    @JvmField var d = false
    /** An app-open ad is being shown. */
    @JvmField var e = false
    /** No ad activity is on screen. */
    @JvmField var f = true
    /** An interstitial is on screen. */
    @JvmField var i = false
    /** The next app-open ad on return may load. */
    @JvmField var v0 = false

    @JvmField var q = 0L
    /**
     * HOME_NATIVE_REFRESH_TIME in seconds, starting at default_config's value: an offline start
     * applies no config, and home's refresh loop would spin on a zero wait.
     */
    @JvmField var r = 30L
    @JvmField var j_2 = false
    @JvmField var k = ""
    @JvmField var l = ""
    @JvmField var m = ""
    @JvmField var n = ""
    @JvmField var o = ""
    @JvmField var p = ""
    @JvmField var s = 0L
    @JvmField var t = 0L
    @JvmField var g = false
    @JvmField var h = false
    @JvmField var A = false
    @JvmField var C = 0L
    @JvmField var B = 0L
    @JvmField var D = false
    @JvmField var u = 0L
    @JvmField var v = 0L
    @JvmField var w = 0L
    @JvmField var x = 0L
    @JvmField var y = 0L
    @JvmField var z = 0L
    @JvmField var F = false
    @JvmField var G = false
    @JvmField var J = false
    @JvmField var K = 0
    @JvmField var L = false
    @JvmField var M = false
    @JvmField var N = false
    @JvmField var O = false
    @JvmField var P = false
    @JvmField var Q = false
    @JvmField var R = false
    @JvmField var S = false
    @JvmField var T = false
    @JvmField var U = false
    @JvmField var V = false
    @JvmField var W = false
    @JvmField var X = false
    @JvmField var Y = false
    @JvmField var Z = false
    @JvmField var a0 = false
    @JvmField var b0 = false
    @JvmField var c0 = false
    @JvmField var d0 = false
    @JvmField var e0 = false
    @JvmField var f0 = false
    @JvmField var g0 = false
    @JvmField var h0 = false
    @JvmField var i0_3 = false
    @JvmField var j0 = false
    @JvmField var k0 = false
    @JvmField var l0_3 = false
    @JvmField var m0 = false
    @JvmField var n0 = false
    @JvmField var o0 = false
    @JvmField var p0 = false
    @JvmField var q0 = false
    @JvmField var r0 = false
    @JvmField var s0 = false
    @JvmField var t0 = false
    @JvmField var u0 = false
    @JvmField var H = 0L
    @JvmField var I = 0L
    @JvmField var w0 = false
    @JvmField var x0 = false
    @JvmField var y0 = false
    @JvmField var z0_2 = false
    @JvmField var A0 = false
    @JvmField var B0 = false
    @JvmField var C0 = false
}
