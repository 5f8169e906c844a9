package com.selnobex.telemetry.utilities;

import android.content.Context;
import android.util.Log;

import com.selnobex.telemetry.client.TelemetryClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.FileHandler;

/**
 * Utility class to write to internal app storage logs.
 */
public class Logger {
    /**
     * The active file is this name plus ".log"; rotated files add "_" and a millisecond timestamp.
     */
    private static String LOG_FILE_NAME = "ExampleTelemetryClient";
    public static FileHandler logger;
    /**
     * Running size estimate of the active file; 0 means not yet known in this process.
     */
    private static AtomicInteger currentSize = new AtomicInteger();

    /**
     * Put a 'Verbose' message in the log
     *
     * @param tag
     * @param message
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int v(String tag, String message) {
        if(canLog(Log.VERBOSE)) {
            Log.v(tag, message);
            addRecordToLog(Log.VERBOSE, tag, message, null);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param tag
     * @param message
     * @param exception
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int v(String tag, String message, Throwable exception) {
        // The exception goes to both logcat and the file.
        if(canLog(Log.VERBOSE)) {
            Log.v(tag, message, exception);
            addRecordToLog(Log.VERBOSE, tag, message, exception);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Put a 'Debug' message in the log.
     *
     * @param tag
     * @param message
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int d(String tag, String message) {
        if(canLog(Log.DEBUG)) {
            Log.d(tag, message);
            addRecordToLog(Log.DEBUG, tag, message, null);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param tag
     * @param message
     * @param exception
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int d(String tag, String message, Throwable exception) {
        if(canLog(Log.DEBUG)) {
            // Only the file record carries the exception; logcat gets the message alone.
            Log.d(tag, message);
            addRecordToLog(Log.DEBUG, tag, message, exception);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Put an "Info" message in the log.
     *
     * @param tag
     * @param message
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int i(String tag, String message) {
        if(canLog(Log.INFO)) {
            Log.i(tag, message);
            addRecordToLog(Log.INFO, tag, message, null);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param tag
     * @param message
     * @param exception
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int i(String tag, String message, Throwable exception) {
        if(canLog(Log.INFO)) {
            Log.i(tag, message);
            addRecordToLog(Log.INFO, tag, message, exception);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Put a "Warning" message in the log.
     *
     * @param tag
     * @param message
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int w(String tag, String message) {
        if(canLog(Log.WARN)) {
            Log.w(tag, message);
            addRecordToLog(Log.WARN, tag, message, null);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param tag
     * @param message
     * @param exception
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int w(String tag, String message, Throwable exception) {
        if(canLog(Log.WARN)) {
            Log.w(tag, message);
            addRecordToLog(Log.WARN, tag, message, exception);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Put an "Error" message in the log.
     *
     * @param tag
     * @param message
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int e(String tag, String message) {
        if(canLog(Log.ERROR)) {
            Log.e(tag, message);
            addRecordToLog(Log.ERROR, tag, message, null);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param tag
     * @param message
     * @param exception
     * @return 1 - logging not enabled, 0 - message has been logged.
     */
    public static int e(String tag, String message, Throwable exception) {
        if(canLog(Log.ERROR)) {
            Log.e(tag, message, exception);
            addRecordToLog(Log.ERROR, tag, message, exception);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Indicates if there should be logging to file.
     *
     * @param level
     * @return true or false
     */
    private static boolean canLog(int level) {
        // A record is kept when its priority is at or above the configured level; unknown level
        // names act as "info".
        boolean logEnabled = false;

        String logLevel = TelemetryClient.getInstance().getProperties().getProperty("com.selnobex.telemetry.client.log.level");
        switch (logLevel) {
            case "verbose": {
                if (level >= Log.VERBOSE)
                    logEnabled = true;
                break;
            }
            case "debug": {
                if (level >= Log.DEBUG)
                    logEnabled = true;
                break;
            }
            case "info": {
                if (level >= Log.INFO)
                    logEnabled = true;
                break;
            }
            case "warn": {
                if (level >= Log.WARN)
                    logEnabled = true;
                break;
            }
            case "error": {
                if (level >= Log.ERROR)
                    logEnabled = true;
                break;
            }
            default: {
                if (level >= Log.INFO)
                    logEnabled = true;
                break;
            }
        }

        return logEnabled;
    }

    /**
     * Rename the log file once it grows too large and delete the oldest rotated files.
     */
    private static synchronized void rotateLogs() {
        Context context = TelemetryClient.getInstance().getContext();

        long LOG_FILE_SIZE_MAX = 0;
        int LOG_FILE_COUNT_MAX = 0;

        try {
            LOG_FILE_SIZE_MAX = Long.parseLong(TelemetryClient.getInstance().getProperties().getProperty("com.selnobex.telemetry.client.log.file.size.max"));
        } catch (NumberFormatException nfe) {
            // 26214400 is 25 * 1024 * 1024, 25 MB.
            LOG_FILE_SIZE_MAX = Long.parseLong(TelemetryConstants.LOG_FILE_SIZE_BYTES_MAX_DEFAULT);
        }

        try {
           LOG_FILE_COUNT_MAX = Integer.parseInt(TelemetryClient.getInstance().getProperties().getProperty("com.selnobex.telemetry.client.log.file.count.max"));
        } catch(NumberFormatException nfe) {
            LOG_FILE_COUNT_MAX = Integer.parseInt(TelemetryConstants.LOG_FILE_COUNT_MAX_DEFAULT);
        }

        List<File> logFiles = new ArrayList<File>();

        File fileLoc = context.getFilesDir();
        File[] files = fileLoc.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only rotated files match; the active ".log" file has no "_".
                if (file.getName().contains(LOG_FILE_NAME + "_")) {
                    logFiles.add(file);
                }
            }
        }

        // Rotation starts 1024 below the limit, so the file stays under it.
        if ((currentSize.get() + 1024) >= LOG_FILE_SIZE_MAX) {
            File logFile = new File(fileLoc.getPath(), LOG_FILE_NAME + ".log");
            File newFile = new File(context.getFilesDir(),
                    LOG_FILE_NAME + "_" + System.currentTimeMillis() + ".log");
            // The next write recreates the active file.
            boolean renamed = logFile.renameTo(newFile);
            Log.d("Logger", "Attempt do rename " + logFile.getName() + " was " + (renamed ? "successful" : "unsuccessful"));
            if (renamed) {
                // If the rename fails, the size is kept and rotation is tried again on the next
                // write.
                currentSize.set(0);
            }
        }

        // The list was built before the rename, so a file rotated in this call is not counted
        // until the next one.
        if (logFiles.size() >= LOG_FILE_COUNT_MAX) {
            // delete the oldest files
            Collections.sort(logFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });

            // Keeps the newest LOG_FILE_COUNT_MAX files: 12 rotated files with a max of 10 deletes
            // the 2 oldest.
            for (int i = 0; i < logFiles.size() - LOG_FILE_COUNT_MAX; i++) {
                String fileName = logFiles.get(i).getName();
                boolean deleted = context.deleteFile(fileName);
                Log.d("Logger", "Attempt do delete " + fileName + " was " + (deleted ? "successful" : "unsuccessful"));
            }
        }
    }

    /**
     * Append new record to the log file.
     */
    public static int addRecordToLog(int level, String tag, String message, Throwable exception) {
        File logDirectory = TelemetryClient.getInstance().getContext().getFilesDir();

        if (!logDirectory.exists()) {
            Log.d("Dir created ", "Dir created ");
            logDirectory.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));

        try {
            String absolutePath = logDirectory.getCanonicalPath();
            BufferedWriter bufferedWriter = null;
            File logFile = new File(absolutePath, LOG_FILE_NAME + ".log");
            if (logFile.exists()) {
                // Seeds the size from the file on disk the first time it is seen in this process.
                if (currentSize.get() == 0) {
                    String fileContent = TelemetryUtils.getFileContent(logFile.getPath());
                    currentSize.set(fileContent.getBytes().length);
                }
                // Rotation runs before the write, so this record may go to a new file.
                rotateLogs();
            } else {
                try {
                    Log.d("File created ", "File created ");
                    logFile.createNewFile();
                    currentSize.set(0);
                } catch (IOException e) {
                    Log.e(tag, "Unable to write to telemetry log file: " + logDirectory.getPath() + "/" +
                            LOG_FILE_NAME + ".log");
                }
            }

            try {
                bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));
                // Format is the timestamp, the level letter, "/", the tag, ": ", then the message.
                String payload = timeStamp + " " + getLevel(level) + "/" + tag + ": " + message;
                if(exception != null) {
                    payload = payload + " Error Message: " + exception.getMessage() +
                            " StackTrace: " + Log.getStackTraceString(exception);
                }
                // Counted before the write, so a failed write still grows the estimate.
                currentSize.addAndGet(payload.length());

                bufferedWriter.write(payload);
                bufferedWriter.newLine();
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                Log.e(tag, "Unable to write to telemetry log file: " + logDirectory.getPath() + "/" +
                        LOG_FILE_NAME + ".log");
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (IOException e) {
            Log.e(tag, "Unable to open telemetry log file: " + logDirectory.getPath() + "/" + LOG_FILE_NAME + ".log");
        }

        return 0;
    }

    /**
     * Return level associated with level code.
     *
     * @param level
     * @return level description
     */
    private static String getLevel(int level) {
        switch (level) {
            case Log.VERBOSE: {
                return "V";
            }
            case Log.DEBUG: {
                return "D";
            }
            case Log.INFO: {
                return "I";
            }
            case Log.WARN: {
                return "W";
            }
            case Log.ERROR: {
                return "E";
            }
            // Levels outside the five shown are written as "I".
            default: {
                return "I";
            }
        }
    }
}
