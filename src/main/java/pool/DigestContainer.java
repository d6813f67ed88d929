/*
 * Wraps one MessageDigest instance, exposed directly to callers.
 */
package pool;

import java.security.MessageDigest;

public class DigestContainer {
    public final MessageDigest digest;

    public DigestContainer(MessageDigest digest) {
        this.digest = digest;
    }
}
