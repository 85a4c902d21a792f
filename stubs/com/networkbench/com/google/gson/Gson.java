// Stand-in for the APM agent's bundled Gson (com.networkbench.com.google.gson.Gson), which is not served; it hands the work to the project's relocated Gson.
package com.networkbench.com.google.gson;

public class Gson {
    private final com.google.mytcjson.Gson gson = new com.google.mytcjson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
