/*
 * Runs on an AsyncTask background thread, fetching each address in urls over HttpURLConnection and
 * streaming the body into the app's files directory. onPostExecute then logs the combined result.
 * The log tag is set once when the class loads.
 */
package bx.Task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nx.bx_2;

import protect.strings.runtime.internal.support.util.StringDecoder;

/**
 * Downloads the app's images from the given addresses into its files, each named after the last
 * part of its address.
 */
public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {

    private static String TAG;
    static {
        bx_2.classesInit0(1);
        String encoded = NativeBridge.decrypt(new byte[]{});
        String key = NativeBridge.decrypt(new byte[]{});
        TAG = StringDecoder.decode(encoded, key);
    }

    private String[] urls;
    private Context context;

    public DownloadImageTask(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    /** True when every image arrived; a failed one is skipped. */
    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean all = true;
        for (String address : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // The name is the last path segment, so an address ending /img/logo.png writes
                // logo.png and two addresses ending alike share one file; an address with no path
                // gives a null name, which the File constructor rejects, so it counts as failed.
                File file = new File(context.getFilesDir(), Uri.parse(address).getLastPathSegment());
                // Try-with-resources closes both streams, and finally disconnects even when the
                // copy throws.
                try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks; read returns -1 at end of stream, and only count
                    // bytes are written because a read may fill the buffer partly.
                    byte[] buffer = new byte[8192];
                    for (int count; (count = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, count);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                all = false;
            }
        }
        return all;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Log.d(TAG, "Images downloaded: " + result);
    }

    private native String getFileExtension(String fileName);
}
