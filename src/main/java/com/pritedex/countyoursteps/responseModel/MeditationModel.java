/*
 * Plain holder for one meditation tile: an id, a display name and an image reference, exposed as
 * public fields and through getter and setter pairs that do no checking.
 */
package com.pritedex.countyoursteps.responseModel;

/**
 * One meditation tile. image_drawable is a drawable resource id.
 */
public class MeditationModel {

    public int id;
    public String name;
    public int image_drawable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
