/*
 * Serializable wrapper whose getter returns the comment list as stored, which may be null.
 */
package com.solnevik.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程评论列表
 */
public class CommentDataBean implements Serializable {

    private List<CommentsBean> Comments;

    public List<CommentsBean> getComments() {
        return Comments;
    }
}
