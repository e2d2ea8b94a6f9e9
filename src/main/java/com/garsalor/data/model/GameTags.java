/*
 * Groups a key and a name with a list of TagColor entries.
 */
package com.garsalor.data.model;

import java.util.List;

public class GameTags {
    public String key;
    public String name;
    public List<TagColor> content;
}
