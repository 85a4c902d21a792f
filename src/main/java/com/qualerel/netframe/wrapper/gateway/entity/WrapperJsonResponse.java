/*
 * Turns a gateway answer into a JsonResponse. The text is parsed once to find the object under
 * Constant.responseKey, and its header is copied field by field into a ResponseContent.Header. The
 * body is kept as JSON text and, when a type is given, bound through JsonHelper. parseHeader reads
 * only the header; a missing or malformed envelope makes the constructor throw but makes
 * parseHeader return null.
 */
package com.qualerel.netframe.wrapper.gateway.entity;

import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;
import com.google.mytcjson.JsonParser;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.Constant;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.exception.ParseException;

/**
 * A gateway answer parsed from {"response": {"header": {...}, "body": {...}}}; the body is bound
 * to the given type at once.
 */
public class WrapperJsonResponse<T> extends JsonResponse {

    /**
     * @throws ParseException when the content is not such an envelope with a header, or the body
     *                        does not bind to the type
     */
    public WrapperJsonResponse(RealResponse response, Class<T> type) throws ParseException {
        // A null body becomes null content, which parseContent maps to null, so the constructor
        // then throws the no-header ParseException.
        super(response.body() == null ? null : response.body().string());
        JsonObject content = parseContent(getResponseContent());
        // header and the body fields set below are inherited from JsonResponse; a header that is
        // present but not a JSON object counts as missing.
        header = content == null ? null : toHeader(content.get(Constant.headerKey));
        if (header == null) {
            throw new ParseException(ParseException.ERROR_CODE_PARSER, getResponseContent(), "Response has no header");
        }
        JsonElement body = content.get(Constant.bodyKey);
        // The body is stored as re-serialised JSON text; an absent key and an explicit "body":
        // null both leave responseBody null without an error.
        responseBody = body == null || body.isJsonNull() ? null : body.toString();
        // With a null type or a null body no binding is tried, and the body is kept only as text.
        if (responseBody != null && type != null) {
            try {
                preParseResponseBody = JsonHelper.getInstance().fromJson(responseBody, type);
            } catch (RuntimeException e) {
                throw new ParseException(ParseException.ERROR_CODE_PARSER, getResponseContent(), "Response body does not bind : " + e.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getPreParseResponseBody() {
        // The unchecked cast holds because the constructor bound the body to the Class<T> it was
        // given.
        return (T) super.getPreParseResponseBody();
    }

    /**
     * The header of a gateway answer, or null when the response holds none.
     */
    public static ResponseContent.Header parseHeader(RealResponse response) {
        if (response == null || response.body() == null) {
            return null;
        }
        JsonObject content = parseContent(response.body().string());
        return content == null ? null : toHeader(content.get(Constant.headerKey));
    }

    /**
     * The object under "response", or null for any other text.
     */
    private static JsonObject parseContent(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(text);
            // A JSON array or primitive at the top, e.g. [1,2], yields null rather than an
            // exception.
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement content = root.getAsJsonObject().get(Constant.responseKey);
            return content != null && content.isJsonObject() ? content.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ResponseContent.Header toHeader(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        ResponseContent.Header header = new ResponseContent.Header();
        header.setRspType(string(object, "rspType"));
        header.setRspCode(string(object, "rspCode"));
        header.setRspDesc(string(object, "rspDesc"));
        return header;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // A JSON null counts as absent, so "rspDesc": null and a missing rspDesc both give null.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
