// Stand-in for the HeyTap push SDK's command reply message (shrunk name d.b), which no registry serves.
package com.heytap.mcssdk.d;

/**
 * The reply to a command sent to the push service: the command, its response code and content.
 */
public class b {
    private final int command;
    private final int responseCode;
    private final String content;

    public b(int command, int responseCode, String content) {
        this.command = command;
        this.responseCode = responseCode;
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommandMessage{command=" + command + ", responseCode=" + responseCode + ", content=" + content + "}";
    }
}
