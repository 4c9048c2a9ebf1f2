/*
 * Activity that shows activity_main and asks for a list of permissions through a PermissionHelper
 * built from itself, acting as both context and PermissionInterface. The helper is created and
 * asked to request permissions in onCreate. Results come back through onRequestPermissionsResult,
 * which lets the helper handle them first. The helper reports the outcome through
 * requestPermissionsSuccess or requestPermissionsFail, and getPermissions and
 * getPermissionsRequestCode supply its inputs.
 */
package com.valvivia.learnchinese;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

public class CheckPermission extends AppCompatActivity implements PermissionInterface {
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The activity is passed twice, once as context and once as the PermissionInterface that
        // supplies the list and receives the outcome.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A true return means the helper consumed the result, so super is called only for results
        // it did not handle.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        // The whole array is handed to the helper at once; RECORD_AUDIO is first because the
        // recorder uses the microphone.
        return new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_TASKS,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.GET_TASKS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        initViews();
    }
    @Override
    public void requestPermissionsFail() {
        // Denial closes the activity rather than continuing without access.
        finish();
    }

    private void initViews(){

    }
    @Override
    public int getPermissionsRequestCode() {
        // Fixed code 10000 identifies this activity's request among permission results.
        return 10000;
    }

}
