/*
 * Converts byte arrays into stream objects and reports their class.
 */
package loader;

public interface ByteConverter {
    Object openStream(byte[] bytes);

    Class getDataClass();
}
