package com.selmetix.express.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 码值字典.
 * </pre>
 */
public class CodeDictionary {
    // 性别码值.
    public static final String[] sexCodes = {"m","f"};

    // 期限码值.
    public static final String[] timeLimitCodes = {"2","1","0",""};

    // 期限名称.
    public static final String[] timeLimitLabels = {"当日达","次日达","限时达","不限"};

    /**
     * <p>
     * <p>性别码值内容:</p>
     * m:男;
     * f:女.
     */
    public static final Map<String,String> sexIdNames = new HashMap<String,String>();

    static {
        // 男
        sexIdNames.put("m", "男");
        // 女
        sexIdNames.put("f", "女");
    }

    /**
     * <p>
     * <p>期限码值内容:</p>
     * "":不限;
     * 0:限时达;
     * 1:次日达;
     * 2:当日达.
     */
    public static final Map<String,String> timeLimitIdNames = new HashMap<String,String>();

    static {
        // 不限
        timeLimitIdNames.put("", "不限");
        // 限时达
        timeLimitIdNames.put("0", "限时达");
        // 次日达
        timeLimitIdNames.put("1", "次日达");
        // 当日达
        timeLimitIdNames.put("2", "当日达");

    }



}
