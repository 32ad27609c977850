/*
 * Shrinks images from files or bitmaps to fit pixel bounds and a JPEG size budget, and also reads
 * image dimensions and decodes Base64 images. The file loaders first read only the bounds, pick an
 * integer sample size from the longer side, and decode the reduced bitmap. They then pass it to a
 * quality loop that re-encodes as JPEG at falling quality until the output fits maxSizeKb. One
 * variant returns the encoded bytes, and the others decode those bytes back into a Bitmap.
 */
package com.alridex.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap Utils
 */
public class BitmapUtils {

    /**
     * 把图片变成Byte[]
     */
    public static byte[] compressImageFileToBytes(String path, float maxWidth, float maxHeight, int maxSizeKb) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Only the longer side is tested, against its own bound: 4000x3000 with maxWidth 1000
        // gives be 4, 3000x4000 with maxHeight 1000 gives be 4 from the height, and 900x600 under
        // maxWidth 1000 keeps be 1.
        if (w >= h && w > maxWidth) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / maxHeight);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        Bitmap compressBitmap = BitmapFactory.decodeFile(path, newOpts);
        // A file that cannot be decoded yields an empty array rather than null.
        if (compressBitmap == null) return new byte[0];
        //压缩好比例大小后再进行质量压缩
        byte[] photoBytes = compressBitmapToBytes(compressBitmap, maxSizeKb);
        // The sampled bitmap was created here, so it is recycled once its bytes are taken; the
        // caller only gets the byte array.
        if (compressBitmap != null && !compressBitmap.isRecycled()) {
            compressBitmap.recycle();
        }
        return photoBytes;

    }


    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream baos = null;
        byte[] bitmapBytes = new byte[0];
        try {
            int quality = 100;
            baos = new ByteArrayOutputStream();
            // maxSizeKb must be positive, because zero makes the integer division below throw
            // ArithmeticException, which the IOException handler does not catch. Sizes are whole
            // kilobytes rounded down, so 1023 bytes counts as 0 KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            //如果大于最大尺寸的 2倍，则提高速度
            int times = (baos.toByteArray().length / 1024) / maxSizeKb;
            //如果大于2倍
            if (times > 1) {
                quality = (100 / times);
            }
            // The size test reads the previous encoding, and each pass encodes at the current
            // quality before lowering it. Example: a 500 KB first pass with maxSizeKb 100 gives
            // times 5 and quality 20, then the loop steps 20, 16, 13 and so on until the result
            // fits, or until quality 0 has been tried and its bytes are kept even if still too
            // large. With times of 1 or less, the first pass repeats quality 100 before dropping
            // to 90.
            while (baos.toByteArray().length / 1024 > maxSizeKb && quality >= 0) {  //循环判断如果压缩后图片是否大于指定maxSizeKb,大于继续压缩
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
                if (quality > 20) {//如果quality大于20
                    quality -= 10;//每次都减少10
                } else {//如果不大于20了
                    quality -= Math.max(1, quality / 5);
                }
            }
            bitmapBytes = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmapBytes;
    }

    public static int[] getImageSize(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight; the result
        // holds the width at index 0 and the height at index 1.
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        int[] size = new int[2];
        size[0] = newOpts.outWidth;
        size[1] = newOpts.outHeight;
        if (bitmap != null) bitmap.recycle();
        return size;
    }

    /**
     * 优化后的加载位图方法：先判断图片尺寸, 如果尺寸超过最大限制, 则压缩, 如果文件超过 maxSizeKb,进行质量压缩
     *
     * @param maxWidth  最大的宽度
     * @param maxHeight 最大的高度
     * @param maxSizeKb 最大的文件大小（kb）
     */
    public static Bitmap loadCompressedBitmap(String path, float maxWidth, float maxHeight, int maxSizeKb) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //key  只读边,不读内容
        newOpts.inJustDecodeBounds = true;
        // 获取路径的内容
        BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        // 获取宽高 不占内存
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        //默认缩放比例
        int be = 1;
        if (w >= h && w > maxWidth) {  //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {  //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / maxHeight);
        }
        if (be <= 0) be = 1;

        //设置缩放比例 这里是缩略图 节省内存
        newOpts.inSampleSize = be;
        Bitmap compressedBitmap = BitmapFactory.decodeFile(path, newOpts);
        // Returns null when the file cannot be decoded; the sampled bitmap is handed on to the
        // quality loop.
        if (compressedBitmap == null) return null;
        return compressBitmap(compressedBitmap, maxSizeKb);
    }

    /**
     * 质量压缩方法
     */
    public static Bitmap compressBitmap(Bitmap image, int maxSizeKb) {
        // Uses the same quality stepping as compressBitmapToBytes, but decodes the final JPEG
        // bytes into a new Bitmap, so the result carries JPEG quality loss at the input's pixel
        // size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        //如果大于最大尺寸的 2倍，则提高速度
        int times = (baos.toByteArray().length / 1024) / maxSizeKb;
        //如果大于2倍
        if (times > 1) {
            quality = (100 / times);
        }
        while (baos.toByteArray().length / 1024 > maxSizeKb && quality >= 0) {  //循环判断如果压缩后图片是否大于指定maxSizeKb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            if (quality > 20) {//如果quality大于20
                quality -= 10;//每次都减少10
            } else {//如果不大于20了
                quality -= Math.max(1, quality / 5);
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 按照质量压缩.
     *
     * @param image     原图
     * @param maxSizeKb 最大质量（压缩后大小 kb）
     * @return 压缩后图片
     */
    public static Bitmap compressBitmapSinglePass(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100; // 压缩质量
        // Unlike compressBitmap this re-encodes at most once: 500 KB with maxSizeKb 100 gives
        // quality 20 and one encoding whatever its size, and anything under twice the limit stays
        // at quality 100.
        int times = (baos.toByteArray().length / 1024) / maxSizeKb;//如果大于最大尺寸的 2倍，则按倍数降低质量重新压缩
        if (times > 1) {
            options = (100 / times);
            baos.reset();//重置baos即清空baos
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        // Base64.DEFAULT expects standard Base64, and the result is null when the bytes are not a
        // decodable image.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


}
