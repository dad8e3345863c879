/*
 * Checks and unpacks BLX files. Each check starts at the head of a BufferedInputStream: isBlxLabel
 * reads a case-insensitive "BLX" signature from the first three bytes, and isHavePreview looks for
 * a "JPEG" tag at byte 400. The two path-based readers mark the stream at the start and reset to
 * it between these checks. They then walk length-prefixed sections: an optional JPEG preview
 * first, then an "Xdar" section holding the compressed data. Failures are logged and turned into a
 * null or false result.
 */
package com.example.deli.utils.xmlimpl.blxlabel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.example.deli.utils.xmlimpl.TypeConvert;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>解析Blx文件，包括解析出blx压缩文件和预览图片</p>
 */
public class BlxLabel {

    /**
     * Tags compared against file bytes; only xdarFlag is used below, while the preview check
     * spells its tag out letter by letter.
     */
    public static final byte[] jpegFlag = {'J', 'p', 'e', 'g'},//Jpeg
            xdarFlag = {'X', 'd', 'a', 'r'};//压缩文件标志位
    /**
     * Fixed byte offset of the preview tag, counted from the start of the file.
     */
    public static final int jpegOffset = 400;

    //判断文件是不是blx文件
    public static boolean isBlxLabel(BufferedInputStream stream) {
        // Consumes three bytes, so callers that keep reading must reset the stream afterwards.
        byte[] flag = new byte[3];
        try {
            stream.read(flag, 0, flag.length);
            return (flag[0] == 'B' || flag[0] == 'b')
                    && (flag[1] == 'L' || flag[1] == 'l')
                    && (flag[2] == 'X' || flag[2] == 'x');
        } catch (IOException e) {
        }
        return false;
    }

    //判断blx文件有没有预览图片
    public static boolean isHavePreview(BufferedInputStream stream) {
        byte[] flag = new byte[4];
        try {
            // Skips from the current position, so the caller must have reset the stream to byte 0;
            // the tag is then read from bytes 400 to 403 and the stream is left at 404.
            stream.skip(jpegOffset);
            stream.read(flag, 0, flag.length);

            return ((flag[0] == 'J' || flag[0] == 'j')
                    && (flag[1] == 'P' || flag[1] == 'p')
                    && (flag[2] == 'E' || flag[2] == 'e')
                    && (flag[3] == 'G' || flag[3] == 'g'));
        } catch (IOException e) {
        }
        return false;
    }

    //判断一个文件是不是blx
    public static boolean isBlxLabel(String path) {
        File file = new File(path);
        file.length();
        // A directory path is logged and reported as not BLX.
        if (file.isDirectory()) {
            Log.d("TestFile1", "The File doesn't not exist.");
        } else {
            try {
                InputStream inputStream = new FileInputStream(file);
                BufferedInputStream buffstream = new BufferedInputStream(inputStream);
                // Only the first three bytes are read, so this stays cheap even for large files.
                boolean isBlxFile = isBlxLabel(buffstream);
                inputStream.close();
                return isBlxFile;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("TestFile2", "The File doesn't not exist.");

            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return false;
    }

    //获取文件的压缩文本流
    public static ByteArrayInputStream getBlxCompressBuf(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            Log.d("TestFile3", "The File doesn't not exist.");
        } else {
            long filesize = file.length();
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                BufferedInputStream buffstream = new BufferedInputStream(inputStream);
                // The read limit is the whole file size, so the reset below still works after the
                // signature bytes have been consumed.
                buffstream.mark((int) filesize);

                if (!isBlxLabel(buffstream)) {
                    inputStream.close();
                    return null;
                }
                buffstream.reset();

                // Whether or not a preview is found, the stream now sits at byte 404, which is
                // where the next length or tag is read.
                if (isHavePreview(buffstream)) {
                    // 跳过预览图片数据
                    byte[] lenbys = new byte[4];
                    buffstream.read(lenbys, 0, 4);
                    // Preview length is decoded by TypeConvert.getInt with the flag true over four
                    // bytes, and that many bytes are then consumed one by one.
                    int len = TypeConvert.getInt(lenbys, true, 4);
                    while (len-- > 0) {
                        if (buffstream.read() == -1) break;
                    }
                }
                // With a 1000-byte preview, image data fills bytes 408 to 1407, so this tag is
                // read at 1408 and its length at 1412; without a preview it is read at 404.
                byte[] flag = new byte[4];
                buffstream.read(flag, 0, 4);
                String flagInByte = new String(flag), xdarFlagInByte = new String(xdarFlag);
                // Compared ignoring case, so "xdar" and "XDAR" are accepted as well.
                if (!flagInByte.equalsIgnoreCase(xdarFlagInByte)) {//没有Xdar
                    inputStream.close();
                    return null;
                }
                byte[] lenbys = new byte[4];
                buffstream.read(lenbys, 0, 4);
                int len = TypeConvert.getInt(lenbys, true, 4);
                // A negative length or one larger than the whole file is rejected before the
                // buffer is allocated.
                if (len < 0 || len > filesize) {
                    inputStream.close();
                    return null;
                }
                byte[] compbys = new byte[len];//压缩文本流
                buffstream.read(compbys);
                // The caller gets only the compressed section, detached from the file, which is
                // closed before returning.
                ByteArrayInputStream compBuffArray = new ByteArrayInputStream(compbys);
                inputStream.close();
                return compBuffArray;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("TestFile4", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
                closeQuietly(inputStream);
            }
        }
        return null;
    }

    //获取blx预览图片
    public static Bitmap getBlxPreview(String path) {
        // Stays null for a directory, a non-BLX file, a missing preview, an I/O error, or bytes
        // BitmapFactory cannot decode.
        Bitmap blxPreviewBitmap = null;
        File file = new File(path);
        if (file.isDirectory()) {
            Log.d("TestFile5", "The File doesn't not exist.");
        } else {
            long filesize = file.length();
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                BufferedInputStream buffstream = new BufferedInputStream(inputStream);
                // Same mark and reset sequence as getBlxCompressBuf, so the preview check starts
                // from byte 0.
                buffstream.mark((int) filesize);
                if (!isBlxLabel(buffstream)) {
                    inputStream.close();
                    return null;
                }
                buffstream.reset();
                if (isHavePreview(buffstream)) {
                    byte[] lenbys = new byte[4];
                    buffstream.read(lenbys, 0, 4);
                    // The four bytes at 404 hold the image size; image data begins at byte 408.
                    int length = TypeConvert.getInt(lenbys, true, 4);
                    if (length < 0 || length > filesize) {
                        inputStream.close();
                        return null;
                    }
                    byte[] imgBuferrs = new byte[length];
                    buffstream.read(imgBuferrs, 0, length);//jpeg图片数组
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decoded with default options, so the bitmap uses the image's own size.
                    blxPreviewBitmap = BitmapFactory.decodeByteArray(imgBuferrs, 0, length, option);
                    inputStream.close();
                } else {
                    inputStream.close();
                    return null;
                }

            } catch (FileNotFoundException e) {
                Log.d("TestFile6", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
                closeQuietly(inputStream);
            }
        }
        return blxPreviewBitmap;
    }

    /**
     * 给位图背景填充颜色
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, null);
        return bitmap;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
    }
}
