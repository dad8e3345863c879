// Stand-in for com.theartofdev.edmodo:android-image-cropper (not served): the members the app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
