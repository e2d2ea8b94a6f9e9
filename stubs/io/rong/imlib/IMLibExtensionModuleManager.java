// Stand-in for RongCloud IMLib (not served): IMLibExtensionModuleManager. No extension module (calls, video) is
// present in this build, so none ever holds the camera or microphone.
package io.rong.imlib;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {
    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when a module holds the resource exclusively.
     */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        return false;
    }
}
