/*
 * Holds the app's shared string and int constants: server base addresses, media folder prefixes,
 * endpoint URLs built by joining a base with a script name, plain key names, font asset paths and
 * notification identifiers. All members are static finals, so the class only supplies values to
 * other code and keeps no state.
 */
package com.lanvato.app.Utils;

public class Constants {

      /**
       * Every composed endpoint below is HOST_NAME plus a script name. Both parts are compile-time
       * constants, so each joined string is folded at compile time and copied into the calling
       * classes, which must be rebuilt when a base changes.
       */
      public static final String HOST_NAME = "https://carservices.example/webservices/";
      public static final String HOST_NAME_ARABIC = "https://carservices.example/webservice_arabic/";

    /**
     * These media prefixes end in a slash, so a caller appends a bare file name. They point at two
     * different hosts, and the service and company-gallery prefixes hold the identical path.
     */
    public static final String MULTIMEDIA_BANNERS_URL = "https://mediahost.example/eleve/multimedia/banner/";
    public static final String MULTIMEDIA_SERVICE_URL = "https://carservices.example/multimedia/company/";
    public static final String MULTIMEDIA_SERVICE_URL_GALLERY = "https://carservices.example/multimedia/service_gal/";
    public static final String MULTIMEDIA_URL_PROF = "https://mediahost.example/eleve/multimedia/member/";
    public static final String MULTIMEDIA_COMPANY_GALLERY = "https://carservices.example/multimedia/company/";
    public static final String MULTIMEDIA_USER = "https://carservices.example/multimedia/user/";
    public static final String WALLET_PATH = "https://mediahost.example/eleve/multimedia/wallet/";


    /**
     * These values are plain key strings, not URLs. Callers pass the text, not the constant name,
     * so renaming a constant is harmless, but editing its value changes the key that every caller
     * sends.
     */
    public static final String LANGUAGE = "Language";
    public static final String FIRSTLAUNCH = "FirstLaunch";
    public static final String GALLERYLAUNCH = "GalleryLaunch";
    public static final String HOUSE_ID = "UHouseid";
    public static final String HOUSE_NAME = "UhouseName";
    public static final String AGE_ID = "Uageid";
    public static final String AGE_GROUP = "UageGroup";
    public static final String TABPOSITION = "Tabposition";
    public static final String USER_ID = "U_UserId";
    /**
     * HOST_NAME already ends in a slash, so no separator is added. VIEW_ALL_COMMENT therefore
     * resolves to the base followed directly by comment_details.php.
     */
    public static final String VIEW_ALL_COMMENT = HOST_NAME + "comment_details.php";
    public static final String SLIDER_ITEMS_URL = HOST_NAME + "fetch_images.php";
    public static final String UPLOAD_IMG = HOST_NAME + "insertimage.php";
    public static final String CHECK_FB_LOGIN = HOST_NAME + "signup_fb.php";

    /**
     * These scripts each return filter data for one category: brands, brand models, car care,
     * recovery, wash, repair and tyres.
     */
    public static final String GET_BRANDS = HOST_NAME + "get_data_dealer.php";
    public static final String GET_BRANDS_MODELS = HOST_NAME + "getmodel_dealer.php";
    public static final String GET_CARCAREFILTERS = HOST_NAME + "get_data_carcare.php";
    public static final String GET_RECOVERY_FILTERS = HOST_NAME + "get_data_recovery.php";
    public static final String GET_CARWASH_FILTERS = HOST_NAME + "get_data_wash.php";
    public static final String GET_REPAIR_FILTERS = HOST_NAME + "get_data_carrepair.php";
    public static final String GET_TYRE_FILTERS = HOST_NAME + "get_data_tyre.php";


    //Web Service
    public static final String GET_SHOWROOMS = HOST_NAME + "searchByDistance.php";
    public static final String GET_SHOWROOMS_BYPOPULARITY = HOST_NAME + "searchByrating.php";
    public static final String GETALL_SHOWROOMS = HOST_NAME + "get_spcl_main.php";
    public static final String GETALL_MAP_LOCATIONS = HOST_NAME + "searchBymap.php";
    public static final String GET_LISTING_DETAILS = HOST_NAME + "get_dealer_same.php";
    /**
     * There is one search_filter script per category. A caller picks the constant that matches the
     * category being filtered.
     */
    public static final String FILTER_CAR_SPAREPARTS = HOST_NAME + "search_filter_spare.php";
    public static final String FILTER_CAR_TYRES = HOST_NAME + "search_filter_tyre.php";
    public static final String FILTER_CAR_WASH = HOST_NAME + "search_filter_wash.php";
    public static final String FILTER_CAR_SHOWROOM = HOST_NAME + "search_filter_dealer.php";
    public static final String FILTER_CAR_RENTAL = HOST_NAME + "search_filter_rental.php";
    public static final String FILTER_CAR_RECOVERY = HOST_NAME + "search_filter_recovery.php";
    public static final String FILTER_CAR_INSURANCE = HOST_NAME + "search_filter_insurance.php";
    public static final String FILTER_CAR_REPAIR = HOST_NAME + "search_filter_repair.php";
    public static final String FILTER_CARCARE = HOST_NAME + "search_filter_car_care.php";
    public static final String MY_DOWNLOAD = HOST_NAME + "download_insurence.php";
    public static final String DELETE_COMMENT = HOST_NAME + "remove_comment.php";
    public static final String GET_CATEGORIES = HOST_NAME + "get_categories.php";

    /**
     * These endpoints cover posts, favourite posts, comments, login, registration and the wallet,
     * all on the same base.
     */
    public static final String STORY_CATEGORIES = HOST_NAME + "allcategory.php";
    public static final String STORYBOARD_URL = HOST_NAME + "view_post.php";
    public static final String ADD_STORY = HOST_NAME + "insert_post.php";
    public static final String MY_FAVOURITES_STORIES = HOST_NAME + "view_favorate_post.php";
    public static final String ADD_COMMENT = HOST_NAME + "insert_comment.php";
    public static final String UPLOAD_PROF_IMG = HOST_NAME + "insert_userimage.php";
    public static final String LOGIN_SERVICE = HOST_NAME + "login.php";
    /**
     * SHARED_PREF sits among the URLs but is a bare name, not prefixed with HOST_NAME.
     */
    public static final String SHARED_PREF = "ah_firebase";
    public static final String REGISTER_USER_SERVICE = HOST_NAME + "user_reg.php";
    public static final String REGISTER_SOCIAL_LOGIN = HOST_NAME + "signup_social.php";
    public static final String INSERT_WALLET = HOST_NAME + "insert_wallet.php";
    public static final String VIEW_WALLET = HOST_NAME + "view_wallet.php";
    public static final String UPLOAD_WALLET = HOST_NAME + "upload_wallet.php";

    /**
     * U_EMAIL holds a literal address value, unlike its neighbours, which hold key names.
     */
    public static final String U_EMAIL = "test@gmail.com";
    public static final String USER_NAME = "U_UserName";
    public static final String U_PROF_IMG = "Profile_Image_URL";
    public static final String PROFILE_IMAGE = "Profile_Image";


    /**
     * These are more key names. Each value's text is exactly what callers use, so a change here
     * changes the key everywhere the constant is used.
     */
    public static final String U_PROF_TPOSTS = "Profile_TPosts";
    public static final String U_PROF_TLIKES = "Profile_Tlikes";
    public static final String U_ADDRESS = "Uaddress";
    public static final String U_PAGENAME = "Upagename";
    public static final String U_CURRENT_AGE = "CurrentAge";

    public static final String REMEMBER_ME = "Remember";
    public static final String U_PASSWORD = "Upass";
    public static final String PARENT_EMAIL = "Parent_email";


    /**
     * Consulting, feedback and about pages are built on the same base as the other endpoints.
     */
    public static final String CONSULT_URL = HOST_NAME + "consulting.php";
    public static final String FEEDBACK_URL = HOST_NAME + "feedback.php";
    public static final String ABOUT_URL = HOST_NAME + "view_about.php";
    public static final String LEGAL_NOTICE = "Legal";
    public static final String SCREEN_HEIGHT = "Height";

    /**
     * These endpoints update the age, the member profile and the password.
     */
    public static final String UPDATE_AGE_FB = HOST_NAME + "update_age.php";
    public static final String PROFILE_UPDATE = HOST_NAME + "update_member.php";
    public static final String PASSWORD_UPDATE = HOST_NAME + "update_password.php";

    /**
     * CLICK_DATA is a one-character key, so any other key with the text "D" would collide with it.
     */
    public static final String CLICK_DATA = "D";
    /**
     * Font paths are relative, not URLs, and are resolved by whatever loader receives them.
     */
    public static final String FONTSTYLE = "fonts/OpenSans_Regular.ttf";
    public static final String FONTSTYLEBOLD = "fonts/OpenSans-Semibold.ttf";

    //Constants
    public static final String PUSH_NOTIFICATION = "pushNotification";
    /**
     * These are string identifiers compared by exact text, so a sender and its receiver must use
     * the same constant.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * The two notification ids are distinct ints, so anything keyed on them can tell a plain
     * notification from a big-image one.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String TOPIC_GLOBAL = "global";
    public static final String NOTIFICATION_MESSAGE = "NotificationMessage";
    public static final String NOTIFICATION_SUBJECT = "NotificationSubject";
    /**
     * The key text keeps the spelling "tocken", and any lookup must use this exact string to
     * match.
     */
    public static final String DEVICE_TOCKEN = "device_tocken";


}
