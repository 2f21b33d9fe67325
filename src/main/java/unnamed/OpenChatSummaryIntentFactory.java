package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class OpenChatSummaryIntentFactory {
    public final Context context;

    public OpenChatSummaryIntentFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final PendingIntent createPendingIntent(Bundle data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // setPackage limits the action to this app. FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from a non-activity context.
        Intent intent = new Intent("com.yandex.messenger.ChatSummary.OPEN")
            .setPackage(this.context.getPackageName())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("ChatList.OPEN_SOURCE", "push")
            .putExtras(data);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(MessengerNotifica…         .putExtras(data)");
        // FLAG_UPDATE_CURRENT refreshes the extras; each chat's pending intent (request code of its id, as its
        // notification's buttons have) keeps its own extras, the summary's (no chat) has request code 0.
        String chatId = data.getString("Chat.CHAT_ID");
        return PendingIntentFactory.activityPendingIntent(this.context, chatId != null ? chatId.hashCode() : 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
