/*
 * Plain bean for a homework item, holding its ids, name, content, submitted content in two forms
 * and a list of Attachments, with setters and getters.
 */
package com.solnevik.entity;

import java.util.List;

public class HomeworkDate {
    /**
     * AttachmentID is a single String held alongside attachmentsList, and nothing here keeps the
     * two in step.
     */
    private String AttachmentID;
    private String ConfigKey;
    private String Content;
    private String ID;
    private String Name;
    /**
     * The two submitted-content fields are filled separately, and no code here derives the plain
     * version from the other.
     */
    private String SubmitedContents;
    private String SubmitedContentsNoHtml;

    private List<Attachments> attachmentsList;

    public void setAttachmentID(String attachmentID) {
        AttachmentID = attachmentID;
    }

    /**
     * The setter stores the given list reference, so later changes to that list show up here.
     */
    public void setAttachmentsList(List<Attachments> attachmentsList) {
        this.attachmentsList = attachmentsList;
    }

    public void setConfigKey(String configKey) {
        ConfigKey = configKey;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSubmitedContents(String submitedContents) {
        SubmitedContents = submitedContents;
    }

    public void setSubmitedContentsNoHtml(String submitedContentsNoHtml) {
        SubmitedContentsNoHtml = submitedContentsNoHtml;
    }

    public String getSubmitedContentsNoHtml() {
        return SubmitedContentsNoHtml;
    }

    public List<Attachments> getAttachmentsList() {
        return attachmentsList;
    }

    public String getAttachmentID() {
        return AttachmentID;
    }

    public String getConfigKey() {
        return ConfigKey;
    }

    public String getContent() {
        return Content;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getSubmitedContents() {
        return SubmitedContents;
    }
}
