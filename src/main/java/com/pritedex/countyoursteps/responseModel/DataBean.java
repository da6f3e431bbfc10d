package com.pritedex.countyoursteps.responseModel;

import io.realm.RealmObject;

/**
 * One sound of the gallery (assets/gellary.txt) with its download state. DownloadService finds
 * the stored row by id and keeps the percent downloaded in progress, and status 1 when done or
 * 2 when not.
 */
public class DataBean extends RealmObject {

    public int id;
    public String name, audio_url, thumbnall, image;
    public int progress, status;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getThumbnall() {
        return thumbnall;
    }

    public void setThumbnall(String thumbnall) {
        this.thumbnall = thumbnall;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
