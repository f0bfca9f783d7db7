/*
 * Serializable bean for a comment, holding its text and a list of replies. Each reply is a nested
 * bean with the replier's id, name, tag, avatar URL, raw and formatted reply times, content and an
 * untyped view URL. Both levels are plain data reached only through getters and setters.
 */
package com.solnevik.entity;

import java.io.Serializable;
import java.util.List;

public class CommentContentJsonObjBean implements Serializable {

    /**
     * The list is null until set, and the setter stores the caller's list itself rather than a
     * copy.
     */
    private List<CommentReplyLstBean> CommentReplyLst;
    private String Content;

    public List<CommentReplyLstBean> getCommentReplyLst() {
        return CommentReplyLst;
    }

    public void setCommentReplyLst(List<CommentReplyLstBean> CommentReplyLst) {
        this.CommentReplyLst = CommentReplyLst;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * The nested class is static, so a reply can be created and serialized without a surrounding
     * comment instance.
     */
    public static class CommentReplyLstBean implements Serializable {
        private String ID;
        private String UserID;
        private String CnName;
        private String TeacherTag;
        private String HeardPictureUrl;
        /**
         * ReplyTime and ReplyTimeString are both plain Strings, and nothing here derives one from
         * the other.
         */
        private String ReplyTime;
        private String ReplyContent;
        private String ReplyTimeString;
        /**
         * Declared as Object, so any value can be stored here and readers must check its type
         * before using it.
         */
        private Object ViewUrl;

        public String getID() {
            return ID;
        }

        /**
         * The parameter has the same name as the field, so this. is required, as in every setter
         * of this class.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getCnName() {
            return CnName;
        }

        public void setCnName(String CnName) {
            this.CnName = CnName;
        }

        public String getTeacherTag() {
            return TeacherTag;
        }

        public void setTeacherTag(String TeacherTag) {
            this.TeacherTag = TeacherTag;
        }

        public String getHeardPictureUrl() {
            return HeardPictureUrl;
        }

        public void setHeardPictureUrl(String HeardPictureUrl) {
            this.HeardPictureUrl = HeardPictureUrl;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public void setReplyTime(String ReplyTime) {
            this.ReplyTime = ReplyTime;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String ReplyContent) {
            this.ReplyContent = ReplyContent;
        }

        public String getReplyTimeString() {
            return ReplyTimeString;
        }

        public void setReplyTimeString(String ReplyTimeString) {
            this.ReplyTimeString = ReplyTimeString;
        }

        public Object getViewUrl() {
            return ViewUrl;
        }

        public void setViewUrl(Object ViewUrl) {
            this.ViewUrl = ViewUrl;
        }
    }
}
