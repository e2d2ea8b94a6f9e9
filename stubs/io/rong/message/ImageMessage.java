// Stand-in for RongCloud IMLib (not served): ImageMessage, the built-in image message body. There is no file
// server behind the stand-in, so a sent image keeps its local address as its remote one.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri remoteUri;
    private boolean full;

    private ImageMessage() {
    }

    /**
     * Decodes the JSON written by encode; imageUri becomes the remote address.
     */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String imageUri = json.optString("imageUri");
            remoteUri = imageUri.isEmpty() ? null : Uri.parse(imageUri);
            full = json.optBoolean("isFull");
        } catch (JSONException e) {
            throw new IllegalArgumentException("ImageMessage: bad content", e);
        }
    }

    /**
     * full sends the original image instead of a compressed one.
     */
    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean full) {
        ImageMessage message = new ImageMessage();
        message.remoteUri = localUri;
        message.full = full;
        return message;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("imageUri", remoteUri == null ? "" : remoteUri.toString());
            json.put("isFull", full);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, full ? 1 : 0);
    }
}
