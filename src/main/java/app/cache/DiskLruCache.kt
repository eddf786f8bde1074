package app.cache

import java.io.IOException

/*
 * The disk-cache shapes BannerActionLambda kind 7 (okhttp's "editor write failed" step) works on.
 * okhttp keeps that step internal and nothing in the app builds kind 7.
 */
class DiskLruCache {
    /** An open edit of one cache entry; a failed write detaches it so it is never committed. */
    class Editor {
        var detached = false

        companion object {
            /** Detaches [editor] after a write failure, under the cache's lock. */
            @JvmStatic
            fun a(cache: DiskLruCache, editor: Editor, @Suppress("UNUSED_PARAMETER") error: IOException): Unit =
                synchronized(cache) { editor.detached = true }
        }
    }
}
