// Stand-in for RongCloud IMLib (not served): HardwareResource, the device resources an IM module may hold.
package io.rong.imlib.model;

public class HardwareResource {

    public enum ResourceType {
        VIDEO, AUDIO
    }
}
