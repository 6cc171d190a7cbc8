package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.base.entity.CountryInfo;

import java.util.Comparator;

/**
 * Orders countries by their letter, "#" last, then by their sort key.
 */
public class CountryComparator implements Comparator<CountryInfo> {

    @Override
    public int compare(CountryInfo a, CountryInfo b) {
        boolean aOther = "#".equals(a.sortLetters);
        boolean bOther = "#".equals(b.sortLetters);
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        int byLetter = a.sortLetters.compareTo(b.sortLetters);
        return byLetter != 0 ? byLetter : a.country_SortKey.compareToIgnoreCase(b.country_SortKey);
    }
}
