/*
 * One-method callback: implementers react to btnDownCommit().
 */
package com.solnevik.play.studyprocess;

//有监听回调类
public interface FaceBtnCommitListener {
    public void btnDownCommit();
}
