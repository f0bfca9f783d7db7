/*
 * Read-only comment record: author name and photo URL, the comment text, a date string, a score
 * and a nested content object. There are no setters, so unset fields read as null, or as 0 for the
 * score.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * 一条课程评论（评分为0的是提问）
 */
public class CommentsBean implements Serializable {

    private String UserName;
    private String UserPhotoUrl;
    private String CommentContent;
    private String CommentDateString;
    private int CommentScore;
    private CommentContentJsonObjBean CommentContentJsonObj;

    public String getUserName() {
        return UserName;
    }

    public String getUserPhotoUrl() {
        return UserPhotoUrl;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getCommentDateString() {
        return CommentDateString;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public CommentContentJsonObjBean getCommentContentJsonObj() {
        return CommentContentJsonObj;
    }
}
