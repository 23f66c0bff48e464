/*
 * Downloads an update APK over HTTP on a background thread while a modal progress dialog shows the
 * percentage, then either hands the saved file to the owning presenter for installation or shows a
 * failure toast. onPreExecute builds the dialog on the UI thread. doInBackground streams the
 * response body to a file and publishes percentages, which onProgressUpdate shows. onPostExecute
 * dismisses the dialog and acts on the returned error string. The apkFile field is set in the
 * background step and read in onPostExecute, so the install uses the file written by this run.
 */
package app.settings;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rendaNor.app4k.app.MyApp;

public final class ApkDownloadTask extends AsyncTask {
    public final MainPresenter owner;

    public ProgressDialog progressDialog;

    public File apkFile;

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Each update comes from a publishProgress call in doInBackground and holds one percentage
        // in the range 0 to 100.
        Integer[] progress = (Integer[]) values;
        // The dialog starts indeterminate, and the first real percentage turns it into a bar out
        // of 100.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onPreExecute() {
        ProgressDialog progressDialog = this.progressDialog = new ProgressDialog(this.owner.getHostContext());
        progressDialog.setMessage(this.owner.strings.getRequest_download());
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot dismiss the dialog while the download is still
        // writing the file.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final void onPostExecute(Object result) {
        String error = (String) result;
        progressDialog.dismiss();
        // A non-null value is the exception text captured in doInBackground; on success the
        // install goes ahead with the file just written.
        if (error != null) {
            Toast.makeText(Realm.getApplicationContext(), this.owner.strings.getUpdate_failed(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.installApk(this.apkFile);
    }

    // Downloads the APK from the first URL; returns an error message, or null on success or cancellation
    @Override
    public final Object doInBackground(Object[] params) {
        String urls[] = (String[]) params;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String error = null;

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A 60-second limit applies to connecting only; no read timeout is set, so a stalled
            // transfer can block this thread.
            connection.setConnectTimeout(60000);
            connection.connect();
            // The length is -1 when the server sends no length, and then no progress is published
            // and the bar stays indeterminate.
            int length = connection.getContentLength();
            inputStream = connection.getInputStream();
            String path = Environment.getExternalStorageDirectory() + "/";
            path += "rendaNor.app4k.apk";
            // On Android 11 (R) and later the file goes in the app-specific external files
            // directory, and before that at the root of external storage.
            // SettingsOptionListener.onActivityResult rebuilds this same path, so both places must
            // change together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                this.apkFile = new File(MyApp.get(this.owner.getHostContext()).getExternalFilesDir(null), "rendaNor.app4k.apk");
            else
                this.apkFile = new File(path);
            if (this.apkFile.exists())
                this.apkFile.delete();
            // Opened with append false, so any leftover content is truncated even if the delete
            // above failed.
            outputStream = new FileOutputStream(this.apkFile, false);
            byte[] buffer = new byte[4096];
            long total = 0L;
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                if (isCancelled()) {
                    // Cancellation returns null without the error path; the finally block still
                    // closes both streams and disconnects, and the partial file stays on disk.
                    inputStream.close();
                    return null;
                }
                total += count;
                if (length > 0)
                    publishProgress(new Integer[]{(int) (total * 100L / length)});
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return error;
    }

    public ApkDownloadTask(MainPresenter owner) {
        this.owner = owner;
    }
}
