/*
 * Factory with one method that returns an Object it builds.
 */
package factory;

public interface ObjectFactory {
    Object createHasher();
}
