// Stand-in for DataFixerUpper's DynamicOps: not DataFixerUpper, see README.
// The stand-in's codecs encode to JSON, and an ops turns that JSON into its own format.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    T fromJson(JsonElement json);
}
