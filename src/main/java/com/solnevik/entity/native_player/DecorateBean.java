/*
 * Carries the decoration settings for a course page as a mutable Serializable bean: colors, page
 * and audio template types, background, line style, several display texts and a set of show flags.
 * Each value sits behind a plain getter and setter with no checks or conversions. The show flags
 * mix types: isShowHeader is an int while the others are Strings. Code that reads them therefore
 * has to compare in the matching type, for example 1 for the header but "1" for evaluation, as in
 * the sample decorate values.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function:装饰 Bean
 */
public class DecorateBean implements Serializable {
    /**
     * themeColor : #5f72bf
     * isShowHeader : 1
     * isShowPraise : 0
     * backgroundColor : #ebebeb
     * pageTemplateType : 0
     * audioTemplateType : 0
     * backgroundImage
     * isShowEvaluation
     * introduction
     * isShowLearningCatalogue
     * isShowIntroduction
     * learningCatalogue
     * evaluation
     * isShowReward
     * fontColor
     * lineColor
     * lineWidth
     * lineType
     * isShowCover
     * isShowPlayIcon
     */

    private String themeColor;
    /**
     * The header flag is an int, unlike the String show flags below, so a check compares numbers,
     * as in getIsShowHeader() == 1; it defaults to 0.
     */
    private int isShowHeader;
    /**
     * Template types are ints with no range check; they default to 0, the same value the sample
     * shows.
     */
    private int pageTemplateType;
    private int audioTemplateType;
    private String backgroundImage;
    /**
     * Colors are stored as text such as "#5f72bf" and never parsed, so a malformed color string is
     * kept without error.
     */
    private String fontColor;
    private String lineType;
    private String lineColor;
    /**
     * lineWidth is a double, so the sample width 1 reads back as 1.0.
     */
    private double lineWidth;
    /**
     * These show flags are Strings, so a check has to compare text; writing
     * "1".equals(getIsShowEvaluation()) also copes with a flag that was never set and is null.
     */
    private String isShowPraise;
    private String isShowReward;
    private String isShowEvaluation;
    /**
     * These display texts are kept exactly as given; the class never ties a text to its matching
     * show flag.
     */
    private String introduction;
    private String isShowLearningCatalogue;
    private String isShowIntroduction;
    private String learningCatalogue;
    private String evaluation;
    private String backgroundColor;
    private String isShowCover;
    private String isShowPlayIcon;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getAudioTemplateType() {
        return audioTemplateType;
    }

    public void setAudioTemplateType(int audioTemplateType) {
        this.audioTemplateType = audioTemplateType;
    }

    public int getIsShowHeader() {
        return isShowHeader;
    }

    public void setIsShowHeader(int isShowHeader) {
        this.isShowHeader = isShowHeader;
    }

    public int getPageTemplateType() {
        return pageTemplateType;
    }

    public void setPageTemplateType(int pageTemplateType) {
        this.pageTemplateType = pageTemplateType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getIsShowIntroduction() {
        return isShowIntroduction;
    }

    public void setIsShowIntroduction(String isShowIntroduction) {
        this.isShowIntroduction = isShowIntroduction;
    }

    public String getIsShowEvaluation() {
        return isShowEvaluation;
    }

    public void setIsShowEvaluation(String isShowEvaluation) {
        this.isShowEvaluation = isShowEvaluation;
    }

    public String getIsShowPlayIcon() {
        return isShowPlayIcon;
    }

    public void setIsShowPlayIcon(String isShowPlayIcon) {
        this.isShowPlayIcon = isShowPlayIcon;
    }

    public String getLearningCatalogue() {
        return learningCatalogue;
    }

    public void setLearningCatalogue(String learningCatalogue) {
        this.learningCatalogue = learningCatalogue;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getIsShowReward() {
        return isShowReward;
    }

    public void setIsShowReward(String isShowReward) {
        this.isShowReward = isShowReward;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsShowLearningCatalogue() {
        return isShowLearningCatalogue;
    }

    public void setIsShowLearningCatalogue(String isShowLearningCatalogue) {
        this.isShowLearningCatalogue = isShowLearningCatalogue;
    }

    public String getIsShowCover() {
        return isShowCover;
    }

    public void setIsShowCover(String isShowCover) {
        this.isShowCover = isShowCover;
    }

    public String getIsShowPraise() {
        return isShowPraise;
    }

    public void setIsShowPraise(String isShowPraise) {
        this.isShowPraise = isShowPraise;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    /**
     * Accepts any double, zero and negative included, because nothing here checks the width.
     */
    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
