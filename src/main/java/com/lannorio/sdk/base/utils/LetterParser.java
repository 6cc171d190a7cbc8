package com.lannorio.sdk.base.utils;

import java.util.Locale;

/**
 * The letter a name is filed under in the country list.
 */
public class LetterParser {

    /** The upper-case first letter when it is A-Z, "#" for another first character, null for an empty input. */
    public String getSortLetter(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String first = text.substring(0, 1).toUpperCase(Locale.US);
        return first.matches("[A-Z]") ? first : "#";
    }
}
