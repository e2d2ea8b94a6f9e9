/*
 * Extends UserAvatar with an asset logo and value, a hall id (from the asset_logo, asset_val and
 * hall_id keys) and sex.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

public class UserBaseInfo  extends UserAvatar{

    @SerializedName("asset_logo")
    public String assetLogo;

    @SerializedName("asset_val")
    public int assetVal;

    @SerializedName("hall_id")
    public int hallId;

    public int sex;
}
