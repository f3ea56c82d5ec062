/*
 * Holds a message body as a byte array, encoding text to UTF-8 on the way in and decoding it on
 * the way out. The array is never null: it starts empty, and null input is replaced with an empty
 * one.
 */
package app.http.message;

import java.nio.charset.Charset;

/**
 * HTTP message body; text is held as UTF-8 bytes.
 */
public class Body {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private byte[] content = new byte[0];
    private String contentType;

    public Body() {

    }

    public void setContent(String body, String contentType) {
        this.content = body == null ? new byte[0] : body.getBytes(UTF_8);
        this.contentType = contentType;
    }

    /**
     * Leaves the content type as it was; only the text setter changes it.
     */
    public void setContent(byte[] content) {
        this.content = content == null ? new byte[0] : content;
    }

    /**
     * Returns the held array itself, so changes to it change the body.
     */
    public byte[] bytes() {
        return content;
    }

    public String contentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return new String(content, UTF_8);
    }
}
