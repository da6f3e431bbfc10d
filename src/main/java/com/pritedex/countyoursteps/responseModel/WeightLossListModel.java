package com.pritedex.countyoursteps.responseModel;

/**
 * One diet or exercise plan row. image is a picture URL; html names the page the row opens.
 */
public class WeightLossListModel {

    public int id;
    public String title, image, html;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
