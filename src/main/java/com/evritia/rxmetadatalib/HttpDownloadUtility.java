package com.evritia.rxmetadatalib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A utility that downloads a file from a URL.
 *
 */
public class HttpDownloadUtility {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Downloads a file from a URL
     * @param fileURL HTTP URL of the file to be downloaded
     * @param outFile file to save the download into
     * @return absolute path of the saved file, or null if the server didn't reply HTTP 200
     * @throws Exception
     */
    public static String downloadFile(String fileURL, File outFile) throws Exception {

        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // Sends the request and blocks for the status. Any code other than 200, including other
        // 2xx codes, returns null.
        int responseCode = httpConn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = outFile.getName();
            String contentType = httpConn.getContentType();
            // This is -1 when the server sends no length. It is only logged, so the loop reads
            // until the end of the stream.
            int contentLength = httpConn.getContentLength();

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Length = " + contentLength);
            System.out.println("fileName = " + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = httpConn.getInputStream();
                String outputFilePath = outFile.getAbsolutePath();

                // opens an output stream to save into file
                outputStream = new FileOutputStream(outputFilePath);

                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // An interrupt stops the copy, but the path is still returned, so the file may
                    // hold only part of the body.
                    if(Thread.currentThread().isInterrupted()){
                        break;
                    }
                    // Writes only the bytes just read, because the last read usually fills only part
                    // of the buffer.
                    outputStream.write(buffer, 0, bytesRead);
                }

                System.out.println("File downloaded");
                return outputFilePath;
            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } finally {
                        httpConn.disconnect();
                    }
                }
            }
        } else {
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        httpConn.disconnect();
        return null;
    }
}
