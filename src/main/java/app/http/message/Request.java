/*
 * Carries the parts of a received request: the request line pieces, the headers and the body as
 * text, all set once in the constructor with no setters.
 */
package app.http.message;

/**
 * A request as the mock server read it; url is the request target (path and query).
 */
public class Request {
    private String method;
    private String url;
    private String protocol;
    private Headers headers;
    private String body;

    public Request(String method, String url, String protocol, Headers headers, String body) {
        this.method = method;
        this.url = url;
        this.protocol = protocol;
        this.headers = headers;
        this.body = body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public String body() {
        return body;
    }

    @Override
    public String toString() {
        // Rebuilds the request line ending in CRLF, followed by the header lines from
        // Headers.toString; the body is not included.
        return method + " " + url + " " + protocol + "\r\n" + headers;
    }
}
