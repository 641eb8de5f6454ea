/*
 * Chooses where a downloaded APK is stored: a "download" folder under a hidden package-named
 * directory on external storage, or the app's internal files directory. Free space is read with
 * StatFs and compared against the needed size, and file names come from buildFileName.
 * findExistingFile checks the same two directories when looking for a file that is already there.
 */
package cn.com.garravo.android.handler;

import android.os.Environment;
import android.os.StatFs;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.PackageUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.ToastUtil;

import java.io.File;

/**
 * <p>
 * 存储路径选择
 * </p>
 */
public class StoragePaths {

    public static final int TYPE_EXTERNAL = 1;
    public static final int TYPE_INTERNAL = 2;
    /**
     * Holds TYPE_EXTERNAL or TYPE_INTERNAL. path is the full file path from allocateStorage, or a
     * directory from getAvailableStorage.
     */
    public int storageType;
    public String path;

    public StoragePaths(int storageType, String path) {
        super();
        this.storageType = storageType;
        this.path = path;
    }

    /**
     * Picks the suitable device for placing the new file.
     *
     * @return null if no storage for placing new file, path of new file
     *         otherwise.
     */
    public static StoragePaths allocateStorage(PackageUtils packageUtils, long needSpace) {
        StoragePaths storagePaths = null;
        long externalAvailable = getExternalAvailableBytes();
        long rootAvailable = getRootAvailableBytes();
        // Internal storage is chosen only when external reports 0 bytes free and internal has more
        // than needSpace. Otherwise external storage is chosen when it has more than needSpace.
        // For example, 0 external, 500 MB internal and a 20 MB need gives internal storage. 10 MB
        // external and a 20 MB need gives null and a toast, even if internal storage has room.
        int storageType = 0;
        StringBuilder targetFilePath = null;
        // 没有SD卡并且其他存储空间足够
        if ((externalAvailable == 0) && (rootAvailable > needSpace)) {
            targetFilePath = new StringBuilder(getInternalBasePath());
            storageType = TYPE_INTERNAL;
        } else if (needSpace < externalAvailable) {
            targetFilePath = getDownloadDir();
            storageType = TYPE_EXTERNAL;
        }
        if (null != targetFilePath) {
            targetFilePath.append(buildFileName(packageUtils));
            // Creates the parent directories so the caller can write the file straight away.
            new File(targetFilePath.toString()).getParentFile().mkdirs();
            storagePaths = new StoragePaths(storageType, targetFilePath.toString());
        } else {
            ToastUtil.showTextShort("当前存储空间不足，请释放部分空间");
        }
        return storagePaths;
    }

    public static StringBuilder buildFileName(PackageUtils packageUtils) {
        return buildFileNameFrom(packageUtils.packageName, packageUtils.versionCode);
    }

    /**
     * The name is the MD5 hex of the package name followed directly by the formatted version code
     * and ".apk", with no separator between them.
     */
    public static StringBuilder buildFileNameFrom(String packageName, Integer versionCode) {
        return new StringBuilder().append(StringUtils.md5Text(packageName))
                .append(NumberUtils.format(versionCode)).append(".apk");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Looks in the external download directory first, then in the internal default directory.
     * Returns null if the file is in neither.
     */
    public static File findExistingFile(PackageUtils packageUtils) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(getDownloadDir()).append(buildFileName(packageUtils));
        File targetFile = new File(fileName.toString());
        if (!targetFile.exists()) {
            fileName = new StringBuilder();
            fileName.append(getDefaultDir()).append(buildFileName(packageUtils));
            targetFile = new File(fileName.toString());
            if (!targetFile.exists()) {
                targetFile = null;
            }
        }
        return targetFile;
    }

    /**
     * Builds the external root, a separator, ".", the package name and a trailing separator.
     * Returns null if the root does not exist.
     */
    public static String getExternalBasePath() {
        File basePath = null;
        String path = null;
        basePath = Environment.getExternalStorageDirectory();
        if (null != basePath && basePath.exists()) {
            StringBuilder sb = new StringBuilder(basePath.getAbsolutePath());
            sb.append(File.separator).append(".").append(HakimApp.getInstance().getPackageName()).append(File.separator);
            path = sb.toString();
        }
        return path;
    }

    public static String getInternalBasePath() {
        // Adds a trailing separator so a file name can be appended directly.
        StringBuilder sb = new StringBuilder(HakimApp.getInstance().getFilesDir().getPath());
        return sb.append(File.separator).toString();
    }

    public static StoragePaths getAvailableStorage() {
        // Chooses external storage only when its base path exists and it is mounted.
        return getExternalBasePath() == null || !isExternalStorageMounted() ? new StoragePaths(TYPE_INTERNAL, getInternalBasePath()) : new StoragePaths(TYPE_EXTERNAL, getDownloadDir().toString());
    }

    /**
     * Returns null when external storage is not mounted. Otherwise returns the external base path
     * followed by "download" and a separator.
     */
    public static StringBuilder getDownloadDir() {
        StringBuilder path = null;
        if (isExternalStorageMounted()) {
            path = new StringBuilder(getExternalBasePath());
            path.append("download").append(File.separator);
        }
        return path;
    }

    public static String getDefaultDir() {
        return getInternalBasePath();
    }

    public static long getRootAvailableBytes() {
        long availableBytes = 0L;
        StatFs statfs = new StatFs(HakimApp.getInstance().getFilesDir().getPath());
        long blockSize = statfs.getBlockSize();
        long totalBlocks = statfs.getBlockCount();
        // blockSize is a long, so the product is computed in long arithmetic. For example,
        // 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is beyond the int range.
        availableBytes = statfs.getAvailableBlocks() * blockSize;
        return availableBytes;
    }

    public static long getExternalAvailableBytes() {
        long availableBytes = 0L;
        // Stays 0 when nothing is mounted, and allocateStorage reads 0 as having no external
        // storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            availableBytes = stat.getAvailableBlocks() * blockSize;
        }
        return availableBytes;
    }

}
