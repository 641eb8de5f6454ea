/*
 * Static file helpers that copy, delete, read, write and hash files, mostly by path string.
 * Failures are reported through the return value, false or null, and only createFileIfAbsent
 * declares IOException. writeBytesFile creates the file and any missing parent directories through
 * createFileIfAbsent and ensureParentDirectory. writeBytesAtomically builds on it with a temporary
 * file and a rename. Most methods that open a stream release it through StreamUtils.closeQuietly
 * in finally, while openReader and openWriter hand the stream to the caller.
 */
package cn.com.garravo.android.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Removes only regular files directly inside the directory; subdirectories and their contents
     * stay. Each length is added before delete is called, whatever delete returns. A null, missing
     * or non-directory path, or a failed listFiles, gives 0.
     */
    public static long clearDirectoryFiles(String directoryPath) {
        long bytesRemoved = 0L;
        if (directoryPath != null) {
            File targetDirectory = new File(directoryPath);
            if (targetDirectory.exists() && targetDirectory.isDirectory()) {
                File[] entries = targetDirectory.listFiles();
                int entryCount = entries == null ? 0 : entries.length;
                if (entryCount > 0) {
                    for (int index = 0; index < entryCount; index++) {
                        File currentEntry = entries[index];
                        if (currentEntry.isFile()) {
                            bytesRemoved += currentEntry.length();
                            currentEntry.delete();
                        }
                    }
                }
            }
        }
        return bytesRemoved;
    }

    /**
     * Null and 0 return "0" with no unit. Otherwise 1024-based thresholds pick the unit, and
     * "#.00" prints two decimals with DecimalFormat's default half-even rounding: 512 → "512.00B",
     * 1536 → "1.50K", 1048576 → "1.00M". Negative sizes fall into the byte branch.
     */
    public static String formatFileSize(Long bytes) {
        if (bytes == null || bytes == 0) {
            return "0";
        }
        DecimalFormat sizeFormatter = new DecimalFormat("#.00");
        String result;
        if (bytes < 1024L) {
            result = sizeFormatter.format(bytes) + "B";
        } else if (bytes < 1048576L) {
            result = sizeFormatter.format(bytes / 1024.0) + "K";
        } else if (bytes < 1073741824L) {
            result = sizeFormatter.format(bytes / (1024.0 * 1024.0)) + "M";
        } else {
            result = sizeFormatter.format(bytes / (1024.0 * 1024.0 * 1024.0)) + "G";
        }
        return result;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * Copies in 1 KB chunks and overwrites destination. Parent directories are not created, so a
     * missing parent makes FileOutputStream throw and the method return false. success turns true
     * only after the final flush; any exception leaves it false.
     */
    public static boolean copyFile(File source, File destination) {
        boolean success = false;
        if (source != null && destination != null && source.exists()) {
            BufferedInputStream bufferedInput = null;
            BufferedOutputStream bufferedOutput = null;
            try {
                bufferedInput = new BufferedInputStream(new FileInputStream(source));
                bufferedOutput = new BufferedOutputStream(new FileOutputStream(destination));
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = bufferedInput.read(buffer)) > 0) {
                    bufferedOutput.write(buffer, 0, bytesRead);
                }
                bufferedOutput.flush();
                success = true;
            } catch (Exception exception) {
            } finally {
                StreamUtils.closeQuietly(bufferedInput);
                StreamUtils.closeQuietly(bufferedOutput);
            }
        }
        return success;
    }

    public static boolean copyFileByPath(String sourcePath, String destinationPath) {
        if (sourcePath != null && destinationPath != null) {
            return copyFile(new File(sourcePath), new File(destinationPath));
        }
        return false;
    }

    public static boolean deleteFileByPath(String filePath) {
        boolean deleted;
        if (filePath != null) {
            File targetFile = new File(filePath);
            // A file that is already absent counts as deleted. Only a failed delete of an existing
            // file, or a null path, returns false.
            deleted = !targetFile.exists() || targetFile.delete();
        } else {
            deleted = false;
        }
        return deleted;
    }

    public static boolean renameFile(String originalPath, String newPath) {
        // originalPath must not be null, since new File(null) throws. A missing source returns
        // false without trying the rename.
        File sourceFile = new File(originalPath);
        return sourceFile.exists() && sourceFile.renameTo(new File(newPath));
    }

    public static boolean writeTextFile(String filePath, String content, String encoding) {
        return writeTextFileOrAppend(filePath, content, encoding, false);
    }

    public static boolean writeUtf8TextFileOrAppend(String filePath, String content, boolean append) {
        return writeTextFileOrAppend(filePath, content, "UTF-8", append);
    }

    public static boolean writeTextFileOrAppend(String filePath, String content, String encoding, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        BufferedWriter writer = null;
        try {
            writer = openWriter(filePath, encoding, append);
            // openWriter returns null for an unknown encoding or a path it can't open, and the
            // method then returns false.
            if (writer != null) {
                // The check runs after openWriter has opened the file, which in append mode does
                // not truncate, so existing content is still seen. A newline is written only when
                // the file already has data, so appended chunks land on separate lines with no
                // leading blank line. newLine uses the platform separator, and overwrite mode
                // writes none.
                if (append && !isFileEmpty(filePath)) {
                    writer.newLine();
                }
                writer.write(content);
                writer.flush();
                return true;
            }
        } catch (IOException ignored) {
        } finally {
            StreamUtils.closeQuietly(writer);
        }
        return false;
    }

    // 先写入 .temp 临时文件，再重命名为目标文件
    public static boolean writeBytesAtomically(byte[] data, String targetPath) {
        if (data == null || targetPath == null) {
            return false;
        }
        // The temp file sits beside the target as targetPath + ".temp" and is deleted when writing
        // fails. If renameTo fails after the old target was deleted, the new data survives only in
        // the temp file and false is returned.
        File tempFile = new File(targetPath + ".temp");
        try {
            createFileIfAbsent(tempFile.getAbsolutePath());
            if (!writeBytesFile(data, tempFile.getAbsolutePath())) {
                tempFile.delete();
                return false;
            }
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            return tempFile.renameTo(targetFile);
        } catch (Exception exception) {
            tempFile.delete();
            return false;
        }
    }

    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        // filePath must not be null. Missing paths and directories give null. If opening fails,
        // inputStream stays null and is still handed to readStreamBytes.
        if (file.exists() && file.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException ignored) {
            }
            return readStreamBytes(inputStream);
        }
        return null;
    }

    /**
     * Reads to end of stream in 1 KB chunks into a buffer that starts at 8 KB. inputStream goes to
     * StreamUtils.closeQuietly in finally, so the caller should not reuse it. Any exception
     * discards what was read and returns null.
     */
    public static byte[] readStreamBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(8 * 1024);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception exception) {
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(byteArrayOutputStream);
        }
        return result;
    }

    /**
     * Returns null instead of throwing when the path can't be opened or the encoding is
     * unsupported, and the caller must close the writer it gets. With append false an existing
     * file is truncated. Parent directories are not created.
     */
    public static BufferedWriter openWriter(String filePath, String encoding, boolean append) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, append), encoding));
        } catch (Exception ignored) {
        }
        return writer;
    }

    public static String readUtf8File(String filePath) {
        return readTextFile(filePath, "UTF-8");
    }

    public static String readTextFile(String filePath, String encoding) {
        if (!fileExists(filePath)) {
            return null;
        }
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        String fileContent = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(filePath), encoding);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder contentBuilder = new StringBuilder();
            String line;
            // readLine strips each terminator and "\n" is appended, so line endings are normalized
            // and the last trailing one is dropped: "a\r\nb\n" → "a\nb", and an empty file → "". A
            // missing file or any read error gives null.
            while ((line = bufferedReader.readLine()) != null) {
                contentBuilder.append(line).append("\n");
            }
            if (contentBuilder.length() > 0) {
                fileContent = contentBuilder.substring(0, contentBuilder.length() - 1);
            } else {
                fileContent = "";
            }
        } catch (Exception exception) {
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(inputStreamReader);
        }
        return fileContent;
    }

    public static BufferedReader openReader(String filePath, String encoding) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), encoding));
        } catch (Exception ignored) {
        }
        return reader;
    }

    public static BufferedWriter openOverwriteWriter(String filePath, String encoding) {
        return openWriter(filePath, encoding, false);
    }

    /**
     * Deletes the regular files throughout the tree, recursing into subdirectories, but calls
     * delete on no directory. directoryPath and each subdirectory therefore remain, emptied. Null,
     * missing and non-directory paths are ignored.
     */
    public static void deleteDirectoryRecursively(String directoryPath) {
        if (directoryPath != null) {
            File directory = new File(directoryPath);
            if (!directory.exists() || !directory.isDirectory()) {
                return;
            }
            File[] files = directory.listFiles();
            int fileCount = files == null ? 0 : files.length;
            if (fileCount > 0) {
                for (int i = 0; i < fileCount; i++) {
                    File childFile = files[i];
                    if (childFile.isFile()) {
                        childFile.delete();
                    } else {
                        deleteDirectoryRecursively(childFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    public static void createFileIfAbsent(String filePath) throws IOException {
        if (filePath != null) {
            File fileToCreate = new File(filePath);
            if (!fileToCreate.exists()) {
                ensureParentDirectory(fileToCreate);
                // ensureParentDirectory's result is ignored, so a parent that could not be made
                // shows up as the IOException from createNewFile, which propagates.
                // createNewFile's own boolean is ignored too.
                fileToCreate.createNewFile();
            }
        }
    }

    public static boolean ensureParentDirectory(File file) {
        File parentDirectory = file.getParentFile();
        // True when the path has no parent component or the parent already exists, even if that
        // parent is a regular file; otherwise the result of mkdirs.
        return parentDirectory == null || (!parentDirectory.exists() ? parentDirectory.mkdirs() : true);
    }

    public static boolean ensureDirectory(String directoryPath) {
        if (directoryPath != null) {
            File directory = new File(directoryPath);
            // A path that exists as a regular file makes mkdirs fail and yields false. A null path
            // also yields false.
            if (!directory.exists() || !directory.isDirectory()) {
                return directory.mkdirs();
            }
            return true;
        }
        return false;
    }

    public static boolean writeBytesFile(byte[] data, String filePath) {
        if (data == null || filePath == null) {
            return false;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Creating the file first also creates missing parent directories. FileOutputStream
            // then truncates any existing content before data is written through an 8 KB buffer.
            createFileIfAbsent(filePath);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8 * 1024);
            bufferedOutputStream.write(data);
            bufferedOutputStream.flush();
            return true;
        } catch (Exception exception) {
            return false;
        } finally {
            StreamUtils.closeQuietly(bufferedOutputStream);
        }
    }

    public static boolean writeUtf8TextFile(String filePath, String content) {
        return writeTextFile(filePath, content, "UTF-8");
    }

    public static boolean fileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static boolean isFileEmpty(String filePath) {
        File file = new File(filePath);
        // A missing file counts as empty, and filePath must not be null.
        return !file.exists() || file.length() == 0L;
    }

    public static String getFileExtension(String filePath) {
        if (filePath != null) {
            // The last dot anywhere in the path counts, even inside a directory name: "a.tar.gz" →
            // "gz", "name." → "", "dir.v2/readme" → "v2/readme". No dot gives null.
            int lastDotIndex = filePath.lastIndexOf(".");
            if (lastDotIndex != -1) {
                return filePath.substring(lastDotIndex + 1, filePath.length());
            }
        }
        return null;
    }

    public static String removeFileExtension(String filePath) {
        String extension = getFileExtension(filePath);
        if (extension != null) {
            // Drops the extension and its dot: "a.tar.gz" → "a.tar". Null and dotless paths come
            // back unchanged.
            filePath = filePath.substring(0, filePath.length() - extension.length() - 1);
        }
        return filePath;
    }

    /**
     * file must not be null. A directory or missing file gives null, as does any read or digest
     * error. The file is read in 1 KB chunks.
     */
    public static String fileMd5(File file) {
        String result = null;
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest md5Digest;
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                FileInputStream inputStream = new FileInputStream(file);
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                    md5Digest.update(buffer, 0, bytesRead);
                }
                inputStream.close();
            } catch (Exception exception) {
                return result;
            }
            // Signum 1 keeps the value non-negative, so no minus sign appears. The format pads
            // leading zero digits, so the text is always 32 characters.
            BigInteger digestValue = new BigInteger(1, md5Digest.digest());
            result = String.format("%032x", digestValue);
        }
        return result;
    }
}
