/*
 * Gson serializer that casts each value to LoadAdError.ErrorCode and delegates to the static
 * LoadAdError.b, passing the declared type and context. Values of any other type throw
 * ClassCastException.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ErrorCodeSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        return LoadAdError.b((LoadAdError.ErrorCode) obj, type, jsonSerializationContext);
    }
}
