/*
 * Empty marker type; an engine task holds one as its cache.
 */
package cache;

public interface ResourceCache {
}
