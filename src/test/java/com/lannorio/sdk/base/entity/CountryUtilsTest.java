package com.lannorio.sdk.base.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CountryUtilsTest {

    @Test
    public void mainRunsAndCodesAreFoundByName() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CountryUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("####耗时100="));

        assertEquals("+86", CountryUtils.getCode("cn"));
        assertEquals("", CountryUtils.getCode("xx"));
        assertEquals("", CountryUtils.getCode(null));

        Map<String, String> all = CountryUtils.getAll();
        assertEquals(211, all.size());
        assertEquals("+84", all.get("VN"));
        assertEquals(all.get("RU"), all.get("KZ"));
    }
}
