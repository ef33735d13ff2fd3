package cn.veltelio.common.util;

import java.util.HashMap;

/**
 * Keeps times (as strings) under names, e.g. when a page was resumed.
 */
public class TimeMap extends HashMap<String, Object> {
}
