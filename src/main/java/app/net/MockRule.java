/*
 * Describes one canned reply together with the request pattern it answers. The constructor is
 * package-private and the fields have no setters, so a Builder fills them. The registry then calls
 * matches twice: first for exact paths, then for "*" prefixes. The body is kept both as text and
 * as its UTF-8 bytes.
 */
package app.net;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mock规则: which requests it answers (method and path) and the reply it gives.
 */
public class MockRule {
    /**
     * Null matches any method.
     */
    private String method;
    /**
     * An exact path, or a prefix ending in "*" ("/*" matches every path).
     */
    private String path;
    private int statusCode = 200;
    private String message = "OK";
    private String protocol = "HTTP/1.1";
    /**
     * Response headers; nothing here is matched against the request.
     */
    private Map<String, List<String>> headers = new LinkedHashMap<>();
    private String body;
    private String contentType;
    private byte[] bodyBytes;
    /**
     * How long the reply may take, as the caller set it. It is not a pause: delay() stays -1
     * unless a delay is set, so canned replies are not slowed down.
     */
    private int timeout = -1;
    private int delay = -1;
    /**
     * A disabled rule fails every match but still occupies its method and path slot in the
     * registry, so adding it replaces an enabled rule with the same key.
     */
    private boolean enabled = true;
    private boolean logEnabled = true;

    MockRule() {

    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public int statusCode() {
        return statusCode;
    }

    public String message() {
        return message;
    }

    public String protocol() {
        return protocol;
    }

    /**
     * Returns the live map, which keeps header names in insertion order.
     */
    public Map<String, List<String>> headers() {
        return headers;
    }

    public String body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bodyBytes() {
        return bodyBytes;
    }

    public int delay() {
        return delay;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * True when the rule is enabled and its method (if any) and path pattern fit the request.
     */
    public boolean matches(String url, String method, boolean exact) {
        if (!enabled || path == null || url == null) {
            return false;
        }
        // equalsIgnoreCase(null) is false, so a request with no method never matches a rule that
        // names one.
        if (this.method != null && !this.method.equalsIgnoreCase(method)) {
            return false;
        }
        if (exact) {
            return path.equals(url);
        }
        return path.endsWith("*") && url.startsWith(path.substring(0, path.length() - 1));
    }

    public static class Builder {
        /**
         * The builder edits this single instance, so calls made after build() still change the
         * returned rule.
         */
        private MockRule rule = new MockRule();

        public Builder() {

        }

        public Builder setMethod(String method) {
            rule.method = method;
            return this;
        }

        public Builder setPath(String path) {
            rule.path = path;
            return this;
        }

        public Builder setBody(String contentType, String body) {
            rule.contentType = contentType;
            rule.body = body;
            // Encodes once here so the bytes always follow the text; a null body leaves both null.
            rule.bodyBytes = body == null ? null : body.getBytes(Charset.forName("UTF-8"));
            return this;
        }

        public Builder setTimeout(int timeout) {
            rule.timeout = timeout;
            return this;
        }

        /**
         * Sets a response header, replacing its earlier values.
         */
        public Builder setHeader(String name, String value) {
            List<String> values = new ArrayList<>();
            values.add(value);
            rule.headers.put(name, values);
            return this;
        }

        /**
         * Adds a response header value; the same name and value twice is kept once.
         */
        public Builder addHeader(String name, String value) {
            List<String> values = rule.headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                rule.headers.put(name, values);
            }
            // List.contains compares with equals, so the check is case-sensitive on the value;
            // e.g. adding "a" then "A" keeps both.
            if (!values.contains(value)) {
                values.add(value);
            }
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            rule.enabled = enabled;
            return this;
        }

        public MockRule build() {
            return rule;
        }
    }
}
