/*
 * Chooses where downloaded APK files are stored and builds their paths. The external location is a
 * "download/" folder under a folder named after the app's package on external storage, and the
 * internal location is the app's files directory. create() picks between them from free space, and
 * builds the file name from a hash of the package name and the version code. findExistingFile()
 * looks for an earlier download of the same app and version, checking the external folder first
 * and the internal one second.
 */
package cn.com.garravo.android.download;

import android.os.Environment;
import android.os.StatFs;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.ToastUtil;

import java.io.File;

public class DownloadPath {
    /**
     * Values for type; FileDownloadHandler uses them to choose how to open the output file.
     */
    public static final int TYPE_EXTERNAL = 1;
    public static final int TYPE_INTERNAL = 2;

    public int type;
    public String path;

    public DownloadPath(int type, String path) {
        super();
        this.type = type;
        this.path = path;
    }

    /**
     * Branch trace: with external free bytes 0 and internal 50 MB for a 10 MB file, the internal
     * dir is chosen. With 2 GB external free, the external download dir is chosen. If neither has
     * enough room, the code still falls back to internal. Internal space is measured on
     * Environment.getRootDirectory(), not on the files directory. Returns null only when the
     * external branch is chosen but getExternalDownloadDir() returns null.
     */
    public static DownloadPath create(DownloadInfo downloadInfo, long len) {
        StringBuilder rel = null;
        int type = TYPE_INTERNAL;
        long externalBytes = getExternalAvailableBytes();
        long internalbytes = getRootAvailableBytes();
        if (externalBytes == 0 && internalbytes > len) {
            rel = new StringBuilder(getInternalDir());
        } else if (len < externalBytes) {
            type = TYPE_EXTERNAL;
            rel = getExternalDownloadDir();
        } else {
            rel = new StringBuilder(getInternalDir());
        }

        DownloadPath df = null;
        if (rel != null) {
            rel.append(DownloadPath.buildFileName(downloadInfo));

            // Creates the missing parent folders so the caller can open the file for writing.
            File parent = new File(rel.toString()).getParentFile();
            parent.mkdirs();

            df = new DownloadPath(type, rel.toString());
        } else {
            // No path could be built, so the user is shown a short toast asking them to free
            // space.
            ToastUtil.showTextShort("当前存储空间不足，请释放部分空间");
        }
        return df;
    }

    public static StringBuilder buildFileName(DownloadInfo info) {
        return buildFileName(info.packageName, info.versionCode);
    }

    /**
     * The name is the md5 text of the package name, then versionCode as formatted by
     * NumberUtils.format, then ".apk". The same app and version therefore always map to the same
     * name, which lets findExistingFile and the length check in FileDownloadHandler spot earlier
     * downloads.
     */
    public static StringBuilder buildFileName(String packageName, Integer versionCode) {
        return new StringBuilder().append(StringUtils.md5Text(packageName))

                .append(NumberUtils.format(versionCode))

                .append(".apk");
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static File findExistingFile(DownloadInfo info) {
        StringBuilder sb = new StringBuilder();
        sb.append(getExternalDownloadDir()).append(DownloadPath.buildFileName(info));
        File f = new File(sb.toString());
        if (f.exists()) {
            return f;
        }
        sb = new StringBuilder();
        sb.append(getInternalRoot()).append(DownloadPath.buildFileName(info));
        f = new File(sb.toString());

        return f.exists() ? f : null;
    }

    /**
     * Returns "<external storage>/<package name>/" with a trailing slash, or null when the storage
     * directory is missing.
     */
    public static String getExternalRoot() {
        File f = Environment.getExternalStorageDirectory();
        if (f == null || f.exists() == false) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(f.getAbsolutePath()).append("/").append(HakimApp.getInstance().getPackageName()).append("/");
        return sb.toString();
    }

    /**
     * The files directory with a trailing slash, so a file name can be appended directly.
     */
    public static String getInternalDir() {
        StringBuilder sb = new StringBuilder();
        String path = HakimApp.getInstance().getFilesDir().getPath();

        sb.append(path).append("/");
        return sb.toString();
    }

    /**
     * Falls back to the internal dir when the external root is missing or not mounted; otherwise
     * returns the external download folder.
     */
    public static DownloadPath defaultPath() {
        String root = getExternalRoot();
        if (root == null || !isExternalStorageMounted()) {
            return new DownloadPath(TYPE_INTERNAL, getInternalDir());
        } else {
            return new DownloadPath(TYPE_EXTERNAL, getExternalDownloadDir().toString());
        }
    }

    /**
     * Returns null when external storage is not mounted; callers that append to the result must
     * allow for that.
     */
    public static StringBuilder getExternalDownloadDir() {
        if (isExternalStorageMounted()) {
            StringBuilder sb = new StringBuilder(getExternalRoot());
            return sb.append("download/");
        } else {
            return null;
        }
    }

    public static String getInternalRoot() {
        return getInternalDir();
    }

    @SuppressWarnings({ "deprecation", "unused" })
    public static long getRootAvailableBytes() {

        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    @SuppressWarnings({ "deprecation", "unused" })
    public static long getExternalAvailableBytes() {
        // Stays 0 when storage is not mounted, which create() reads as "no external storage".
        long bytes = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            bytes = availCount * blockSize;
        }

        return bytes;

    }
}
