package com.lc.huozhuhuoyun.view.camera;

/**
 * Camera screen for the shoulders-up portrait.
 */
public class SydCameraActivity extends BaseCameraActivity {
}
