package com.garsalor.data.model;

/**
 * img is the address of the uploaded image.
 */
public class UploadImageModel {
    private String img;

    public String getImg() {
        return img;
    }
}
