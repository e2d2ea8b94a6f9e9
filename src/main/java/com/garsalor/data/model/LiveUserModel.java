/*
 * Pairs an integer total with a list of RankUserModel entries.
 */
package com.garsalor.data.model;

import java.util.List;

public class LiveUserModel {

    public int total;
    public List<RankUserModel> list;

}
