/*
 * A lazily created singleton with shared logging helpers. Banners and separator lines are written
 * through the sink currently set in Log2. RandomAccessFile opening and file deletion are resolved
 * against a base directory: logDir when it is non-null, otherwise the java.io.tmpdir system
 * property.
 */
package app.log;

import app.log.impl.Log2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class LogHelper {
    private File logDir;
    private static volatile LogHelper instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static LogHelper getInstance() {
        if (instance == null) {
            synchronized (LogHelper.class) {
                if (instance == null) {
                    instance = new LogHelper();
                }
            }
        }
        return instance;
    }

    private LogHelper() {

    }

    public void printBanner(String str) {
        // The text is padded with fixed spaces on both sides and is never truncated, so a long
        // string pushes the right edge past the rule lines.
        String m = "=                  " + str + "                   \n";
        StringBuilder builder = new StringBuilder();
        // The leading blank line separates the banner from earlier output. The whole banner goes
        // out as one message, so ConsoleLogSink splits it and puts the tag before every line.
        builder.append(" \n");
        builder.append("=============================================\n");

        builder.append(m);

        builder.append("=============================================\n");
        Log2.log(builder.toString());
    }

    public void printSeparator() {
        Log2.log("---------------------------------------------\n");
    }


    /**
     * Null or empty paths are ignored; with no log directory the path resolves under
     * java.io.tmpdir, like openFile.
     */
    public void deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        String parent = System.getProperty("java.io.tmpdir");
        if (logDir != null) {
            parent = logDir.getAbsolutePath();
        }
        File file = new File(parent, path);
        // The boolean result is ignored, so a missing or undeletable file passes silently.
        file.delete();
    }

    public RandomAccessFile openFile(String path, String mode) throws FileNotFoundException {
        // A null or empty path or mode returns null instead of throwing; callers must check for
        // it.
        if (path == null || path.isEmpty() || mode == null || mode.isEmpty()) {
            return null;
        }
        String parent ;
        if (logDir != null) {
            parent = logDir.getAbsolutePath();
        } else {
            parent = System.getProperty("java.io.tmpdir");
        }
        // RandomAccessFile throws FileNotFoundException when the file cannot be opened, and
        // IllegalArgumentException for a mode other than "r", "rw", "rws" or "rwd".
        RandomAccessFile randomAccessFile = new RandomAccessFile(new File(parent, path).getAbsolutePath(), mode);
        return randomAccessFile;
    }

    public String getOsName() {
        String os = System.getProperty("os.name");
        return os;
    }
}
