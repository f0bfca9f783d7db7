/*
 * Maps an error body whose single error object carries a key and a message; getError returns null
 * when no error was set.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

/**
 * 接口错误信息：{"error":{"key":"...","message":"..."}}
 */
public class ApiErrorMessage {
    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Static nested, so an Error can be created without an enclosing ApiErrorMessage instance.
     */
    public static class Error {
        private String key;
        private String message;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
