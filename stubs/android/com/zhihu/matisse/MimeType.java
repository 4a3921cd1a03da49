// Stand-in for Matisse, written for local runs under Robolectric: the image types the stand-in
// picker can list from MediaStore.
package com.zhihu.matisse;

public enum MimeType {
    /**
     * Matisse also defines GIF, WEBP and video types; this stub has only these two.
     */
    JPEG("image/jpeg"), PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
