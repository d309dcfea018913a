/*
 * Parses a payment result string of ';'-separated key={value} parts, keeping resultStatus and
 * result; other parts are ignored, and empty input leaves both null.
 */
package com.sysavia.myapplication.utils;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each part is tested against both prefixes; a repeated key overwrites the earlier value.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus={");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result={");
            }
        }
    }

    /**
     * 取 key={value} 中的 value
     */
    private String getValue(String content, String prefix) {
        // For "resultStatus={9000}" the prefix length is 14 and '}' is at 18, giving "9000".
        int end = content.lastIndexOf("}");
        // A missing '}' (-1) or one inside the prefix gives null instead of a substring exception.
        if (end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
