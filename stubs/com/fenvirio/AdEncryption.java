/* Stand-in for the com.fenvirio (Leadbolt) ad SDK class AdEncryption: only its string helper is used. */
package com.fenvirio;

/**
 * The SDK hides its strings; decode stands in for its unhider and returns the text as given.
 */
public class AdEncryption {
    public static String decode(String s) {
        return s;
    }
}
