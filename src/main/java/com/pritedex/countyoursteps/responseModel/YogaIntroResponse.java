package com.pritedex.countyoursteps.responseModel;

import java.util.List;

/**
 * The yoga intro data, {"data":[{name, description}]}, read with Gson from an asset file.
 */
public class YogaIntroResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
