/*
 * Judges success by a plain substring search of the raw reply text rather than by parsing JSON.
 */
package com.norvefen.result;

/**
 * Checks the server's JSON reply. The server sends compact JSON, so a successful reply contains
 * "status":true. ApiClient gives null on a read error and "" on a non-200 reply; both are false.
 */
public class ResponseChecker {

    //返回结果的status是否为true
    public static boolean isStatusTrue(String reply) {
        // The match is exact, so a reply with a space after the colon, such as "status": true,
        // returns false.
        return reply != null && reply.contains("\"status\":true");
    }
}
