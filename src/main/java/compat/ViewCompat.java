/*
 * Feeds a payload to the view's platform content receiving; returns null when nothing remains,
 * else a remainder that keeps only clip and source.
 */
package compat;

import android.view.ContentInfo;
import android.view.View;

public class ViewCompat {
    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        ContentInfo rest = view.performReceiveContent(new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build());
        return rest == null ? null : new ContentPayload(rest.getClip(), rest.getSource());
    }
}
