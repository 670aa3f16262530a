package cn.brisarex.android.util.resource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File access for the game: assets (mode 1) and the app's private files (mode 2), through the
 * activity given to init.
 */
public class ResourceLoader {

    private static Context context;

    public static void init(Context context) {
        ResourceLoader.context = context;
    }

    /**
     * Opens an asset (mode 1) or a private file (mode 2); null when it cannot be opened.
     */
    public static InputStream open(String name, int mode) {
        try {
            if (mode == 2) {
                return context.openFileInput(name);
            }
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates or replaces a private file.
     */
    public static OutputStream openOutput(String name) throws IOException {
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }
}
