// Stand-in for the HeyTap push SDK's pass-through data message (shrunk name d.h), which no registry serves.
package com.heytap.mcssdk.d;

/**
 * A pass-through data message: b() is its content, c() its description.
 */
public class h {
    private final String content;
    private final String description;

    public h(String content, String description) {
        this.content = content;
        this.description = description;
    }

    public String b() {
        return content;
    }

    public String c() {
        return description;
    }

    @Override
    public String toString() {
        return "SptDataMessage{content=" + content + ", description=" + description + "}";
    }
}
