package bx.Task;

import android.content.Context;
import android.os.AsyncTask;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import nx.bx_2;

import protect.strings.runtime.internal.support.util.StringDecoder;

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

    @Override
    protected native Boolean doInBackground(Void... voids);

    @Override
    protected native void onPostExecute(Boolean result);

    private native String getFileExtension(String fileName);
}
