/*
 * Raw ArrayList subclass that also carries an ID string, an Integer thumbnail drawable value and a
 * Boolean type flag, each read and written through a plain getter and setter.
 */
package com.dalteza.videomaker.filter;

import java.util.ArrayList;

public class ArrayListForCheckBOSTCatagory extends ArrayList {
    String ID;
    Integer drawableThumb;
    Boolean type;

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
