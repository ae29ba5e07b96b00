package com.njmlab.kiwi_common.entity.response;

import com.njmlab.kiwi_common.entity.BaseResponse;

/**
 * Answer of the account paths (login, register, bind, info, update): data is the account,
 * {"userId":..., "userName":..., "areaCode":..., "mobileNumber":..., "email":..., "wechat":...,
 * "avatar":...}; absent fields are null.
 */
public class UserResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userId;
        private String userName;
        private String mobileNumber;
        private String email;
        private String wechat;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getWechat() {
            return wechat;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
