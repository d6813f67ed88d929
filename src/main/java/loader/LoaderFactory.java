/*
 * Empty marker type accepted as the argument of createLoader.
 */
package loader;

public interface LoaderFactory {
}
