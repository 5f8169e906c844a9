/*
 * Serves files read through NativeOperations over HTTP/1.0 on the IPv4 loopback address, with
 * support for one byte Range per request. start() binds a port chosen by the OS and starts a
 * daemon accept loop. Each accepted connection goes to a four-thread pool, where requireGet parses
 * the request head and answers anything but GET with 501. TransferFile then looks up the file,
 * answers 200, 206, 404 or 416, and streams the body through two direct buffers that take turns.
 * serverThread also marks whether the server runs: start() and stop() swap it atomically, and
 * getPath() reports the bound port, which stop resets to 0.
 */
package com.galmefen.storage_sdk;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

final class MediaServerInternal {
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Four fixed threads with an unbounded queue: at most four transfers run at once and further
     * connections wait in the queue.
     */
    private static final ThreadPoolExecutor requestExecutor
            = new ThreadPoolExecutor(4, 4, 30, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>());
    private static final MediaServerInternal instance = new MediaServerInternal();
    /**
     * Never started; it only marks serverThread as taken while startServer binds, so a concurrent
     * start sees a non-null value and does not bind a second socket.
     */
    private static final Thread startingThread = new Thread();

    private int port = 0;
    private java.nio.channels.ServerSocketChannel serverChannel = null;
    private final java.util.concurrent.atomic.AtomicReference<Thread> serverThread
            = new java.util.concurrent.atomic.AtomicReference<>(null);
    /**
     * SimpleDateFormat keeps mutable state and is shared by the pool threads, so it is only used
     * inside the synchronized formatDate.
     */
    private final java.text.SimpleDateFormat dateFormat
            = new java.text.SimpleDateFormat(
            "E, d MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);

    private MediaServerInternal() {
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
    }

    /**
     * Returns null when there is no channel or the request is not a GET; in the second case a 501
     * is written and the channel closed here. The result of parseRequest is not checked, but a
     * failed read leaves get false, which also leads to 501.
     */
    private RequestOptions requireGet(RequestOptions options) {
        java.nio.channels.SocketChannel channel = options.getChannel();
        if (null == channel) {
            return null;
        }
        parseRequest(options);
        if (!options.isGet()) {
            sendStatusResponse(channel, 501, "Not Implemented");
            try {
                channel.close();
            } catch (IOException ignored) {
            }
            options = null;
        }
        return options;
    }

    private String currentDateHeader() {
        return formatDate(null);
    }

    /**
     * Returns the text before the first CR or LF and consumes one line break of up to two
     * terminator characters. For "a\r\nb" both '\r' and '\n' are consumed and "b" is left. For
     * "a\nb" the 'b' resets the position to just after '\n'. A blank line returns "", which
     * parseRequest takes as the end of the headers, as does an exhausted buffer.
     */
    private String readLine(CharBuffer buffer) {
        StringBuilder stringBuilder = new StringBuilder();
        int position = -1;
        while (buffer.hasRemaining()) {
            char data = buffer.get();
            if ('\r' == data || '\n' == data) {
                if (-1 == position) {
                    position = buffer.position();
                } else {
                    break;
                }
            } else if (-1 == position) {
                stringBuilder.append(data);
            } else {
                ((Buffer) buffer).position(position);
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A null date means the current time; every date header is formatted here.
     */
    private synchronized String formatDate(Date date) {
        if (null == date) {
            return dateFormat.format(new Date());
        }
        return dateFormat.format(date);
    }

    /**
     * Resets port first so getPath shows the server as stopped. Closing the server channel makes a
     * blocked accept() fail and the loop see a closed socket, so join() can return.
     */
    private void stopThread(Thread thread) {
        port = 0;
        try {
            serverChannel.close();
        } catch (IOException ignored) {
        }
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        this.serverChannel = null;
    }

    /**
     * Write errors are ignored; the caller still closes the channel.
     */
    private void sendStatusResponse(java.nio.channels.SocketChannel channel, int code, String message) {
        try {
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(buildErrorResponse(code, message));
            channel.write(buffer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Passing 0 lets the OS pick a free port, which is read back from the bound socket. Accept
     * failures are ignored and the loop checks again whether the socket is closed. On a bind
     * failure the channel is closed and false is returned, and start() then clears its
     * placeholder.
     */
    private boolean startServer(int tryPort) {
        try {
            serverChannel = java.nio.channels.ServerSocketChannel.open();
            final InetAddress loopbackAddress = Inet4Address.getByName("127.0.0.1");
            serverChannel.socket().bind(new InetSocketAddress(loopbackAddress, tryPort));
            serverChannel.socket().setSoTimeout(0);
            port = serverChannel.socket().getLocalPort();
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    while (!serverChannel.socket().isClosed()) {
                        try {
                            final java.nio.channels.SocketChannel socketChannel = serverChannel.accept();
                            requestExecutor.execute(new Runnable() {
                                public void run() {
                                    RequestOptions options = requireGet(new RequestOptions(socketChannel));
                                    if (null != options) {
                                        new TransferFile(options).run();
                                    }
                                }
                            });
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            // Replaces the startingThread placeholder, so stop() later joins this accept thread.
            serverThread.set(thread);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (null != serverChannel) {
                try {
                    serverChannel.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * The plain-text body is the code and message joined, e.g. 404 and "Not Found" give "404 Not
     * Found" with Content-Length 13. Counting chars works as bytes here because the text is ASCII.
     */
    private byte[] buildErrorResponse(int code, String message) {
        String errorMessage = String.valueOf(code) + ' ' + message;
        String responseFormat = "HTTP/1.0 {0} {1}\r\n"// $NON-NLS-1$
                + "Date: {2}\r\n"// $NON-NLS-1$
                + "Server: Apache/0.0.1\r\n"// $NON-NLS-1$
                + "Content-Length: {3}\r\n"// $NON-NLS-1$
                + "Connection: close\r\n"// $NON-NLS-1$
                + "Content-Type: {4}\r\n" //  $NON-NLS-1$
                + "\r\n"// $NON-NLS-1$
                + "{5}";// $NON-NLS-1$
        return formatResponse(responseFormat,
                new String[]{String.valueOf(code), message,
                        currentDateHeader(),
                        String.valueOf(errorMessage.length()),
                        "text/plain",
                        errorMessage});
    }

    /**
     * Here size is the number of body bytes and length the whole file size. When they differ, a
     * 206 response is built, e.g. size 100, offset 50, length 1000 gives "Content-Range: bytes
     * 50-149/1000" and Content-Length 100; otherwise a 200 response with Content-Length size.
     */
    @SuppressWarnings("SameParameterValue")
    private byte[] buildFileHeaders(long lastModified, String mime, long size, long offset, final long length) {
        String responseFormat;
        if (size != length) {
            responseFormat = "HTTP/1.0 206 Partial Content\r\n"// $NON-NLS-1$
                    + "Date: {0}\r\n"// $NON-NLS-1$
                    + "Server: Apache/0.0.1\r\n"// $NON-NLS-1$
                    + "Last-Modified: {1}\r\n"// $NON-NLS-1$
                    + "Accept-Ranges: bytes\r\n"// $NON-NLS-1$
                    + "Content-Type: {2}\r\n"// $NON-NLS-1$
                    + "Content-Length: {3}\r\n"// $NON-NLS-1$
                    + "Content-Range: bytes {4}-{5}/{6}\r\n"// $NON-NLS-1$
                    + "Connection: close\r\n"// $NON-NLS-1$
                    + "\r\n";// $NON-NLS-1$
            return formatResponse(responseFormat,
                    new String[]{currentDateHeader(), formatDate(new Date(lastModified)), mime, String.valueOf(size),
                            String.valueOf(offset), String.valueOf(offset + size - 1), String.valueOf(length)});
        } else {
            responseFormat = "HTTP/1.0 200 OK\r\n"// $NON-NLS-1$
                    + "Date: {0}\r\n"// $NON-NLS-1$
                    + "Server: Apache/0.0.1\r\n"// $NON-NLS-1$
                    + "Last-Modified: {1}\r\n"// $NON-NLS-1$
                    + "Content-Type: {2}\r\n"// $NON-NLS-1$
                    + "Content-Length: {3}\r\n"// $NON-NLS-1$
                    + "Accept-Ranges: bytes\r\n"// $NON-NLS-1$
                    + "Connection: close\r\n"// $NON-NLS-1$
                    + "\r\n";// $NON-NLS-1$
            return formatResponse(responseFormat,
                    new String[]{currentDateHeader(), formatDate(new Date(lastModified)), mime, String.valueOf(size)});
        }
    }

    /**
     * All arguments are passed as strings, so MessageFormat applies no locale number formatting
     * such as digit grouping.
     */
    private byte[] formatResponse(String format, String[] params) {
        return MessageFormat.format(format, (Object[]) params).getBytes(utf8Charset);
    }

    /**
     * Only what one read() returns, at most 64 KiB, is parsed, stopping at the first blank line.
     * Only the request line and a Range header are used, and other headers are skipped.
     */
    private boolean parseRequest(RequestOptions requestOptions) {
        try {
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(0x10000);
            requestOptions.getChannel().read(buffer);
            ((Buffer) buffer).flip();
            java.nio.CharBuffer charBuffer = Charset.forName("UTF-8").decode(buffer);
            while (true) {
                String request = readLine(charBuffer);
                if (request.isEmpty()) {
                    break;
                }
                if (request.startsWith("GET")) {      // $NON-NLS-1$
                    requestOptions.setGet(true);
                    // File is requested.
                    if (request.length() > 4) {
                        // The path runs from the space after "GET" to the next space or '?'. For
                        // "GET /dir/a%20b.mp4?x=1 HTTP/1.1" this is substring(3, 18), which trims
                        // and decodes to "/dir/a b.mp4".
                        int positionSpace = request.indexOf(' ', 3);
                        if (positionSpace > 0) {
                            int queryPos = request.indexOf('?', 4);
                            int pathEndPos = request.indexOf(' ', 4);
                            if (pathEndPos <= 0) {
                                pathEndPos = request.length();
                            }
                            if (queryPos > 0 && queryPos < pathEndPos) {
                                pathEndPos = queryPos;
                            }
                            String path = request.substring(positionSpace, pathEndPos);
                            try {
                                // A malformed percent escape throws IllegalArgumentException and
                                // leaves the path null.
                                path = URLDecoder.decode(path.trim(), "UTF-8").trim();        // $NON-NLS-1$
                                requestOptions.setPath(path);
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                    }
                } else if (request.startsWith("Range:")) { // $NON-NLS-1$
                    // A range is requested - parse the rest.
                    int offsetPrefix = request.indexOf("bytes=");          // $NON-NLS-1$
                    // For "Range: bytes=100-199" the number starts at 7 + 6 = 13 and the '-' is at
                    // 16, giving offset 100 and size 199 - 100 + 1 = 100. For an open range such
                    // as "bytes=100-", the offset is stored first and the empty end fails to
                    // parse, so size stays -1.
                    if (offsetPrefix > 0) {
                        int offsetMinus = request.indexOf('-', offsetPrefix += 6);
                        if (offsetMinus > 0) {
                            try {
                                long offset = Long.parseLong(request.substring(offsetPrefix, offsetMinus));
                                requestOptions.setOffset(offset);
                                long endingRange = Long.parseLong(request.substring(offsetMinus + 1));
                                requestOptions.setSize(endingRange - offset + 1);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Base URL of the server; the port is 0 before start() or after stop().
     */
    static String getPath() {
        return "http://127.0.0.1:" + String.valueOf(instance.port);
    }

    /**
     * Synchronized, so only one caller binds at a time; if serverThread is already set, true is
     * returned without checking the socket.
     */
    static synchronized boolean start() {
        if (instance.serverThread.compareAndSet(null, startingThread)) {
            if (!instance.startServer(0)) {
                instance.serverThread.compareAndSet(startingThread, null);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * getAndSet hands the thread to exactly one caller, so concurrent stops do not close and join
     * twice.
     */
    static void stop() {
        Thread thread = instance.serverThread.getAndSet(null);
        if (null != thread) {
            instance.stopThread(thread);
        }
    }

    /**
     * Offset and size stay -1 when no usable Range header was parsed.
     */
    private static class RequestOptions {
        private final java.nio.channels.SocketChannel channel;
        private boolean get = false;
        private String path = null;
        private long offset = -1;
        private long size = -1;

        RequestOptions(java.nio.channels.SocketChannel channel) {
            this.channel = channel;
        }

        void setOffset(long offset) {
            this.offset = offset;
        }

        void setGet(boolean get) {
            this.get = get;
        }

        java.nio.channels.SocketChannel getChannel() {
            return channel;
        }

        boolean isGet() {
            return get;
        }

        long getOffset() {
            return offset;
        }

        String getPath() {
            return path;
        }

        long getSize() {
            return size;
        }

        void setPath(String path) {
            this.path = path;
        }

        void setSize(long size) {
            this.size = size;
        }
    }

    private static class TransferFile implements Runnable {

        final RequestOptions options;

        TransferFile(RequestOptions options) {
            this.options = options;
        }

        /**
         * size is the whole file size and length the number of bytes to send from offset. The MIME
         * type comes from the file extension and falls back to application/octet-stream when there
         * is no extension or no match.
         */
        private void sendFile(String path, long lastModified, long size, long offset, long length) {
            final java.nio.channels.SocketChannel channel = options.getChannel();
            String mime = null;
            int dot = path.lastIndexOf(".");    // $NON-NLS-1$
            if (dot >= 0) {
                mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1));
            }
            if (mime == null) {
                mime = "application/octet-stream";  // $NON-NLS-1$
            }
            if (!channel.isConnected()) {
                return;
            }
            long overallLength = length;
            try {
                java.nio.ByteBuffer headerBuffer = java.nio.ByteBuffer.wrap(
                        MediaServerInternal.instance.buildFileHeaders(lastModified, mime, overallLength, offset, size));
                channel.write(headerBuffer);
                if (!channel.isConnected()) {
                    return;
                }
                long fileReadOffset = offset;
                long bytesToSend = overallLength;
                // 4 MiB per chunk. The first read asks for the smaller of that and the bytes to
                // send.
                int chunkMaxSize = 4194304;
                int chunkSize = chunkMaxSize <= bytesToSend ? chunkMaxSize : (int) bytesToSend;
                java.nio.ByteBuffer fileByteBufferTransfer1 = java.nio.ByteBuffer.allocateDirect(chunkMaxSize);
                java.nio.ByteBuffer fileByteBufferTransfer2 = java.nio.ByteBuffer.allocateDirect(chunkMaxSize);
                java.util.concurrent.FutureTask<Integer> task2 = null;
                java.util.concurrent.FutureTask<Integer> task1 = NativeOperations.file_read_direct(path,
                        new NativeOperations.FileOffset(fileReadOffset), fileByteBufferTransfer1, 0, chunkSize);
                boolean isNext = true;
                // Double buffering: the next chunk is read while the previous one is written.
                while (true) {
                    int read;
                    try {
                        read = isNext ? task1.get() : task2.get();
                        // A read of zero or less, or a dropped connection, ends the transfer;
                        // run() then closes the channel.
                        if (read <= 0) {
                            break;
                        }
                        if (!channel.isConnected()) {
                            break;
                        }
                        isNext = !isNext;
                        bytesToSend -= read;
                        fileReadOffset += read;
                        if (isNext) {
                            task1 =
                                    NativeOperations.file_read_direct(path, new NativeOperations.FileOffset(fileReadOffset),
                                            fileByteBufferTransfer1, 0, (int) Math.min(read, bytesToSend));
                        } else {
                            task2 =
                                    NativeOperations.file_read_direct(path, new NativeOperations.FileOffset(fileReadOffset),
                                            fileByteBufferTransfer2, 0, (int) Math.min(read, bytesToSend));
                        }
                        if (isNext) {
                            ((Buffer) fileByteBufferTransfer2).flip();
                            channel.write(fileByteBufferTransfer2);
                        } else {
                            ((Buffer) fileByteBufferTransfer1).flip();
                            channel.write(fileByteBufferTransfer1);
                        }
                        if (bytesToSend <= 0) {
                            return;
                        }
                        if (!channel.isConnected()) {
                            return;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        return;
                    }
                }
            } catch (IOException ignored) {
            }
        }

        /**
         * Only the first entry from file_info_get is used, and anything that is not a regular file
         * gets 404. An offset past the file size gets 416. A positive offset with no end, or an
         * end past the file, sends from offset to the end; otherwise size bytes are sent. An
         * offset of 0 or -1 sends the whole file as 200, so "bytes=0-99" also returns the full
         * file.
         */
        private void processRequest() {
            StorageSDKFilesResult result = NativeOperations.file_info_get(options.getPath());
            if (null != result && result.getStatus().isNoError() && null != result.getFiles()) {
                StorageSDKFile file = result.getFiles()[0];
                if (!StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE.equals(file.getType())) {
                    MediaServerInternal.instance.sendStatusResponse(options.getChannel(), 404, "Not Found");
                    return;
                }
                long offset = options.getOffset();
                long endingRange = options.getSize();
                long lastModified = file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
                long length = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
                if (length < offset) {
                    MediaServerInternal.instance.sendStatusResponse(options.getChannel(), 416, "Requested Range Not Satisfiable");
                } else {
                    if (offset > 0) {
                        if (endingRange < 0 || offset + endingRange > length) {
                            sendFile(options.getPath(), lastModified, length, offset, length - offset);
                        } else {
                            sendFile(options.getPath(), lastModified, length, offset, endingRange);
                        }
                    } else {
                        sendFile(options.getPath(), lastModified, length, 0L, length);
                    }
                }
            } else {
                MediaServerInternal.instance.sendStatusResponse(options.getChannel(), 404, "Not Found");
            }
        }

        /**
         * The channel is closed after every request, matching the "Connection: close" headers.
         */
        @Override
        public void run() {
            processRequest();
            try {
                options.getChannel().close();
            } catch (IOException ignored) {
            }
        }
    }
}
