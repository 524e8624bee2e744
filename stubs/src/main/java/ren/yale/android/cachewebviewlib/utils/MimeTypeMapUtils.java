// Stand-in for the WebView cache library's MimeTypeMapUtils.
package ren.yale.android.cachewebviewlib.utils;

import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase());
    }
}
