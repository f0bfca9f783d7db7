/*
 * Stores display settings for a page: many colors, a background image, line style and two integer
 * page flags, all only held and returned, never checked or converted here.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * A whole instance can be written out with its String, int and double fields; no serialVersionUID
 * is declared, so the runtime computes one from the class shape and changing the fields may stop
 * earlier serialized copies from being read.
 */
public class AudioDecorate implements Serializable {

    /**
     * backgroundColor : #ffffff
     * themeColor : #f11e1e
     * borderColor : #000000
     * deputyColor : #000000
     * deputyFooterColor : #000000
     * deputyNavigationBgColor : #000000
     * fontColor : #000000
     * mainFooterBgColor : #000000
     * mainNavigationBgColor : #000000
     * moduleBgColor : #ffffff
     * pageHeadBgColor : #000000
     * priceColor : #000000
     * readCountColor : #000000
     * studyBgColor : #000000
     * teachBgColor : #000000
     * timeStampColor : #000000
     * titleBgColor : #000000
     * triggerColor : #000000
     * isCoverWhirle : 0
     * backgroundImage : canshu
     * lineColor : #000000
     * lineType : 1
     * lineWidth : 0.0
     */

    private int isShowHeader;//0: 不显示页头   1: 显示
    /**
     * Left unset, this field reads 0, a value outside the two listed beside it.
     */
    private int pageTemplateType;//1: 音频分享页  2: 网课分享页
    /**
     * Each color field from here to triggerColor is plain text with no format check, so an empty
     * or malformed value is returned exactly as it was given.
     */
    private String backgroundColor;
    private String themeColor;
    private String borderColor;
    private String deputyColor;
    private String deputyFooterColor;
    private String deputyNavigationBgColor;
    private String fontColor;
    private String mainFooterBgColor;
    private String mainNavigationBgColor;
    private String moduleBgColor;
    private String pageHeadBgColor;
    private String priceColor;
    private String readCountColor;
    private String studyBgColor;
    private String teachBgColor;
    private String timeStampColor;
    private String titleBgColor;
    private String triggerColor;
    /**
     * Kept as a String although the class comment's sample shows a numeric value, so callers
     * compare it as text.
     */
    private String isCoverWhirle;
    private String backgroundImage;
    private String lineColor;
    /**
     * lineType is likewise text, while lineWidth below is a double that reads 0.0 when never set.
     */
    private String lineType;
    private double lineWidth;


    /**
     * Returns 0 until set, which the field comment gives as the value for not showing the header,
     * so a fresh instance reads as header hidden.
     */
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

    /**
     * Color getters return the stored String reference, which is null for any color never set.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Setters accept null and simply overwrite any earlier value; nothing is merged or validated.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getDeputyColor() {
        return deputyColor;
    }

    public void setDeputyColor(String deputyColor) {
        this.deputyColor = deputyColor;
    }

    public String getDeputyFooterColor() {
        return deputyFooterColor;
    }

    public void setDeputyFooterColor(String deputyFooterColor) {
        this.deputyFooterColor = deputyFooterColor;
    }

    public String getDeputyNavigationBgColor() {
        return deputyNavigationBgColor;
    }

    public void setDeputyNavigationBgColor(String deputyNavigationBgColor) {
        this.deputyNavigationBgColor = deputyNavigationBgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getMainFooterBgColor() {
        return mainFooterBgColor;
    }

    public void setMainFooterBgColor(String mainFooterBgColor) {
        this.mainFooterBgColor = mainFooterBgColor;
    }

    public String getMainNavigationBgColor() {
        return mainNavigationBgColor;
    }

    public void setMainNavigationBgColor(String mainNavigationBgColor) {
        this.mainNavigationBgColor = mainNavigationBgColor;
    }

    public String getModuleBgColor() {
        return moduleBgColor;
    }

    public void setModuleBgColor(String moduleBgColor) {
        this.moduleBgColor = moduleBgColor;
    }

    public String getPageHeadBgColor() {
        return pageHeadBgColor;
    }

    public void setPageHeadBgColor(String pageHeadBgColor) {
        this.pageHeadBgColor = pageHeadBgColor;
    }

    public String getPriceColor() {
        return priceColor;
    }

    public void setPriceColor(String priceColor) {
        this.priceColor = priceColor;
    }

    public String getReadCountColor() {
        return readCountColor;
    }

    public void setReadCountColor(String readCountColor) {
        this.readCountColor = readCountColor;
    }

    public String getStudyBgColor() {
        return studyBgColor;
    }

    public void setStudyBgColor(String studyBgColor) {
        this.studyBgColor = studyBgColor;
    }

    public String getTeachBgColor() {
        return teachBgColor;
    }

    public void setTeachBgColor(String teachBgColor) {
        this.teachBgColor = teachBgColor;
    }

    public String getTimeStampColor() {
        return timeStampColor;
    }

    public void setTimeStampColor(String timeStampColor) {
        this.timeStampColor = timeStampColor;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getTriggerColor() {
        return triggerColor;
    }

    public void setTriggerColor(String triggerColor) {
        this.triggerColor = triggerColor;
    }

    public String getIsCoverWhirle() {
        return isCoverWhirle;
    }

    public void setIsCoverWhirle(String isCoverWhirle) {
        this.isCoverWhirle = isCoverWhirle;
    }

    /**
     * backgroundImage is text too; nothing here tells whether it holds an address, a name or is
     * empty.
     */
    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Returns null if never set, unlike lineWidth, whose primitive type gives it 0.0.
     */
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
     * No range check: negative or NaN widths are stored as given.
     */
    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }
}
