/*
 * Groups string and int constants by topic into nested static classes: banner ad types, media
 * types and categories, directory list order, forum list types and forum category list kinds.
 * Media and list types are digit codes kept as strings, and the two list groups also carry a
 * starting page number.
 */
package com.pritedex.countyoursteps.API;

public class EHBAPIEntities {
    public static class EHBBannerAdsType {
        public static final String AAOBanner = "AAOBanner";
        public static final String AAOBlinkBanner = "AAOBlinkBanner";
        public static final String BannerVermont = "BannerVermont";
        public static final String EHBBanner = "EHBBanner";
        public static final String SplashBanner = "SplashBanner";
        public static final String SplashOthers = "Others";
        public static final String SplashVermont = "SplashVermont";

    }

    /**
     * These codes are digit strings rather than ints.
     */
    public static class EHBMediaType {
        public static final String Audios = "1";
        public static final String Lectures = "2";
        public static final String Videos = "3";
        public static final String EBook = "4";
        public static final String FlashCards = "5";
    }

    public static class EHBMediaCategory {
        public static final String AAO = "AAO";
        public static final String Other = "Other";
    }

    public static class EHBDirectoryUserList {

        public static final String Resent = "1";
        public static final String AToZ = "2";

        /**
         * Paged lists start counting at page 1.
         */
        public static final int InitialPageNo = 1;
    }

    public static class EHBForumType {

        public static final String RECENT = "1";
        public static final String UNANSWERED = "3";

        public static final int InitialPageNo = 1;
    }

    public static class EHBForumCategoryType {
        /**
         * Unlike the other constants, these two are not final and can be reassigned at run time.
         */
        public static String ForumCategoryList = "ForumCategoryList";
        public static String AddQuestionCategoryList = "AddQuestionCategoryList";

    }
}
