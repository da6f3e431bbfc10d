package com.pritedex.countyoursteps.responseModel;

/**
 * Reply of the login call: {"data":{first_name, last_name, email, social_id, image}}. Gson fills the
 * fields by their snake_case names.
 */
public class LoginResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String first_name;
        private String last_name;
        private String email;
        private String social_id;
        private String image;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getSocial_id() {
            return social_id;
        }

        public String getImage() {
            return image;
        }
    }
}
