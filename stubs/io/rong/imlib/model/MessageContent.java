// Stand-in for RongCloud IMLib (not served): MessageContent, the base of every message body.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * A message body. encode gives the bytes sent over the wire; a registered type is rebuilt from
 * them through its public byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public abstract byte[] encode();
}
