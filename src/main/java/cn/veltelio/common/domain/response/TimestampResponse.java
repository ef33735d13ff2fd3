/*
 * Server answer to a timestamp check, wrapping one ts value.
 */
package cn.veltelio.common.domain.response;

public class TimestampResponse {
    public Timestamp data;

    public Timestamp getData() {
        return data;
    }

    public static class Timestamp {
        public long ts;
    }
}
