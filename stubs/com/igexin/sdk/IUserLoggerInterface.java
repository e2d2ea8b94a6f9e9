// Stand-in for Getui push SDK (com.igexin.sdk, not served): receives the SDK's debug log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
