/*
 * Opens the system camera from a button and has it write the photo into a prepared file. The click
 * goes through a permission check, and only then does openCamera build the output Uri and start
 * the capture with REQUEST_CAMERA. Up to API 23 the Uri is a plain file Uri; from API 24 it is a
 * content Uri from FileProvider.
 */
package com.valvivia.learnchinese;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lib.RockActivity;

import java.io.File;
import java.io.IOException;

public class phototext extends RockActivity {
    private Button mb = null;
    /**
     * The same code is passed to the permission check and to startActivityForResult.
     */
    private static int REQUEST_CAMERA = 1;
    private static int REQUEST_CHOOSE_PHOTO = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phototext);
        mb = (Button)findViewById(R.id.buttonptextcao1);
        mb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonCameraClick();
            }
        });
    }
    // 拍照
    public void buttonCameraClick(){
        // A true result returns at once without opening the camera.
        if ( PermissionManager.checkCameraPermission(this,this,REQUEST_CAMERA)) return;
        try {
            Log.v("aaabc","有权限");
            // An IOException from preparing the file is printed, and the camera is not started.
            openCamera();

        }catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void openCamera() throws IOException {
        // 指定匹配得系统action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 把照片写入事先准备好的空文件
        File capturePhotoFile = FileManager.createFileIfNeed("20200402ccccbo.png");
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(capturePhotoFile);
        } else {
            // Android 7 之后
            uri = FileProvider.getUriForFile(this, "com.valvivia.learnchinese.provider", capturePhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

}
