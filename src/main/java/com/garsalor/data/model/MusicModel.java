package com.garsalor.data.model;

import java.util.Objects;

/**
 * A local song. Two models are equal when their paths are, so a copy finds its original in a
 * list; isSelect and isPlaying are screen state and take no part.
 */
public class MusicModel {
    public String name;
    public String path;
    public long duration;
    public long size;
    public boolean isSelect;
    public boolean isPlaying;

    public MusicModel() {
    }

    public MusicModel(String name, String path, long duration, long size) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Objects.equals(path, ((MusicModel) obj).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
