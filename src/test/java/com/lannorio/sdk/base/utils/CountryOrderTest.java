package com.lannorio.sdk.base.utils;

import com.lannorio.sdk.base.entity.CountryInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CountryOrderTest {

    @Test
    public void sortLetters() {
        LetterParser parser = new LetterParser();
        assertEquals("B", parser.getSortLetter("brazil"));
        assertEquals("Z", parser.getSortLetter("Zambia"));
        assertEquals("#", parser.getSortLetter("3 Islands"));
        assertEquals("#", parser.getSortLetter("Åland"));
        assertNull(parser.getSortLetter(""));
        assertNull(parser.getSortLetter(null));

        PinyinConverter pinyin = new PinyinConverter();
        assertEquals("zhongguo", pinyin.getPinyin("中国"));
        assertEquals("France", pinyin.getPinyin("France"));
        assertEquals("Z", parser.getSortLetter(pinyin.getPinyin("中国")));
    }

    private static CountryInfo country(String name, String letter) {
        CountryInfo info = new CountryInfo(name, "+0", name);
        info.sortLetters = letter;
        return info;
    }

    @Test
    public void lettersInOrderOthersLast() {
        List<CountryInfo> list = Arrays.asList(country("Åland", "#"), country("chad", "C"), country("Zambia", "Z"),
                country("Cameroon", "C"), country("Angola", "A"));
        Collections.sort(list, new CountryComparator());
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).country_name;
        }
        assertEquals(Arrays.asList("Angola", "Cameroon", "chad", "Zambia", "Åland"), Arrays.asList(names));
    }
}
