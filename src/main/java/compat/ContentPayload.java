/*
 * Mutable carrier for a clip and its source, plus an optional link URI and extras; the copy
 * constructor copies all four field values.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class ContentPayload {
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    public ContentPayload(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    public ContentPayload(ContentPayload builder) {
        this(builder.clip, builder.source);
        this.linkUri = builder.linkUri;
        this.extras = builder.extras;
    }
}
