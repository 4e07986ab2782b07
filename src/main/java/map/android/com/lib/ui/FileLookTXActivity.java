/*
 * Shows a document in a SuperFileView2 once the view asks for a file path. Remote urls are cached
 * in the download directory under a name built from the MD5 of the url and the extension of the
 * file name. An existing non-empty cached copy is displayed directly, and otherwise
 * FileDownloadManager fetches the file and reports back through onFileDownloaded. Local paths are
 * displayed as they are.
 */
package map.android.com.lib.ui;

import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import map.android.com.lib.FileDownloadManager;
import map.android.com.lib.FileDownloader;
import map.android.com.lib.R;
import map.android.com.lib.SuperFileView2;

public class FileLookTXActivity extends BaseFileActivity implements FileDownloader.Callback {
    private SuperFileView2 superFileView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_look_tx;
    }

    @Override
    public void initViews() {
        super.initViews();

        superFileView = findViewById(R.id.mSuperFileView);
        // The listener is registered before show() is called.
        superFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 superFileView2) {
                showFile(superFileView2);
            }
        });
        superFileView.show();

    }

    /**
     * file and file.url must be non-null here, which holds only when the activity was started with
     * the style extra carrying an FFile.
     */
    private void showFile(SuperFileView2 superFileView2) {
        // Any url containing "http" counts as remote. Otherwise url is opened as a local file
        // path.
        if (file.url.contains("http") || file.url.contains("https")) {
            File cacheFile = getCacheFile(file);
            if (cacheFile.exists()) {
                if (cacheFile.length() > 0) {
                    superFileView2.displayFile(cacheFile);
                } else {
                    // An empty copy, e.g. of an interrupted download, is fetched again.
                    cacheFile.delete();
                    // This activity is passed as the callback, so the result arrives in
                    // onFileDownloaded.
                    FileDownloadManager.getInstance().download(file, FileLookTXActivity.this);
                }
            } else {
                FileDownloadManager.getInstance().download(file, FileLookTXActivity.this);
            }
        } else {
            superFileView2.displayFile(new File(file.url));
        }

    }

    private File getCacheFile(FFile mFFile) {
        return new File(FileDownloadManager.getDownloadDir() + "/" + getCacheName(mFFile));
    }

    public static String getCacheName(FFile mFFile) {
        return md5(mFFile.url) + "." + getExtension(mFFile.name);

    }

    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform's default charset.
            digest.update(s.getBytes());
            return toHex(digest.digest());

        } catch (NoSuchAlgorithmException e) {
            // fall back to the string's hash code
        }
        // Reached only if MD5 is unavailable, and then the name is the decimal hash code.
        return String.valueOf(s.hashCode());
    }


    private static String toHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 gives "ff" and 10 gives
            // "a", which is then padded to "0a"; each byte yields two characters.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String getExtension(final String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String ext = "";
        // The last dot is used, so "a.tar.gz" gives "gz"; a name with no dot gives "", and the
        // cache name then ends in a bare ".".
        final int i = name.lastIndexOf('.');

        if (i > -1) {
            ext = name.substring(i + 1);
        }
        return ext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (superFileView != null) {
            superFileView.release();
        }
    }

    @Override
    public void onFileDownloaded(File file) {
        if (superFileView != null) {
            superFileView.displayFile(file);
        }
    }
}
