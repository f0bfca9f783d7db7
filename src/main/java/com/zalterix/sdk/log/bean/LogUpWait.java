/*
 * Serializable holder for three strings (a url, a source and a log entity), each starting as an
 * empty string and replaced through the constructor or the setters.
 */
package com.zalterix.sdk.log.bean;

import java.io.Serializable;

public class LogUpWait implements Serializable {

    String url="";
    String Source="";
    String logEitity="";

    /**
     * The constructor overwrites all three defaults, so passing null leaves that field null.
     */
    public LogUpWait(String url, String source, String logEitity) {
        super();
        this.url = url;
        Source = source;
        this.logEitity = logEitity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getLogEitity() {
        return logEitity;
    }

    public void setLogEitity(String logEitity) {
        this.logEitity = logEitity;
    }
}
