/*
 * Plain data holder for a response with a result string and three nested groups: registration
 * details, a third-party profile and token values. Field names match the snake_case keys with no
 * annotations. Wrapper types such as Integer and Long keep absent numbers null rather than 0. Each
 * method only reads or writes one field, so every check for missing values falls to the callers.
 */
package com.renravik.facesearch.bean;

public class HmTokenBean {

    private RegistInfoBean regist_info;
    /**
     * Kept as a raw string; this class does not interpret it.
     */
    private String result;
    private ThirdpartyInfoBean thirdparty_info;
    private TokenInfoBean token_info;

    public RegistInfoBean getRegist_info() {
        return regist_info;
    }

    public String getResult() {
        return result;
    }

    public ThirdpartyInfoBean getThirdparty_info() {
        return thirdparty_info;
    }

    public TokenInfoBean getToken_info() {
        return token_info;
    }

    public void setRegist_info(RegistInfoBean regist_info) {
        this.regist_info = regist_info;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setThirdparty_info(ThirdpartyInfoBean thirdparty_info) {
        this.thirdparty_info = thirdparty_info;
    }

    public void setToken_info(TokenInfoBean token_info) {
        this.token_info = token_info;
    }

    /**
     * Registration details: country code and region as strings, a new-user flag stored as an
     * Integer rather than a boolean, and a date stored as a Long.
     */
    public static class RegistInfoBean {

        private String country_code;
        /**
         * Integer, not Boolean, so callers compare it with a number and must handle null.
         */
        private Integer is_new_user;
        private String region;
        /**
         * Boxed, so an absent date stays null instead of 0.
         */
        private Long regist_date;

        public String getCountry_code() {
            return country_code;
        }

        public Integer getIs_new_user() {
            return is_new_user;
        }

        public String getRegion() {
            return region;
        }

        public Long getRegist_date() {
            return regist_date;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public void setIs_new_user(Integer is_new_user) {
            this.is_new_user = is_new_user;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRegist_date(Long regist_date) {
            this.regist_date = regist_date;
        }
    }

    /**
     * Four string fields, email, icon, nickname and third_id, each null until set.
     */
    public static class ThirdpartyInfoBean {

        private String email;
        private String icon;
        private String nickname;
        private String third_id;

        public String getEmail() {
            return email;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }
    }

    /**
     * Two token strings, two Integer lifetimes and a user id; none is validated or checked for
     * expiry here.
     */
    public static class TokenInfoBean {

        private String app_token;
        /**
         * Boxed, so a missing app_ttl or ttl stays null.
         */
        private Integer app_ttl;
        private String login_token;
        private Integer ttl;
        private String user_id;

        public String getApp_token() {
            return app_token;
        }

        public Integer getApp_ttl() {
            return app_ttl;
        }

        public String getLogin_token() {
            return login_token;
        }

        public Integer getTtl() {
            return ttl;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setApp_token(String app_token) {
            this.app_token = app_token;
        }

        public void setApp_ttl(Integer app_ttl) {
            this.app_ttl = app_ttl;
        }

        public void setLogin_token(String login_token) {
            this.login_token = login_token;
        }

        public void setTtl(Integer ttl) {
            this.ttl = ttl;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
