/*
 * Downloads one URL to a file with OkHttp on an AsyncTask background thread. It publishes progress
 * as whole percents and passes the file, or null on failure, to the listener on the main thread.
 * Callers construct the task and then call start once with parameters. start packs dirPath,
 * fileName and url into the string array that doInBackground reads by index. Subclasses can hook
 * progress and completion by overriding updateProgress and finishDownload.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : 文件下载器
 * </pre>
 */
public class FileDownloadTask extends AsyncTask<String, Integer, File> {

    private DownloadListener listener;

    private Context context;

    private String fileName;

    /**
     * Rejects null or invalid params before running. An AsyncTask instance can run only once, so a
     * second start call fails inside execute.
     */
    public void start(DownloadParams params, DownloadListener listener) {
        if (params == null || !params.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.listener = listener;
        this.fileName = params.fileName;
        // The order must match doInBackground: index 0 is the directory, 1 the file name, 2 the
        // URL.
        String[] values = {params.dirPath, params.fileName, params.url};
        this.execute(values);
    }

    public FileDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... params) {
        Request request = new Request.Builder().url(params[2]).build();
        OkHttpClient client = new OkHttpClient();
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 下载得到的文件
        File file = null;
        try {
            // This blocking call is acceptable because doInBackground runs on a background thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                long total = response.body().contentLength();
                int lastProgress = 0;
                is = response.body().byteStream();
                // A missing directory is created together with any missing parent directories.
                File dir = new File(params[0]);
                if (!dir.exists()) {
                    dir.mkdirs();
                    Log.e("创建缓存目录： ", dir.toString());
                }
                // An existing file with the same name is overwritten.
                file = new File(params[0] + "/" + params[1]);
                fos = new FileOutputStream(file);
                long sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // An unknown length (-1) reports no progress.
                    int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                    // 下载中更新进度条
                    if (lastProgress != progress) {
                        // Progress is an integer percent. With total 1000 bytes and sum 250,
                        // progress is 25. Because it is published only when it changes, there is
                        // at most one update per percent step.
                        publishProgress(progress);
                        lastProgress = progress;
                    }
                }
                fos.flush();
                // The file is returned after flushing, and the finally block closes both streams
                // on every path.
                return file;
            } else {
                // A non-2xx status closes the response and returns null, which reaches the
                // listener as a failed download.
                response.close();
                return null;
            }
        } catch (Exception e) {
            // Any exception, including an I/O error in the middle of writing, returns null.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the main thread, so the listener is called there too.
        finishDownload(file);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * The listener gets null on any failure. If no listener was given, the callback is skipped.
     */
    protected void finishDownload(File file) {
        super.onPostExecute(file);
        if (listener != null) {
            listener.onComplete(file);
        }
    }

    public static class DownloadParams {

        public String dirPath;

        public String fileName;

        public String url;

        public DownloadParams(String dirPath, String fileName, String url) {
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.url = url;
        }

        /**
         * Requires a non-empty fileName and url.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url);
        }

    }

    public interface DownloadListener {

        void onComplete(File file);

    }

}
