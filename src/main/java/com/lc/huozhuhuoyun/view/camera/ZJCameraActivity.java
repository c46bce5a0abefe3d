package com.lc.huozhuhuoyun.view.camera;

/**
 * Camera screen for ID and licence card photos.
 */
public class ZJCameraActivity extends BaseCameraActivity {
}
