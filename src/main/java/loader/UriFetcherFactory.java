/*
 * Creates a fetcher object for a given content URI.
 */
package loader;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

public interface UriFetcherFactory {
    e_2 createUriFetcher(Uri uri);
}
