/*
 * Process-wide lookup of cached resources by path, backed by one ItemCache shared through
 * sharedInstance.
 */
package app.geometry;

import app.iterator.ItemCache;
import app.resource.CachedResource;

public final class ResourceCache {
   public static final ResourceCache sharedInstance = new ResourceCache();
   public final ItemCache cache;

   public ResourceCache() {
      this.cache = new ItemCache(20);
   }

   public final CachedResource find(String path) {
      // A null path returns null without querying the cache.
      if(path == null) {
         return null;
      } else {
         return (CachedResource) this.cache.get(path);
      }
   }
}
