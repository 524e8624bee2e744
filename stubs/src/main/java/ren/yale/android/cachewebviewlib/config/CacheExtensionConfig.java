// Stand-in for the WebView cache library's CacheExtensionConfig.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {

    private final Set<String> extensions = new HashSet<>(Arrays.asList("html", "js", "css", "json", "png", "jpg", "jpeg", "gif", "webp", "svg", "mp3", "ogg", "woff", "ttf"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension);
        return this;
    }

    public boolean canCache(String extension) {
        return extensions.contains(extension.toLowerCase());
    }
}
