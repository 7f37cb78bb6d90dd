// Stand-in for the HeyTap push SDK's in-app message (shrunk name d.a), which no registry serves.
package com.heytap.mcssdk.d;

/**
 * A message shown inside the app: a title and a content.
 */
public class a {
    private final String title;
    private final String content;

    public a(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "AppMessage{title=" + title + ", content=" + content + "}";
    }
}
