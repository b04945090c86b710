/*
 * Wraps the inherited EffectItem fields in bean-style accessors, some under other names: textColor
 * is color, theme is typeTheme, textColors is colors. The single position has getters only. The
 * per-frame lists of colours, shadow colours and sizes are kept as given, while positions are
 * copied into a new list.
 */
package com.dalteza.videomaker.data;

import android.graphics.Color;

import java.util.ArrayList;

import of.EffectItem;

/**
 * A text over the slideshow as the text screen edits it: the EffectItem that ImageCreatorService
 * draws, through getters and setters. A new one is red, 60 px, near the frame's top left, with a
 * black shadow.
 */
public class ClipData extends EffectItem {

    public ClipData() {
        color = Color.RED;
        shadowColor = Color.BLACK;
        textSize = 60;
        x = 40;
        y = 120;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public int getTextColor() {
        return color;
    }

    public void setTextColor(int textColor) {
        color = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * The shadow setters take whole numbers while their getters return floats, so a fractional
     * radius or offset cannot be set through them.
     */
    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    /**
     * An index into the theme list; ThemeSpinnerAdapter bolds the row whose position equals it.
     */
    public int getTheme() {
        return typeTheme;
    }

    public void setTheme(int theme) {
        typeTheme = theme;
    }

    public ArrayList<Integer> getTextColors() {
        return colors;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here; the same holds for the
     * shadow colours and sizes.
     */
    public void setTextColors(ArrayList<Integer> textColors) {
        colors = textColors;
    }

    public ArrayList<Integer> getShadowColors() {
        return shadowColors;
    }

    public void setShadowColors(ArrayList<Integer> shadowColors) {
        this.shadowColors = shadowColors;
    }

    public ArrayList<android.graphics.PointF> getPositions() {
        return positions;
    }

    /**
     * Copies the points into a new PointF list; the point objects themselves are shared, not
     * cloned, and a null list throws.
     */
    public void setPositions(ArrayList<TextPoint> points) {
        positions = new ArrayList<android.graphics.PointF>(points);
    }

    public ArrayList<Integer> getTextSizes() {
        return textSizes;
    }

    public void setTextSizes(ArrayList<Integer> textSizes) {
        this.textSizes = textSizes;
    }
}
