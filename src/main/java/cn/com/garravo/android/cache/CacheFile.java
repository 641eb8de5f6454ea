/*
 * Names a cache file on disk and decides whether it has outlived its validity period. The file
 * name is the cache name, an underscore and the validity in milliseconds. isExpired reads that
 * suffix back from the existing file's name and compares it with the time since the file was last
 * modified.
 */
package cn.com.garravo.android.cache;

import cn.com.garravo.android.utils.NumberUtils;

import java.io.File;

public class CacheFile {
    private String directory;
    private String name;
    private long validMillis;

    public CacheFile(File cachedir, String name, long validMillis) {
        this(cachedir.getAbsolutePath(), name, validMillis);
    }

    public CacheFile(String cachedir, String name, long validMillis) {
        this.directory = cachedir;
        this.name = name;
        this.validMillis = validMillis;
    }

    public boolean isExpired() {
        String path = getPath();
        File file = new File(path);
        if (file.exists()) {
            String[] nameParts = file.getName().split("_");
            // A name with fewer than two underscore-separated parts is deleted and falls through
            // to report expired.
            if (nameParts.length < 2) {
                file.delete();
            } else {
                // the validity period is stored as the file name's suffix
                long validMillis = NumberUtils.parseLong(nameParts[nameParts.length - 1]);
                // abs makes a future modification time count as age too; e.g. a file written
                // 1,800,000 ms ago with suffix 3600000 is not expired.
                long ageMillis = Math.abs(System.currentTimeMillis() - file.lastModified());
                return !(ageMillis <= validMillis);
            }

        }
        // A missing file always counts as expired.
        return true;
    }

    public String getPath() {
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(directory);
        // Adds a slash only when needed, e.g. "/data/files" and Foo with 3600000 give
        // "/data/files/Foo_3600000".
        if (!directory.endsWith("/")) {
            fileNameBuilder.append("/");
        }
        fileNameBuilder.append(getFileName());
        return fileNameBuilder.toString();
    }

    public String getFileName() {
        return name + "_" + this.validMillis;
    }
}
