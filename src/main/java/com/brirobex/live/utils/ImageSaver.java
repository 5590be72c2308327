/*
 * Downloads an image through Glide as raw bytes and writes them to a folder on external storage,
 * telling an optional listener whether the write happened. saveImageFromUrl only starts the load.
 * Glide calls back later with the bytes, and writeImageFile does the storage check and the file
 * write. A listener set through setCallback before the load finishes receives the outcome.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：保存图片到本地
 */

public class ImageSaver {
    /**
     * Used only as the owner of the Glide request; the no-argument constructor leaves it unset.
     */
    private Context context;
    private SaveListener callback;

    public ImageSaver() {

    }

    public ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * 保存图片
     * @param imageName      图片名称
     * @param url            图片地址
     * @param thumbnail      true表示获取缩略图，false表示获取原图
     */
    public void saveImageFromUrl(final String imageName, String url, boolean thumbnail) {
        // thumbnail true decodes the response as a bitmap and takes its bytes; false loads it as a
        // GIF before taking its bytes.
        if(thumbnail) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> animation) {
                            // An IOException from the write is only printed here, so the listener
                            // is not told about a failed write.
                            try {
                                writeImageFile(imageName, bytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> animation) {
                            try {
                                writeImageFile(imageName, bytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    public void writeImageFile(String fileName, byte[] bytes) throws IOException {
        // Writes only when external storage is mounted, into an appgallery folder under its root
        // that is created on first use; an existing file with the same name is overwritten. The
        // listener gets onSaveSuccess after the stream closes, or onSaveError when storage is not
        // mounted.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path =  Environment.getExternalStorageDirectory().getCanonicalPath() + "/appgallery";
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            String filePath = path + "/" + fileName;
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.close();
            if(callback != null)
                callback.onSaveSuccess();
        } else {
            if(callback != null)
                callback.onSaveError();
        }
    }

    public void setCallback(SaveListener callback) {
        this.callback = callback;
    }

    public interface SaveListener {
        void onSaveSuccess();
        void onSaveError();
    }
}
