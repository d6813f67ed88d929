/*
 * Empty marker type with no methods for payload sources.
 */
package source;

public interface PayloadSource {
}
