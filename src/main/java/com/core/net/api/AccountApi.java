package com.core.net.api;

import com.join.mgps.dto.AccountBean;
import com.join.mgps.dto.AccountResultMainBean;
import com.join.mgps.dto.AccountTokenSuccess;

import java.io.IOException;
import java.util.Map;

/**
 * The account server. Params are the signed form params of a request bean. Calls block: run
 * them off the UI thread. A null result means the answer could not be read.
 */
public interface AccountApi {

    /**
     * Profile of the signed-in user (uid, token, device_id, sign). Error 701: the token is no
     * longer valid.
     */
    AccountResultMainBean<AccountBean> fetchUserInfo(Map<String, String> params) throws IOException;

    /**
     * Signs in as a new tourist (version, device_id, mac, source, sign).
     */
    AccountResultMainBean<AccountTokenSuccess> touristLogin(Map<String, String> params) throws IOException;
}
