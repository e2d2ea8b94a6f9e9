package com.garsalor.http.response;

import com.garsalor.data.model.RongCloudToken;

/**
 * The IM token and the IM user id it belongs to.
 */
public class RongCloudTokenResponse extends BaseResponse {
    public RongCloudToken data;
}
