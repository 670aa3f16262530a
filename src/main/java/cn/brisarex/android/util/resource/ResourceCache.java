package cn.brisarex.android.util.resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Generic soft-reference cache that loads and memoizes resources by key.
 * Subclasses supply the actual loading logic.
 */
public abstract class ResourceCache {

    protected ReferenceQueue queue = new ReferenceQueue();
    protected HashMap cache = new HashMap();

    /**
     * Loads a resource by name. Implemented by concrete subclasses.
     * @param name resource key
     * @return loaded resource object, or null on failure
     */
    protected abstract Object load(String name);

    /**
     * Clears all cached soft-references.
     */
    public final void clear() {
        // Only drops the references; objects already returned to callers stay usable.
        this.cache.clear();
    }

    /**
     * Returns the cached resource for {@code name}, loading it if necessary.
     * Uses SoftReference to allow GC under memory pressure.
     *
     * @param name resource key, may be null
     * @return resource object, or null if not found/null key
     */
    public final Object get(String name) {
        Object result;

        // A null key returns null without calling load, so load never receives null.
        if (name == null) {
            result = null;
        } else if (this.cache.containsKey(name)) {
            // Retrieve from soft reference; reload if GC'd
            SoftReference ref = (SoftReference) this.cache.get(name);
            result = ref.get();
            // A cleared reference means the collector reclaimed the value; it is reloaded and the
            // entry replaced. A null result from load is never cached, so a missing resource is
            // loaded again on every call.
            if (result == null) {
                result = this.load(name);
                if (result != null) {
                    ref = new SoftReference(result);
                    this.cache.put(name, ref);
                }
            }
        } else {
            // Not yet cached — load and store
            result = this.load(name);
            if (result != null) {
                SoftReference ref = new SoftReference(result);
                this.cache.put(name, ref);
            }
        }

        return result;
    }
}
