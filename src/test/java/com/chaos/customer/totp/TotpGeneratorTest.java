/*
 * Checks TotpGenerator against fixed pairs of time and expected code, and against a secret that
 * holds a character outside the Base32 alphabet. The generator takes the secret in its constructor
 * and again in generate, so each call passes it twice.
 */
package com.chaos.customer.totp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TotpGeneratorTest {

    // RFC 6238 appendix B, SHA-1 key "12345678901234567890", in Base32; six low digits of each code
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Test
    public void generatesTheRfc6238CodesForKnownTimes() throws Exception {
        TotpGenerator generator = new TotpGenerator(SECRET);
        // Times are in milliseconds, and the third argument is an offset in milliseconds. 59000 ms
        // is 59 s, which falls in step 1 (30 to 59 s). The six-character expectations show that
        // leading zeros are kept.
        assertEquals("287082", generator.generate(SECRET, 59000L, 0));
        assertEquals("081804", generator.generate(SECRET, 1111111109000L, 0));
        assertEquals("005924", generator.generate(SECRET, 1234567890000L, 0));
        // the offset shifts the clock: 1111111109 s plus 1 s falls in the next 30 s step
        assertEquals("050471", generator.generate(SECRET, 1111111109000L, 1000));
    }

    @Test
    public void rejectsASecretThatIsNotBase32() throws Exception {
        try {
            new TotpGenerator("GEZD1NBV").generate("GEZD1NBV", 59000L, 0);
            fail("a '1' is not in the Base32 alphabet");
        } catch (Base32.DecodeException e) {
            assertEquals("Illegal character: 1", e.getMessage());
        }
    }
}
