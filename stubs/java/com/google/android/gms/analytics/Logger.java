// Stand-in for Google Analytics v4's Logger: keeps the log level it is given.
package com.google.android.gms.analytics;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0, INFO = 1, WARNING = 2, ERROR = 3;
    }

    private int logLevel = LogLevel.WARNING;

    public void setLogLevel(int level) { logLevel = level; }
    public int getLogLevel() { return logLevel; }
}
