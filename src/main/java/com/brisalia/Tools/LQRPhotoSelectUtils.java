/*
 * Runs the take-or-pick photo flow across activity results. takePhoto or selectPhoto starts an
 * external app, and the activity forwards its onActivityResult to attachToActivityForResult. That
 * method turns the result into a local file and passes it to done, which either launches the
 * system crop, whose result comes back later as another request, or reports straight to the
 * listener. mInputFile and mOutputFile carry the files between these calls, so the same instance
 * must receive the results of the intents it started.
 */
package com.brisalia.Tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图（可再裁成正方形），结果交给 PhotoSelectListener。
 * 调用方在 onActivityResult 里转给 attachToActivityForResult。
 */
public class LQRPhotoSelectUtils {
    private static final int REQ_TAKE_PHOTO = 10001;
    private static final int REQ_SELECT_PHOTO = 10002;
    private static final int REQ_ZOOM_PHOTO = 10003;
    /**
     * Lets the camera and crop apps read and write the FileProvider URIs they are given.
     */
    private static final int GRANT = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private File mInputFile;
    private File mOutputFile;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    public void takePhoto() {
        // Set before launching because the camera writes into this file and returns no image data
        // to read.
        mInputFile = newFile("photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(mActivity, mInputFile)).addFlags(GRANT);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result ends the flow quietly, without calling the listener.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                done(mInputFile);
                break;
            case REQ_SELECT_PHOTO:
                // 相册给的是内容地址：先复制成自己的文件
                if (data != null && data.getData() != null) {
                    mInputFile = newFile("photo");
                    try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                         OutputStream out = new FileOutputStream(mInputFile)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the copy.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        done(mInputFile);
                    } catch (Exception e) {
                        // If the read or the copy fails, the user sees a toast and the listener is
                        // not called.
                        Utils.TS("读取图片失败");
                    }
                }
                break;
            case REQ_ZOOM_PHOTO:
                // The crop app has written its output into mOutputFile, which done prepared.
                mListener.onFinish(mOutputFile, FileUtils.getUri(mActivity, mOutputFile));
                break;
        }
    }

    /** 需要裁剪时交给系统裁剪，没有裁剪程序就直接用原图 */
    private void done(File input) {
        if (mShouldCrop) {
            mOutputFile = newFile("crop");
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(FileUtils.getUri(mActivity, input), "image/*")
                    .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", false)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(mActivity, mOutputFile))
                    .putExtra("outputFormat", "JPEG").addFlags(GRANT);
            try {
                // Returning here delays onFinish until the crop result arrives as REQ_ZOOM_PHOTO.
                mActivity.startActivityForResult(intent, REQ_ZOOM_PHOTO);
                return;
            } catch (ActivityNotFoundException e) {
                // With no crop app installed, the unused output file is deleted and the uncropped
                // input is reported instead.
                mOutputFile.delete();
            }
        }
        mOutputFile = input;
        mListener.onFinish(mOutputFile, FileUtils.getUri(mActivity, mOutputFile));
    }

    private static File newFile(String prefix) {
        // Files go into the icon folder and are told apart by their prefix and a millisecond
        // timestamp.
        return new File(FileUtils.getIconDir(), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }
}
