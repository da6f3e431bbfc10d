package com.pritedex.countyoursteps.responseModel;

import java.util.List;

/**
 * Reply of the yogadata call: {"data":[{id, name, advantage, position, images:[{filename}]}]}.
 * Entries with id -1 and -2 stand for the intro and niyama screens.
 */
public class YogaResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String advantage;
        private String position;
        private List<ImagesBean> images;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdvantage() {
            return advantage;
        }

        public String getPosition() {
            return position;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * filename holds the full image URL.
         */
        public static class ImagesBean {
            private String filename;

            public String getFilename() {
                return filename;
            }
        }
    }
}
