// Stand-in for the WeChat open SDK's JumpToBizProfile (com.tencent.mm.opensdk.modelbiz), which the served 6.8.0 aar lacks.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A request to open an official account's profile in WeChat. */
public class JumpToBizProfile {

    public static final int JUMP_TO_NORMAL_BIZ_PROFILE = 0;

    public static class Req extends BaseReq {
        private static final String KEY_TO_USER_NAME = "_wxapi_jump_to_biz_profile_req_to_user_name";
        private static final String KEY_EXT_MSG = "_wxapi_jump_to_biz_profile_req_ext_msg";
        private static final String KEY_PROFILE_TYPE = "_wxapi_jump_to_biz_profile_req_profile_type";

        /** The official account's user name. */
        public String toUserName;
        public String extMsg;
        public int profileType = JUMP_TO_NORMAL_BIZ_PROFILE;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_JUMP_TO_BIZ_PROFILE;
        }

        @Override
        public boolean checkArgs() {
            // Only toUserName is checked here; the SDK also rejects an overlong extMsg.
            return toUserName != null && !toUserName.isEmpty();
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_TO_USER_NAME, toUserName);
            bundle.putString(KEY_EXT_MSG, extMsg);
            bundle.putInt(KEY_PROFILE_TYPE, profileType);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            toUserName = bundle.getString(KEY_TO_USER_NAME);
            extMsg = bundle.getString(KEY_EXT_MSG);
            profileType = bundle.getInt(KEY_PROFILE_TYPE, JUMP_TO_NORMAL_BIZ_PROFILE);
        }
    }
}
