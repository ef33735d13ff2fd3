/*
 * Server answer to a marketing fetch: a status code and the list.
 */
package cn.veltelio.common.domain.response;

import java.util.List;

public class MarketingResponse {
    public int code;
    public List<Marketing> data;

    public List<Marketing> getData() {
        return data;
    }
}
