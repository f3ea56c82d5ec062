/*
 * Prints log output to standard output one line at a time, putting "tag : " before each line when
 * the tag is non-null; exceptions print only their message, not the stack trace.
 */
package app.log.impl;

/**
 * 控制台打印
 */
public class ConsoleLogSink implements LogSink {
    @Override
    public void log(String tag, String message) {
        logLines(tag, message);
    }

    private void logLines(String tag, String message) {
        // For example, "a\nb" prints two prefixed lines, a null message prints "null", and "a\n"
        // prints one line because split drops trailing empty strings.
        String[] lines = splitLines(message);
        for (String line : lines) {
            printPrefix(tag);
            System.out.println(line);
        }
    }


    @Override
    public void log(String tag, Exception e) {
        printPrefix(tag);
        System.out.println(e.getMessage());
    }

    public void printPrefix(String tag) {
        if (tag == null) {
            return;
        }
        System.out.print(tag + " : ");
    }

    private static String[] splitLines(String str) {
        if (str == null) {
            return new String[] {"null"};
        }
        return str.split("\n");
    }
}
