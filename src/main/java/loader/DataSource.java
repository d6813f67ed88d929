/*
 * Creates a loader from a given loader factory.
 */
package loader;

public interface DataSource {
    Loader createLoader(LoaderFactory factory);
}
