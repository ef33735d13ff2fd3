package cn.veltelio.common.util;

import cn.veltelio.common.domain.response.MarketingResponse;

public class ResponseUtils {

    /**
     * The server answers code 0 when it could serve the request.
     */
    public static boolean isSuccess(MarketingResponse response) {
        // A null response counts as a failure, not as code 0.
        return response != null && response.code == 0;
    }
}
