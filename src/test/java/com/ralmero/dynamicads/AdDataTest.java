/*
 * Checks how AdData turns a placement's JSON into AdPlaces and their comma-joined ad names.
 */
package com.ralmero.dynamicads;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    @Test
    public void typesOfAPlaceKeepTheNamesWhoseValueContainsTrue() throws Exception {
        AdData d = new AdData("Home", new JSONObject("{\"Banner\": {\"admob\": \"true\", \"inmobi\": \"false\","
                + " \"direct\": \"untrue\"}, \"Bad\": 5, \"Fail\": {\"heyzap\": \"true\"}}"));
        assertEquals(1, d.getAllAdPlaces().size());
        AdPlace p = d.getAllAdPlaces().get(0);
        assertEquals("Home", p.getPlacementName());
        // Values are kept when they contain "true", so "untrue" keeps direct while "false" drops
        // inmobi; the non-object "Bad" adds no place.
        assertEquals("admob,direct", p.getAdName("Banner"));
        assertEquals("heyzap", p.getAdName("Fail"));
        assertEquals("", p.getAdName("ExitAd"));
    }

    @Test
    public void aFirstTypeWithNothingEnabledLeavesAnEmptyEntry() throws Exception {
        AdData d = new AdData("Home", new JSONObject("{\"Notif\": {\"Notif\": \"false\"},"
                + " \"Banner\": {\"admob\": \"true\"}, \"Fail\": {\"heyzap\": \"true\"}}"));
        // A first type with nothing enabled still makes a place of its own, so the enabled names
        // land in a second place.
        assertEquals(2, d.getAllAdPlaces().size());
        assertEquals("", d.getAllAdPlaces().get(0).getAdName("Banner"));
        assertEquals("admob", d.getAllAdPlaces().get(1).getAdName("Banner"));
        assertEquals("heyzap", d.getAllAdPlaces().get(1).getAdName("Fail"));
    }
}
