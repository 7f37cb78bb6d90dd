// Stand-in for the HeyTap push SDK's subscribe result (shrunk name d.i), which no registry serves.
package com.heytap.mcssdk.d;

/**
 * One item (tag, alias or account) in a subscribe reply.
 */
public class i {
    private final String content;

    public i(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{content=" + content + "}";
    }
}
