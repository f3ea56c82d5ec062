/*
 * Read-only profile record that only deserialization can fill, since it has no setters. Any field
 * the response lacks stays null.
 */
package com.chaos.customer.module.login.bean;

/**
 * Facebook Graph "me" profile, filled from the JSON of the fields FacebookLoginHelper asks for.
 * Fields the server did not send stay null.
 */
public class FacebookInfoBean {
    private String id;
    private String name;
    /**
     * The underscored names are kept so each field name matches its key in the profile JSON.
     */
    private String first_name;
    private String last_name;
    private String email;
    private PictureBean picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public PictureBean getPicture() {
        return picture;
    }

    /**
     * picture : {"data":{"url":"..."}}
     */
    public static class PictureBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * Both nested levels can be null. A caller reading the photo URL checks getPicture() and
         * then getData() before calling getUrl().
         */
        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
