// Stand-in for DataFixerUpper's Codec: not DataFixerUpper, see README. Encoding only, which is all the mod does.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
