/*
 * Describes a reply as status line parts, headers and body. Each part starts with a default
 * (HTTP/1.1 200 OK, no headers, empty body) that its setter replaces. toString renders the parts
 * in wire order.
 */
package app.http.message;

/**
 * A response for the mock server to write.
 */
public class Response {
    private int statusCode = 200;
    private String message = "OK";
    private String protocol = "HTTP/1.1";
    private Headers headers = new Headers();
    private Body body = new Body();

    public Response() {

    }

    /**
     * The reply when no rule matches: 404 with no body.
     */
    public static Response empty() {
        Response response = new Response();
        response.setStatusCode(404);
        response.setMessage("Not Found");
        return response;
    }

    public int statusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String message() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String protocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public Headers headers() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Body body() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Each header line already ends in CRLF, so the extra CRLF here is the blank line between
        // headers and body; e.g. an empty() reply renders as "HTTP/1.1 404 Not Found", CRLF, CRLF,
        // then nothing.
        return protocol + " " + statusCode + " " + message + "\r\n" + headers + "\r\n" + body;
    }
}
