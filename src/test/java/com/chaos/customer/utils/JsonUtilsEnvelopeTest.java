/*
 * Runs three response bodies through JsonUtils. A success body is read into a generic envelope via
 * a Gson TypeToken. An error body is read into the untyped ApiGeneralResult, whose data comes back
 * as a map or as a nested string. A non-JSON body makes the readers return null or an empty string
 * instead of throwing.
 */
package com.chaos.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chaos.customer.net.netbean.ApiGeneralResult;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class JsonUtilsEnvelopeTest {

    @Test
    public void readsSuccessErrorAndBadBodies() {
        // success: data typed through the envelope's type argument
        String success = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"rspType\":\"0\",\"data\":{\"total\":2,\"list\":[\"a\",\"b\"]}}";
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so data and its
        // list are built with their declared types.
        ApiSucResult<DataListBean<List<String>>> result = JsonUtils.fromJsonByType(success,
                new TypeToken<ApiSucResult<DataListBean<List<String>>>>() {
                }.getType());
        assertEquals("00000", result.getRspCd());
        assertEquals("b", result.getData().getList().get(1));

        // error code: rspType 1, with the data object handed on as text for the message template
        String error = "{\"rspCd\":\"G1050\",\"rspInf\":\"wait {count} min\",\"rspType\":\"1\",\"data\":{\"count\":3}}";
        ApiGeneralResult general = JsonUtils.fromJson(error, ApiGeneralResult.class);
        assertEquals("1", general.getRspType());
        assertEquals("G1050", general.getRspCd());
        // Gson reads an untyped JSON number as a Double, which is why the count is 3.0.
        // getNestedString returns the same value as text.
        assertEquals(3.0, JsonUtils.toMap(general.getData()).get("count"));
        assertEquals("3", JsonUtils.getNestedString(error, "data", "count"));

        // bad body: no envelope, nothing thrown
        String bad = "<html>502 Bad Gateway</html>";
        assertNull(JsonUtils.fromJson(bad, ApiSucResult.class));
        assertEquals("", JsonUtils.getString(bad, "rspCd"));
    }
}
