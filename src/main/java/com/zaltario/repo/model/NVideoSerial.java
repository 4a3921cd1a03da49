/*
 * Describes one video series by a fixed id plus a name and a cover URL that setters can change.
 */
package com.zaltario.repo.model;

/**
 * 视频专题模型
 */
public final class NVideoSerial {
    public final long id;
    public String coverurl;
    public String name;

    public final String getCoverurl() {
        return coverurl;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Takes name before coverurl, which is the reverse of the field order, so swapped string
     * arguments compile silently.
     */
    public NVideoSerial(long id, String name, String coverurl) {
        super();
        this.id = id;
        this.name = name;
        this.coverurl = coverurl;
    }

}
