package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fx.res.StringDecoder;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private static final String CODE = StringDecoder.decode("BAcLAQ==", "ghodeyuk*8");
    private static final String MESSAGE = StringDecoder.decode("Cg0cFwQeEA==", "ghodeyuk*8");
    private static final String DATA = StringDecoder.decode("AwkbBQ==", "ghodeyuk*8");

    @Test
    public void aListAnswerBecomesItems() throws Exception {
        JSONObject answer = new JSONObject().put(CODE, 1).put(DATA, new JSONArray().put(new JSONObject()).put(new JSONObject()));
        List<?> items = (List<?>) new AdListParser().parse(answer);
        assertEquals(2, items.size());
        assertTrue(items.get(1) instanceof AdItem);
    }

    @Test
    public void aListAnswerWithoutAdsFails() throws Exception {
        JSONObject refused = new JSONObject().put(CODE, 7).put(MESSAGE, "busy");
        RequestException e = assertThrows(RequestException.class, () -> new AdListParser().parse(refused));
        assertEquals(7, e.getCode());
        assertEquals("busy", e.getMessage());
        JSONObject empty = new JSONObject().put(CODE, 1);
        assertEquals(102, assertThrows(RequestException.class, () -> new AdListParser().parse(empty)).getCode());
        assertEquals(103, assertThrows(RequestException.class, () -> new AdListParser().parse(null)).getCode());
    }

    @Test
    public void aSingleAnswerBecomesAdDataEvenWithoutAnAd() throws Exception {
        JSONObject answer = new JSONObject().put(CODE, 1).put(DATA, new JSONObject());
        assertTrue(new SingleAdParser().parse(answer) instanceof AdData);
        assertTrue(new SingleAdParser().parse(new JSONObject().put(CODE, 1)) instanceof AdData);
    }
}
