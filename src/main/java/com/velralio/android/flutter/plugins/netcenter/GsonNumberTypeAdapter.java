/*
 * Reads JSON into plain Java values for targets typed Map or HashMap. Objects become ordered maps,
 * arrays become lists, and each number becomes the narrowest of Integer, Long or Double that its
 * text allows. read walks the token stream recursively, so every nested level gets the same number
 * handling. write emits null for null, an empty object for values whose class resolves to Gson's
 * ObjectTypeAdapter, and otherwise delegates to the adapter Gson picks for the runtime class.
 * Instances come only from the static factory, which passes in the owning Gson.
 */
package com.velralio.android.flutter.plugins.netcenter;

import com.google.mytcjson.Gson;
import com.google.mytcjson.TypeAdapter;
import com.google.mytcjson.TypeAdapterFactory;
import com.google.mytcjson.internal.LinkedTreeMap;
import com.google.mytcjson.internal.bind.ObjectTypeAdapter;
import com.google.mytcjson.reflect.TypeToken;
import com.google.mytcjson.stream.JsonReader;
import com.google.mytcjson.stream.JsonToken;
import com.google.mytcjson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsonNumberTypeAdapter extends TypeAdapter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns an adapter only when the requested raw type is exactly Map or HashMap. Returning
     * null lets Gson try its other factories, so subtypes such as LinkedHashMap are not covered by
     * this adapter.
     */
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
      @SuppressWarnings("unchecked")
      @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gson, type}, this, changeQuickRedirect, false, 753, new Class[]{Gson.class, TypeToken.class}, TypeAdapter.class);
           if (proxyResult.isSupported) {
               return (TypeAdapter) proxyResult.result;
           }
        if (type.getRawType() == Map.class || type.getRawType() == HashMap.class) {
          return (TypeAdapter<T>) new GsonNumberTypeAdapter(gson);
        }
        return null;
      }
    };

    /**
     * The Gson that created this adapter, used by write to look up adapters for runtime classes.
     */
    private final Gson gson;

    @Override
    public Object read(JsonReader in) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 751, new Class[]{JsonReader.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        // peek chooses the branch without consuming the token. Each case then consumes exactly one
        // value, reading nested arrays and objects through recursive read calls.
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }

            case BEGIN_OBJECT: {
                // LinkedTreeMap keeps keys in the order they appear in the JSON, and a duplicate
                // key overwrites the earlier value.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            }

            case STRING:
                return in.nextString();

            case NUMBER:
                // The number is read as raw text so its type can be chosen from it. "3" gives
                // Integer 3, and "3000000000" exceeds the int range and gives Long. "2.5" and
                // "2.0" both give Double because they contain a dot.
                String value = in.nextString();
                if (value.contains(".")) {
                    return Double.valueOf(value);
                } else {
                    try {
                        return Integer.valueOf(value);
                    } catch (Exception e) {
                        try {
                            return Long.valueOf(value);
                        } catch (Exception e1) {
                            // Text with no dot that fits neither int nor long, such as "1e5" or a
                            // value beyond the long range, becomes Double.
                            return Double.valueOf(value);
                        }
                    }
                }

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT cannot start a value at this point,
                // so reaching one of them means the reader is out of step with the JSON.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 752, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (value == null) {
            out.nullValue();
          return;
        }

        // noinspection unchecked
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        // A value whose class resolves to ObjectTypeAdapter, such as a bare Object, is written as
        // an empty JSON object {}.
        if (typeAdapter instanceof ObjectTypeAdapter) {
          out.beginObject();
          out.endObject();
          return;
        }

        typeAdapter.write(out, value);
    }

    private GsonNumberTypeAdapter(Gson gson) {
        this.gson = gson;
    }
}
