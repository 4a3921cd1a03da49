/*
 * Describes a video topic by an id, a cover URL, a name, one featured NVideoSerial and a list of
 * NVideoSerial entries. All fields are final and are set once by a constructor. The shorter
 * constructor passes an empty list to the full one.
 */
package com.zaltario.repo.model;

import java.util.Collections;
import java.util.List;

/**
 * @param coverurl 视频封面
 * @param id       id
 * @param list     视频列表
 * @param name     专题名称
 */
public final class NTopic {
    public final long id;
    public final String coverurl;
    //视频专题名称
    public final String name;
    /**
     * Kept separate from list; nothing here requires it to also appear in that list.
     */
    public final NVideoSerial topicepisode;
    /**
     * The reference is final, but the list's own contents can change if the caller passed a
     * mutable list.
     */
    public final List<NVideoSerial> list;

    public final String getCoverurl() {
        return coverurl;
    }

    public final long getId() {
        return id;
    }

    public final List<NVideoSerial> getList() {
        return list;
    }

    public final String getName() {
        return name;
    }

    public final NVideoSerial getTopicepisode() {
        return topicepisode;
    }

    /**
     * The list is stored as given, without copying, so later changes made by the caller show
     * through getList.
     */
    public NTopic(long id, String coverurl, String name, NVideoSerial topicepisode, List<NVideoSerial> list) {
        super();
        this.id = id;
        this.coverurl = coverurl;
        this.name = name;
        this.topicepisode = topicepisode;
        this.list = list;
    }

    public NTopic(long id, String coverurl, String name, NVideoSerial topicepisode) {
        // Collections.emptyList is immutable, so trying to add to the list of a topic built here
        // throws UnsupportedOperationException.
        this(id, coverurl, name, topicepisode, Collections.<NVideoSerial>emptyList());
    }
}
