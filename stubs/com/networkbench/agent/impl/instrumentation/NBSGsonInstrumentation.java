// Stand-in for the Tingyun (NetworkBench) APM SDK, which no registry serves: each call passes
// straight through to the platform call it instruments; the trace hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
