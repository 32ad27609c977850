/*
 * Writes and reads UTF-8 text files under the external storage root, saves bitmaps as JPEG into
 * the public Pictures folder, and copies files byte for byte. Saving to the gallery runs in order:
 * check the storage write permission, write the JPEG file, insert a MediaStore row pointing at its
 * path, broadcast a media scan for it, then optionally show a toast on the UI thread. Failures
 * come back as false, null or an empty string plus toasts, not as exceptions.
 */
package com.alridex.baselib.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PrefsStore {

    public static boolean writeTextFile(String fileContext, String foldername, String fileName) {
        // mkdir creates only the last folder level, so a foldername with missing parents leaves no
        // directory and the write fails, returning false.
        File dir = new File(Environment.getExternalStorageDirectory()
                + java.io.File.separator + foldername);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = null;
        try {

            // ".txt" is appended to fileName, so readTextFile must be given the same folder and
            // the bare name to find the file.
            file = new File(Environment.getExternalStorageDirectory()
                    + java.io.File.separator + foldername + java.io.File.separator + fileName + ".txt");

            if (!file.exists()) {
                file.createNewFile();
            }
            // 覆盖写入，不追加
            try (FileWriter fw = new FileWriter(file, false)) {
                fw.write(fileContext);
                fw.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static String readTextFile(String fileFloder, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory()
                + java.io.File.separator + fileFloder + java.io.File.separator + fileName + ".txt");
        // A missing file gives an empty string while a read or decoding error gives null, so
        // callers can tell the two apart.
        String res = "";
        if (!file.exists()) {
            return res;
        }
        // 创建byte数组
        byte[] buf = new byte[Long.valueOf(file.length()).intValue()];
        // 打开文件输入流
        try (FileInputStream fis = new FileInputStream(file)) {
            // 将输入流读到buf数组中
            fis.read(buf);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // 转成UTF-8的String
            res = new String(buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + "UTF-8");
            e.printStackTrace();
            return null;
        }

        return res;
    }

    /**
     * 保存Bitmap到图库中
     */
    public static File saveBitmapToGallery(final Activity mainActivity, final Bitmap bitmap, String picName, final boolean tip) {
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Only WRITE_EXTERNAL_STORAGE is checked; when it is missing both storage permissions are
        // requested with request code 1 and null is returned at once, so the caller must save
        // again after access is granted.
        int permission = ContextCompat.checkSelfPermission(mainActivity.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (bitmap != null) {
                return saveBitmapToPictures(mainActivity, bitmap, picName, tip);
            } else {
                // A null bitmap with permission granted shows a toast and also returns null.
                ToastUtils.showShort("图片保存失败！");
            }
        } else {
            ActivityCompat.requestPermissions(mainActivity, PERMISSIONS_STORAGE, 1);
        }
        return null;
    }

    /**
     * 调用系统方法将二进制图片数据插入系统图库
     *
     * @param context 上下文对象
     * @param bitmap  插入图库的Bitmap
     * @param picName 图片的名称
     * @param tip     操作时是否提示
     */
    private static File saveBitmapToPictures(Activity context, Bitmap bitmap, String picName, boolean tip) {
        // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appDir = null;
            try {
                // The file is named JPEG_ plus picName plus .jpg in the public Pictures folder,
                // and FileOutputStream truncates, so saving under an existing name overwrites that
                // picture.
                appDir = createPictureFile(picName);
                FileOutputStream fileOutputStream = new FileOutputStream(appDir);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                AppLogger.log("ATU图片路径:" + appDir.getName());

                ContentValues values = new ContentValues();
                // The row stores the absolute path in the DATA column, so the gallery entry points
                // at the file just written.
                values.put(MediaStore.Images.ImageColumns.DATA, appDir.getAbsolutePath());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                //最后通知图库更新

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + appDir.getAbsolutePath());
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);

                // 提示已经保存
                if (tip) {
                    // The success toast is posted to the UI thread through the activity.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSavedMessage();
                        }
                    });
                }
                return appDir;
            } catch (Exception e) {
                e.printStackTrace();
                // Without tip, every error toast reads as a share failure; with tip, it names the
                // save error here or the missing SD card below.
                if (!tip) {
                    ToastUtils.showShort("分享失败");
                    return null;
                }
                ToastUtils.showShort("生成图片抛出异常");
                return null;
            }

        } else {
            if (!tip) {
                ToastUtils.showShort("分享失败");
                return null;
            }
            ToastUtils.showShort("您的手机没有SD卡，无法保存");
            return null;
        }
    }

    private static void showSavedMessage() {
        ToastUtils.showShort("已保存到相册");
    }

    private static File createPictureFile(final String fileName) throws IOException {

        String imageName = "JPEG_" + fileName + ".jpg";
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Only the Pictures folder itself is created when absent; a failed mkdir throws
        // IOException, which the caller's catch turns into a toast and a null result.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdir()) {
                AppLogger.log("TAGThrowing Errors....");
                throw new IOException();
            }
        }

        AppLogger.log("ATU图片路径:" + imageName);
        return new File(mediaStorageDir,imageName);
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String fileNameFrom, String fileNameTo) {
        //如果文件存在
        if (new File(fileNameFrom).exists()) {
            //创建输入流对象, 输出流对象, 用后关闭
            try (InputStream inputStream = new FileInputStream(fileNameFrom);
                 FileOutputStream fileOutputStream = new FileOutputStream(fileNameTo)) {
                //创建缓冲区
                byte[] buffer = new byte[1444];
                // value keeps a running byte total printed after each chunk; the destination is
                // opened without append, so an existing file is overwritten.
                int value = 0;
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    value += length;
                    System.out.println(value);
                    fileOutputStream.write(buffer, 0, length);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // false covers both a missing source and any exception during the copy, and a copy that
        // fails midway can leave a partial destination file.
        return false;
    }
}
