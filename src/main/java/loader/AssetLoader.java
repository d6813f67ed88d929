/*
 * Loader holding an asset manager and the holder used as its opener, both fixed at construction.
 */
package loader;

import android.content.res.AssetManager;

import app.util.DelegatingHolder;

public class AssetLoader implements Loader {
    public final AssetManager assets;
    public final DelegatingHolder opener;

    public AssetLoader(AssetManager assets, DelegatingHolder opener) {
        this.assets = assets;
        this.opener = opener;
    }
}
