/*
 * Serves game files packed into the app's assets. initSet walks one asset directory once and
 * records each leaf path, and getAssetsInputStream opens a URL's path under that directory only if
 * it was recorded. The process-wide instance needs init before initSet.
 */
package com.zennolio.mobile.webview;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class AssetsUtil {

    private static final AssetsUtil INSTANCE = new AssetsUtil();

    private AssetManager mAssets;
    private String mDir;
    private volatile Set<String> mFiles;

    public static AssetsUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mAssets = context.getApplicationContext().getAssets();
    }

    public void initSet(String dir) {
        Set<String> files = new HashSet<>();
        addFiles(dir, files);
        mDir = dir;
        // mDir is written before the volatile mFiles and read after it, so a thread that sees the
        // new set also sees its directory.
        mFiles = files;
    }

    private void addFiles(String path, Set<String> files) {
        try {
            String[] names = mAssets.list(path);
            // A file lists as empty, so only leaves are kept: dir "game" holding js/a.js adds
            // "game/js/a.js".
            if (names.length == 0) {
                files.add(path);
            }
            for (String name : names) {
                addFiles(path + "/" + name, files);
            }
        } catch (IOException e) {
            Log.e("xinxin", "assets list " + path + ":" + e.getMessage());
        }
    }

    public InputStream getAssetsInputStream(String url) {
        Set<String> files = mFiles;
        String path = mDir + Uri.parse(url).getPath();
        if (files == null || !files.contains(path)) {
            return null;
        }
        try {
            return mAssets.open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
