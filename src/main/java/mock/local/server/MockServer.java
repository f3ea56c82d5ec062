/*
 * Runs a small HTTP/1.1 server that answers with mock responses. start binds the fixed host and
 * port and hands an accept loop to a daemon thread pool. Each accepted connection is served on its
 * own pooled thread: read parses one request, the shared interceptor chain turns it into a
 * response, and write sends it before the socket closes. Rules and the selector go to the
 * process-wide RuleRegistry, not to the server. The volatile serverSocket field is the only
 * running state; start and stop are synchronized, and start may be called again after stop.
 */
package mock.local.server;

import app.http.message.Headers;
import app.http.message.Request;
import app.http.message.Response;
import app.log.impl.Log2;
import app.net.MockRule;
import app.net.RuleRegistry;
import app.net.interceptor.CacheInterceptor;
import app.net.interceptor.DelayInterceptor;
import app.net.interceptor.LogInterceptor;
import app.net.interceptor.chain.InterceptorChain;
import app.net.interceptor.chain.ListInterceptorChain;
import app.net.selector.Selector;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Mock服务器: answers HTTP/1.1 on the loopback address the app's mock environment names
 * (127.0.0.2:8088), one request per connection, with the rule the registry matches.
 */
public class MockServer {
    public static final String HOST = "127.0.0.2";
    public static final int PORT = 8088;
    /**
     * Request bodies are decoded with this charset and the response head and body text are encoded
     * with it.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Request and header lines are read as Latin-1 so each byte becomes exactly one char, whatever
     * it holds.
     */
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built server.
     */
    private static volatile MockServer instance;
    private final InterceptorChain chain;
    private final ExecutorService workers;
    /**
     * Volatile because isRunning reads it from any thread without the lock; null means stopped.
     */
    private volatile ServerSocket serverSocket;

    public static MockServer getInstance() {
        if (instance == null) {
            synchronized (MockServer.class) {
                if (instance == null) {
                    instance = new MockServer();
                }
            }
        }
        return instance;
    }

    private MockServer() {
        // The log goes to the console, which Android hands on to logcat.
        Log2.useConsoleSink();
        // Every request on every connection goes through this one chain, with the interceptors in
        // the order they are added here.
        chain = new ListInterceptorChain();
        chain.addInterceptor(new LogInterceptor());
        chain.addInterceptor(new DelayInterceptor());
        chain.addInterceptor(new CacheInterceptor());
        // A cached pool grows with demand: one thread stays in the accept loop while the server
        // runs, and each open connection takes another.
        workers = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "mock-server");
                // Daemon threads do not keep the JVM alive, so a test run can end while the server
                // still listens.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * All three overloads write to the RuleRegistry singleton rather than to this server, so stop
     * leaves the rules in place.
     */
    public void addRule(MockRule rule) {
        RuleRegistry.getInstance().add(rule);
    }

    public void addRule(MockRule.Builder builder) {
        RuleRegistry.getInstance().add(builder.build());
    }

    /**
     * Despite the name, this overload replaces the registry's selector instead of adding a rule.
     */
    public void addRule(Selector selector) {
        RuleRegistry.getInstance().setSelector(selector);
    }

    public boolean isRunning() {
        // A stopped server has a null field; a socket closed some other way also counts as not
        // running.
        return serverSocket != null && !serverSocket.isClosed();
    }

    /**
     * Returns once the socket listens; a second start while running does nothing.
     */
    public synchronized void start() {
        if (isRunning()) {
            return;
        }
        try {
            ServerSocket socket = new ServerSocket();
            // Address reuse lets a restart bind the port again right after stop, while sockets
            // from earlier connections may still linger in TIME_WAIT.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
            serverSocket = socket;
        } catch (IOException e) {
            // A bind failure, such as a port already in use, leaves serverSocket unchanged and
            // reaches the caller as an unchecked exception, which MockEnvironmentTest.listen
            // retries on.
            throw new IllegalStateException("mock server cannot listen on " + HOST + ":" + PORT, e);
        }
        // The accept loop keeps its own reference, so stop setting the field to null cannot hand
        // it a null; the loop ends when that socket closes.
        final ServerSocket listening = serverSocket;
        workers.execute(new Runnable() {
            @Override
            public void run() {
                accept(listening);
            }
        });
    }

    public synchronized void stop() throws IOException {
        if (serverSocket != null) {
            // Closing makes the blocked accept throw, which ends the accept loop; connections
            // already being served run to their end.
            serverSocket.close();
            serverSocket = null;
        }
    }

    private void accept(ServerSocket listening) {
        // On a closed socket accept throws; the catch swallows that and this check then ends the
        // loop. Other accept failures just try again.
        while (!listening.isClosed()) {
            try {
                final Socket socket = listening.accept();
                // Each connection is handed off so that a slow answer does not hold up the next
                // accept.
                workers.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                // The socket was closed by stop.
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            Request request = read(in);
            // Null means the client closed the connection or sent an empty first line, so nothing
            // is written back.
            if (request != null) {
                Response response = chain.proceed(request);
                if (response == null) {
                    // A chain that yields no response still gets a reply written, so the client is
                    // never left without an answer.
                    response = Response.empty();
                }
                write(response, socket.getOutputStream());
            }
        } catch (Exception e) {
            // Parse and write errors end only this connection; they are logged, not thrown on the
            // worker thread.
            Log2.log(e);
        } finally {
            try {
                // One request per connection: closing here matches the Connection: close header
                // that write always sends.
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the request line, the headers and a body of Content-Length bytes (or of chunks, as the
     * bank gateway's client sends it); null at end of input.
     */
    private Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        // For example, "POST /gateway_web/test/mock.do HTTP/1.1" gives the method, the target and
        // the protocol; the target keeps any query string.
        String[] parts = line.split(" ");
        if (parts.length < 3) {
            throw new IOException("bad request line: " + line);
        }
        Headers headers = new Headers();
        // Headers end at the blank line or at end of input; a line with no colon, or with a colon
        // first, is dropped.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        // Chunked takes precedence, so a Content-Length sent along with it is ignored.
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            int size;
            // Each chunk is a hex size line, the bytes and a line end; size 0 ends the body.
            while ((line = readLine(in)) != null && (size = Integer.parseInt(line.split(";")[0].trim(), 16)) > 0) {
                // For example, the size line "1a;ext=x" reads 26 bytes; the readLine after them
                // consumes the line end that follows each chunk.
                chunks.write(readBody(in, size));
                readLine(in);
            }
            // Consumes the line after the zero-size chunk, which is the blank line that ends a
            // body without trailers.
            readLine(in);
            return new Request(parts[0], parts[1], parts[2], headers, new String(chunks.toByteArray(), UTF_8));
        }
        String length = headers.get("Content-Length");
        // No Content-Length means an empty body, as for a GET; a non-numeric value throws
        // NumberFormatException, which serve logs.
        byte[] body = readBody(in, length == null ? 0 : Integer.parseInt(length));
        return new Request(parts[0], parts[1], parts[2], headers, new String(body, UTF_8));
    }

    private static byte[] readBody(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        int read = 0;
        // read may return fewer bytes than asked for, so this loops until the array is full; a
        // length of 0 reads nothing.
        while (read < body.length) {
            int count = in.read(body, read, body.length - read);
            if (count < 0) {
                throw new IOException("body ended early");
            }
            read += count;
        }
        return body;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // LF ends a line and CR is dropped wherever it appears, so both CRLF and bare LF endings
        // work.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        // Returns null only when input ends before any byte; a last line with no line end is still
        // returned.
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), LATIN_1);
    }

    /**
     * Writes the status line, the response headers and the body. Content-Length is always the
     * length of the body sent, and Content-Type is added from the body when the rule set none.
     */
    private void write(Response response, OutputStream out) throws IOException {
        // The body is turned into bytes first so that Content-Length counts bytes, not chars: "成功"
        // is 2 chars but 6 UTF-8 bytes.
        byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
        StringBuilder head = new StringBuilder();
        // For example "HTTP/1.1 200 OK", built from the response's protocol, code and message.
        head.append(response.protocol()).append(' ').append(response.statusCode()).append(' ')
                .append(response.message()).append("\r\n");
        Headers headers = response.headers() == null ? new Headers() : response.headers();
        for (Map.Entry<String, List<String>> entry : headers.toMap().entrySet()) {
            String name = entry.getKey();
            // These two headers are always written by this method at the end, so any values a rule
            // sets for them are dropped rather than sent twice or wrong.
            if (name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Connection")) {
                continue;
            }
            for (String value : entry.getValue()) {
                head.append(name).append(": ").append(value).append("\r\n");
            }
        }
        if (headers.get("Content-Type") == null && response.body() != null && response.body().contentType() != null) {
            // The charset is appended to the body's type, so text/json goes out as text/json;
            // charset=utf-8, matching the UTF-8 bytes sent.
            head.append("Content-Type: ").append(response.body().contentType()).append("; charset=utf-8\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\n");
        // The blank line ends the head; the body follows whole, never chunked.
        head.append("Connection: close\r\n\r\n");
        // The head is encoded as UTF-8, so header values with non-ASCII text go out as UTF-8
        // bytes.
        out.write(head.toString().getBytes(UTF_8));
        out.write(body);
        out.flush();
    }
}
