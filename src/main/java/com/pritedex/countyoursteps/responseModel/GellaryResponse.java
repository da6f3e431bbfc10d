package com.pritedex.countyoursteps.responseModel;

import java.util.List;

/**
 * Reply of the imageaudio call: {"data":[{id, name, audio_url, thumbnall, image}]}. Nothing in the
 * app reads it yet (the gallery screen reads the asset gellary.txt), so it has no getters.
 */
public class GellaryResponse {

    private List<DataBean> data;

    public static class DataBean {
        private int id;
        private String name;
        private String audio_url;
        private String thumbnall;
        private String image;
    }
}
