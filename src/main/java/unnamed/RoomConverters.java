package unnamed;

import androidx.room.ProvidedTypeConverter;
import androidx.room.TypeConverter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.UserData;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * The storage database's converters, which keep server entities as their JSON through the app's
 * Moshi instance (handed to the database builder, so Room takes this instance instead of making one).
 */
@ProvidedTypeConverter
public final class RoomConverters {
    public final JsonAdapter<UserData> userDataAdapter;

    public RoomConverters(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.userDataAdapter = moshi.adapter(UserData.class);
    }

    public static RoomConverters create(Moshi moshi) {
        return new RoomConverters(moshi);
    }

    @TypeConverter
    public String userDataToJson(UserData user) {
        return user == null ? null : userDataAdapter.toJson(user);
    }

    @TypeConverter
    public UserData userDataFromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return userDataAdapter.fromJson(json);
        } catch (IOException e) {
            return null;
        }
    }
}
