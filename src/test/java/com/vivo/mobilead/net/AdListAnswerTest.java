package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdLayout;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.parser.AdListParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * The ad list request's answer, as AdListLoader's request reads it: a bad answer gives a RequestException with
 * the server's code or a parse error, not a crash. (The answer's keys are hidden, "": the status code and the ad
 * list stand under one key, so no answer gives both a good code and ads.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdListAnswerTest {

    @Test
    public void badAnswersGiveErrors() {
        EncryptedRequest request = new EncryptedRequest(2, UrlConstants.AD_LIST_URL, new HashMap<String, String>(), null,
                new AdListParser(3, 0));
        assertEquals(20005, errorOf(request, "{\"\":20005}"));
        assertEquals(402121, errorOf(request, "{\"\":1}"));
        assertEquals(402120, errorOf(request, "<html>busy</html>"));
    }

    // an ad's layout keeps the fraction of its aspect ratio (the layout's keys are hidden too: one value gives each)
    @Test
    public void aLayoutKeepsAFractionalRatio() throws Exception {
        assertEquals(1.5f, new AdLayout(new JSONObject("{\"\":1.5}")).getRatio(), 0f);
    }

    private static int errorOf(EncryptedRequest request, String answer) {
        try {
            request.parse(new HttpResponse(new ByteArrayInputStream(answer.getBytes()),
                    Collections.singletonMap("Content-Type", "application/json; charset=UTF-8")));
            fail("parsed: " + answer);
            return 0;
        } catch (RequestException e) {
            return e.getErrorCode();
        }
    }
}
