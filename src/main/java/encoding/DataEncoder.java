/*
 * Writes a data object to a file, returning whether it succeeded.
 */
package encoding;

import java.io.File;

public interface DataEncoder {
    boolean encodeStream(Object data, File file, EncodeOptions options);
}
