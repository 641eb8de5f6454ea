/*
 * Keeps an ExpiringCache's single CacheEntry in a file, by default under the app's files
 * directory. The constructor sets a twelve-hour default and clears the write flag, which here only
 * controls deletion of expired files, since put still writes. It turns reading on and fixes the
 * file path once. readEntry checks the file's age and then parses the contents with the value type
 * given to the constructor.
 */
package cn.com.garravo.android.cache;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.FileUtils;

import java.io.File;

public abstract class ExpiringFileCache<T> extends ExpiringCache<T> {
    private CacheFile cacheFile = null;
    private String cachePath = null;
    private Class<?> valueType;

    public ExpiringFileCache(Class<?> valuetype) {
        super(12 * 60 * 60 * 1000);
        this.valueType = valuetype;
        super.setWriteEnabled(false);
        super.setReadEnabled(true);
        // Both getters are overridable but run inside this constructor, before subclass fields are
        // initialized. The fixed name ends in the twelve-hour figure, e.g. Foo_43200000, even if
        // later puts use a different duration.
        cacheFile = new CacheFile(getCacheDir(), getCacheName(), getDefaultExpiryMillis());
        cachePath = cacheFile.getPath();
    }

    /**
     * 得到存储的目录
     * 
     * @return 默认返回应用的filedir目录
     */
    protected File getCacheDir() {
        return HakimApp.getInstance().getFilesDir();
    }

    @Override
    protected void writeEntry(CacheEntry entry) {
        try {
            FileUtils.writeUtf8TextFile(cachePath, entry.serialize());
        } catch (Exception e) {
            // no operation
        }

    }

    protected String getCacheName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected CacheEntry readEntry() {
        CacheEntry entry = null;
        // Age here comes from the file's modification time and name suffix, separately from the
        // expiry stored inside the entry.
        if (cacheFile.isExpired()) {
            setDeleteOnExpire(true);
            if (isWriteEnabled()) {
                deleteFile();
            }
            if (!isReadEnabled()) {
                return entry;
            }
        } else {
            setDeleteOnExpire(false);
        }

        // With reading enabled an expired file is still parsed; empty text, or text that doesn't
        // split into two parts, yields null.
        String jsonStr = FileUtils.readUtf8File(cachePath);
        if (!StringUtils.isEmpty(jsonStr)) {
            CacheEntry temp = new CacheEntry();
            if (temp.parse(jsonStr, valueType)) {
                entry = temp;
            }
        }
        return entry;
    }

    @Override
    protected void deleteFile() {
        FileUtils.deleteFileByPath(cachePath);
    }

}
