package ru.welbero.itemeditor.Utils;

import java.util.regex.Pattern;

/**
 * Turns '&' colour and format codes into the section-sign codes that the legacy serializer reads.
 */
public class Colors {
    
    private static final Pattern CODE = Pattern.compile("&([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);
    
    public static String parse(String text) {
        return CODE.matcher(text).replaceAll("§$1");
    }
}
