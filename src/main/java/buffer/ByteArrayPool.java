/*
 * Reuses released byte arrays: acquire takes the first free array, newest first, whose length is
 * at least size, so it may be longer than asked for; otherwise it allocates a new one.
 */
package buffer;

import java.util.ArrayDeque;

public class ByteArrayPool {
    public final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized Object acquire(int size, Class<?> type) {
        for (byte[] array : free) {
            if (array.length >= size) {
                free.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void release(Object array) {
        free.push((byte[]) array);
    }
}
