/*
 * Lowercases the text and replaces each letter a to z with the SMALL_CAPS character at that
 * letter's offset from 'a', leaving other characters unchanged.
 */
package com.zalvavia.hxblockercmd.util;

public final class SmallCapsUtil {

    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀѕᴛᴜᴠᴡxʏᴢ";

    public static String convert(String text) {
        String out = text.toLowerCase();
        for (char c = 'a'; c <= 'z'; c++) out = out.replace(c, SMALL_CAPS.charAt(c - 'a'));
        return out;
    }
}
