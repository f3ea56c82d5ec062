package b.f.c.z;

import b.f.c.BarcodeFormat;
import b.f.c.BinaryBitmap;
import b.f.c.ChecksumException;
import b.f.c.DecodeHintType;
import b.f.c.FormatException;
import b.f.c.NotFoundException;
import b.f.c.Reader;
import b.f.c.Result;
import b.f.c.ResultMetadataType;
import b.f.c.ResultPoint;
import b.f.c.x.BitMatrix;
import b.f.c.x.DecoderResult;
import app.maxicode.decoder.c_2;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class a_2 implements Reader {

  /**
   * The shared zero-length array has no elements that can change, so one instance serves every
   * result. Results carry no corner points.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final c_2 decoder = new c_2();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if the pure-barcode hint is missing or a MaxiCode cannot be found
   * @throws ChecksumException if error correction fails
   * @throws FormatException if a MaxiCode cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Only images holding nothing but the symbol are handled. Any PURE_BARCODE entry passes, even
    // one mapped to false, because only the key's presence is checked.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix bits = sampleGrid(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(bits, hints);
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        NO_POINTS,
        BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it.
   */
  private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {

    // A null result means no enclosing rectangle was found, so there is nothing to sample.
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The array holds left, top, width and height, in that order.
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(30, 33);
    // Each of the 33 rows is sampled at its vertical centre. With a height of 330, row 0 reads
    // pixel row top + (0 + 165) / 33 = top + 5.
    for (int y = 0; y < 33; y++) {
      int iy = top + (y * height + height / 2) / 33;
      // Columns are sampled the same way. With a width of 300, column 0 reads left + 5 on even
      // rows and left + 10 on odd rows.
      for (int x = 0; x < 30; x++) {
        // odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }

    return bits;
  }

}
