/*
 * Serializable record describing one downloadable app: its id, names, download URL, size, version,
 * icon URL, package name and local file path, all held in public boxed fields.
 */
package cn.com.garravo.android.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;
    public String appName;
    public String label;
    public String downloadUrl;
    public Long size;
    public Integer versionCode;
    public String versionName;
    public String iconUrl;
    public String packageName;
    public String filePath;
}
