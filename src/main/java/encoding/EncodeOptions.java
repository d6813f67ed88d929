/*
 * Empty options type accepted by encodeStream; it carries no settings.
 */
package encoding;

public class EncodeOptions {
}
