// Stand-in for BGAQRCode's QRCodeEncoder (cn.bingoogolapple.qrcode.zxing.QRCodeEncoder): QR and bar code
// bitmaps, encoded with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    /**
     * A black-on-white QR code of size x size px; null when the content cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints), size, size);
        } catch (WriterException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A Code 128 bar code of width x height px, with the content written under it when textSize > 0;
     * null when the content cannot be encoded.
     */
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int textSize) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        int barHeight = textSize > 0 ? Math.max(1, height - textSize * 2) : height;
        try {
            Bitmap bars = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, barHeight, hints),
                    width, barHeight);
            if (textSize <= 0) {
                return bars;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bars, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(content, width / 2f, barHeight + textSize * 1.5f, paint);
            return bitmap;
        } catch (WriterException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The matrix scaled to width x height px, black modules on white.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int width, int height) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int my = y * matrixHeight / height;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x * matrixWidth / width, my) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
