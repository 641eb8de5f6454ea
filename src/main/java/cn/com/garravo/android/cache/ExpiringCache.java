/*
 * Base for a single-value cache with expiry. put wraps the value in a CacheEntry stamped with now
 * plus a duration and hands it to the subclass's writeEntry. get reads it back through readEntry
 * and chooses what to return. On an expired entry, the write flag decides whether deleteFile runs
 * and the read flag decides whether the stale value is still returned. Exceptions inside put, get
 * and getEntry are swallowed, so failures show up as no effect or a null result.
 */
package cn.com.garravo.android.cache;

import cn.com.garravo.android.utils.NumberUtils;

public abstract class ExpiringCache<T> {
    /**
     * One hour; put(value) uses it until a put with an explicit duration replaces it.
     */
    private long defaultExpiryMillis = 60 * 60 * 1000L;// 默认失效时间
    private boolean writeEnabled = true;
    private boolean readEnabled = true;
    private boolean deleteOnExpire = true;

    public ExpiringCache() {

    }

    public ExpiringCache(long defaultExpiryMillis) {
        this.defaultExpiryMillis = defaultExpiryMillis;
    }

    protected abstract void writeEntry(CacheEntry entry);

    public void put(T value) {
        put(value, defaultExpiryMillis);
    }

    public void put(T value, long expiryMillis) {
        try {
            // Saving the duration as the new default makes later put(value) calls reuse the last
            // explicit duration.
            this.defaultExpiryMillis = expiryMillis;
            CacheEntry temp = new CacheEntry();
            // Absolute expiry, e.g. now 1,000,000 plus 3,600,000 gives 4,600,000.
            temp.expiryTime = (System.currentTimeMillis() + expiryMillis);
            temp.value = value;

            writeEntry(temp);
        } catch (Exception e) {

        }
    }

    public void setWriteEnabled(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
    }

    public boolean isExpired(CacheEntry cacheEntry) {
        if (cacheEntry != null) {
            long expireDate = NumberUtils.toLong(cacheEntry.expiryTime);
            // A non-positive expiry after NumberUtils.toLong counts as expired; otherwise the
            // entry stays valid through its expiry millisecond itself.
            if (expireDate > 0) {
                long currentDate = System.currentTimeMillis();
                if (currentDate <= expireDate) {
                    // not expired
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public void setReadEnabled(boolean readEnabled) {
        this.readEnabled = readEnabled;
    }

    protected abstract CacheEntry readEntry();

    protected void setDeleteOnExpire(boolean deleteOnExpire) {
        this.deleteOnExpire = deleteOnExpire;
    }

    protected abstract void deleteFile();

    protected long getDefaultExpiryMillis() {
        return defaultExpiryMillis;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        T result = null;
        try {
            CacheEntry cacheEntry = readEntry();
            if (cacheEntry != null) {
                if (isExpired(cacheEntry)) {
                    // Deletion happens only with writing enabled, and the stale value is still
                    // returned unless reading is disabled.
                    setDeleteOnExpire(true);
                    if (isWriteEnabled()) {
                        deleteFile();
                    }
                    if (!isReadEnabled()) {
                        // 当缓存文件过期并不能读取时
                        return result;
                    }

                }
                // Unchecked cast under erasure; a value of another type fails only where the
                // caller uses it as T.
                result = (T) cacheEntry.value;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns the stored entry with no expiry check or deletion, or null if reading throws.
     */
    public CacheEntry getEntry() {
        CacheEntry entry = null;
        try {
            entry = readEntry();
        } catch (Exception e) {

        }
        return entry;
    }

    public boolean isWriteEnabled() {
        return writeEnabled;
    }

    public boolean isReadEnabled() {
        return readEnabled;
    }

    public boolean isDeleteOnExpire() {
        return deleteOnExpire;
    }

    public void clear() {
        deleteFile();
    }
}
