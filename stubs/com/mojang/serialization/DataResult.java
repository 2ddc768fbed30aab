// Stand-in for DataFixerUpper's DataResult: not DataFixerUpper, see README. Empty when encoding failed.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
