package com.lc.huozhuhuoyun.view.camera.camera;

/**
 * Holds the extra key shared by the camera screens and the screens that start them.
 */
public class CameraParaUtil {
    /**
     * Result extra of the camera screens: the path of the saved photo.
     */
    public static final String picturePath = "picturePath";
}
