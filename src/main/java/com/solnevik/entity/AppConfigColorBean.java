/*
 * Serializable bean of eighteen color settings, covering backgrounds, theme, borders, fonts,
 * footers, navigation bars, price, read count, timestamp, title and trigger. Each setting is a
 * String that is set and read through its own getter and setter pair. No color is parsed, checked
 * or defaulted here, so whatever string is stored comes back unchanged.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * renaming a field makes earlier serialized copies unreadable.
 */
public class AppConfigColorBean  implements Serializable{

    /**
     * Every field starts as null and stays null until its setter is called, so readers must handle
     * a missing color.
     */
    private String BackgroundColor;
    private String ThemeColor;
    private String BorderColor;
    private String DeputyColor;
    private String DeputyFooterColor;
    private String DeputyNavigationBgColor;
    private String FontColor;
    private String MainFooterBgColor;
    /**
     * Nothing here validates the format of a color string. Any parsing into an actual color, and
     * any failure on bad text, happens in the code that reads these values.
     */
    private String MainNavigationBgColor;
    private String ModuleBgColor;
    private String PageHeadBgColor;
    private String PriceColor;
    private String ReadCountColor;
    private String StudyBgColor;
    private String TeachBgColor;
    private String TimeStampColor;
    private String TitleBgColor;
    private String TriggerColor;

    /**
     * Returns the raw stored string, which is null if setBackgroundColor was never called.
     */
    public String getBackgroundColor() {
        return BackgroundColor;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required. Without it
     * the statement would assign the parameter to itself and leave the field null. The same holds
     * for every setter below.
     */
    public void setBackgroundColor(String BackgroundColor) {
        this.BackgroundColor = BackgroundColor;
    }

    public String getThemeColor() {
        return ThemeColor;
    }

    public void setThemeColor(String ThemeColor) {
        this.ThemeColor = ThemeColor;
    }

    public String getBorderColor() {
        return BorderColor;
    }

    public void setBorderColor(String BorderColor) {
        this.BorderColor = BorderColor;
    }

    public String getDeputyColor() {
        return DeputyColor;
    }

    public void setDeputyColor(String DeputyColor) {
        this.DeputyColor = DeputyColor;
    }

    public String getDeputyFooterColor() {
        return DeputyFooterColor;
    }

    public void setDeputyFooterColor(String DeputyFooterColor) {
        this.DeputyFooterColor = DeputyFooterColor;
    }

    public String getDeputyNavigationBgColor() {
        return DeputyNavigationBgColor;
    }

    public void setDeputyNavigationBgColor(String DeputyNavigationBgColor) {
        this.DeputyNavigationBgColor = DeputyNavigationBgColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String FontColor) {
        this.FontColor = FontColor;
    }

    public String getMainFooterBgColor() {
        return MainFooterBgColor;
    }

    public void setMainFooterBgColor(String MainFooterBgColor) {
        this.MainFooterBgColor = MainFooterBgColor;
    }

    public String getMainNavigationBgColor() {
        return MainNavigationBgColor;
    }

    public void setMainNavigationBgColor(String MainNavigationBgColor) {
        this.MainNavigationBgColor = MainNavigationBgColor;
    }

    public String getModuleBgColor() {
        return ModuleBgColor;
    }

    public void setModuleBgColor(String ModuleBgColor) {
        this.ModuleBgColor = ModuleBgColor;
    }

    public String getPageHeadBgColor() {
        return PageHeadBgColor;
    }

    public void setPageHeadBgColor(String PageHeadBgColor) {
        this.PageHeadBgColor = PageHeadBgColor;
    }

    public String getPriceColor() {
        return PriceColor;
    }

    public void setPriceColor(String PriceColor) {
        this.PriceColor = PriceColor;
    }

    public String getReadCountColor() {
        return ReadCountColor;
    }

    public void setReadCountColor(String ReadCountColor) {
        this.ReadCountColor = ReadCountColor;
    }

    public String getStudyBgColor() {
        return StudyBgColor;
    }

    public void setStudyBgColor(String StudyBgColor) {
        this.StudyBgColor = StudyBgColor;
    }

    public String getTeachBgColor() {
        return TeachBgColor;
    }

    public void setTeachBgColor(String TeachBgColor) {
        this.TeachBgColor = TeachBgColor;
    }

    public String getTimeStampColor() {
        return TimeStampColor;
    }

    public void setTimeStampColor(String TimeStampColor) {
        this.TimeStampColor = TimeStampColor;
    }

    public String getTitleBgColor() {
        return TitleBgColor;
    }

    public void setTitleBgColor(String TitleBgColor) {
        this.TitleBgColor = TitleBgColor;
    }

    public String getTriggerColor() {
        return TriggerColor;
    }

    public void setTriggerColor(String TriggerColor) {
        this.TriggerColor = TriggerColor;
    }
}
