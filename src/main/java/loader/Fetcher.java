/*
 * Creates an asset fetcher for a path within an asset manager.
 */
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.j_2;

public interface Fetcher {
    j_2 createAssetFetcher(AssetManager manager, String path);
}
