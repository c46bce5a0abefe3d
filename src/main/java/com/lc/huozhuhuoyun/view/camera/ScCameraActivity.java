package com.lc.huozhuhuoyun.view.camera;

/**
 * Camera screen for the hand-held ID photo.
 */
public class ScCameraActivity extends BaseCameraActivity {
}
