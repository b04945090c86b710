/*
 * A mutable, serializable value holder for a set of ints and strings; every field is read and
 * written only through a matching getter and setter, with no validation or derived values, so each
 * getter returns exactly what its setter last stored.
 */
package ixtedex.videomaker.slideshowver2.textVideoMaker;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping fields changes it and stops older serialized instances from being read
 * back.
 */
public final class FontForm implements Serializable {
    /**
     * The int fields start at 0 until a setter runs.
     */
    private int id;
    /**
     * String fields start as empty strings rather than null, so a newly built instance never
     * returns null from a string getter.
     */
    private String name = "";
    private String banner = "";
    private String icon = "";
    private int level;
    private String md5 = "";
    private int sort;
    private int type;
    private String url = "";

    public final String getBanner() {
        return this.banner;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSort() {
        return this.sort;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * String setters store the argument unchanged; passing null replaces the empty-string default,
     * after which the getter returns null.
     */
    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
