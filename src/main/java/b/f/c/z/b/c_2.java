package b.f.c.z.b;

import b.f.c.ChecksumException;
import b.f.c.DecodeHintType;
import b.f.c.FormatException;
import b.f.c.x.BitMatrix;
import b.f.c.x.DecoderResult;
import b.f.c.x.n.GenericGF;
import b.f.c.x.n.ReedSolomonDecoder;
import b.f.c.x.n.ReedSolomonException;

import java.util.Map;

/**
 * The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.
 */
public final class c_2  {

  private final ReedSolomonDecoder rsDecoder;

  public c_2() {
    // The decoder is built once over the 64-element field and reused for every block this instance
    // corrects.
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * <p>Decodes a MaxiCode in modes 2 to 5.</p>
   *
   * @param bits the incoming image to decode
   * @return {@link DecoderResult} describing the decoded content
   * @throws ChecksumException if error correction fails
   * @throws FormatException if the mode is not supported
   */
  public DecoderResult decode(BitMatrix bits,
                              Map<DecodeHintType,?> hints) throws ChecksumException, FormatException {
    BitMatrixParser parser = new BitMatrixParser(bits);
    byte[] codewords = parser.readCodewords();

    // Codewords 0 to 19 form the primary block: 10 data and 10 error-correction codewords, all
    // checked together. It must be corrected first, because the mode is read from the low four
    // bits of codeword 0.
    correctErrors(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F;

    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // The 124 codewords from index 20 are checked as two interleaved halves. Mode 1 takes the
        // even offsets and mode 2 the odd ones, each with 62 codewords and 20 check codewords.
        // Mode 5 splits 68 + 56 into halves with 28 check codewords each.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        // 94 = 10 primary data codewords + 84 secondary ones. For mode 5, 78 = 10 + 68.
        datawords = new byte[94];
        break;
      case 5:
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      // Modes other than 2 to 5 are rejected here before any secondary correction.
      default:
        throw FormatException.getFormatInstance();
    }

    // Primary check codewords 10 to 19 are skipped. Data is taken from 0 to 9 and then from index
    // 20 onward.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    return DecodedBitStreamParser.decode(datawords, mode);
  }
  
  /**
   * The mode argument selects which codewords are checked: 0 means all, 1 means even offsets, 2
   * means odd offsets from start. Both counts must be even for a half to hold exactly half of
   * each.
   */
  private void correctErrors(byte[] codewordBytes,
                             int start,
                             int dataCodewords,
                             int ecCodewords,
                             int mode) throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // in EEC mode only alternating codewords are checked
    int divisor = mode == 0 ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if ((mode == 0) || (i % 2 == (mode - 1))) {
        // Offsets 0, 2, 4 (or 1, 3, 5) map to slots 0, 1, 2, so each half is packed densely.
        // Masking with 0xFF keeps byte values non-negative.
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      // The bytes are written back only after a successful decode, so a failing block leaves
      // codewordBytes unchanged.
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      if ((mode == 0) || (i % 2 == (mode - 1))) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
  }

}
